/*
 * Tracks kills made with any weapon of one GunType against a fixed target. The gun type is stored
 * by ordinal in both the buffer and the tag form, in the same order the constructors read it.
 * updateChallenge instead receives the type by constant name in the extra data. Completion and
 * reward follow the same rule as the item challenge: progress at or above target, 20 experience
 * per required kill.
 */
package com.cyvovia.bflib.cloud.common.player.challenge;

import com.cyvovia.bflib.cloud.packet.PacketIdentifier;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import io.netty.buffer.ByteBuf;

import org.jetbrains.annotations.NotNull;

public class WeaponTypeKillChallenge extends Challenge
{
    public static final PacketIdentifier ID = new PacketIdentifier( "WeaponTypeKillChallenge" );

    @NotNull
    private final GunType gunType;

    private final int amountRequired;

    private int amount;

    public WeaponTypeKillChallenge( @NotNull ByteBuf byteBuffer )
    {
        // The ordinal is read before target and progress; an index past the last GunType throws
        // ArrayIndexOutOfBoundsException. Because of the ordinal, reordering GunType constants
        // changes what stored data means.
        this( GunType.values()[byteBuffer.readInt()], byteBuffer.readInt(), byteBuffer.readInt() );
    }

    public WeaponTypeKillChallenge( @NotNull FDSTagCompound tagCompound )
    {
        this( GunType.values()[tagCompound.getInteger( "gunType" )],
                tagCompound.getInteger( "amountRequired" ),
                tagCompound.getInteger( "amount" ) );
    }

    public WeaponTypeKillChallenge( @NotNull GunType gunType, int amountRequired, int amount )
    {
        this.gunType = gunType;
        this.amountRequired = amountRequired;
        this.amount = amount;
    }

    public WeaponTypeKillChallenge( @NotNull GunType gunType, int amountRequired )
    { this( gunType, amountRequired, 0 ); }

    public void setAmount( int amount )
    { this.amount = amount; }

    public int getAmount()
    { return this.amount; }

    public int getAmountRequired()
    { return this.amountRequired; }

    @NotNull
    public GunType getGunType()
    { return this.gunType; }

    @Override
    public boolean isCompleted()
    { return this.amount >= this.amountRequired; }

    @Override
    public void writeChallenge( @NotNull ByteBuf byteBuffer )
    {
        byteBuffer.writeInt( this.gunType.ordinal() );
        byteBuffer.writeInt( this.amountRequired );
        byteBuffer.writeInt( this.amount );
    }

    @Override
    public void writeChallenge( @NotNull FDSTagCompound tagCompound )
    {
        // Writes the ordinal, which the tag constructor indexes back into GunType.values().
        tagCompound.setInteger( "gunType", this.gunType.ordinal() );
        tagCompound.setInteger( "amountRequired", this.amountRequired );
        tagCompound.setInteger( "amount", this.amount );
    }

    @Override
    public void updateChallenge( @NotNull String value, int amount, @NotNull FDSTagCompound extraData )
    {
        if ( !value.equals( "kills" ) )
            return;

        // The extra data holds the constant name, as valueOf expects, not the ordinal used for
        // serialization.
        String gunTypeStr = extraData.getString( "gunType" );

        if ( gunTypeStr == null )
            return;

        try
        {
            // A name that matches no constant throws IllegalArgumentException, which is swallowed
            // below, so such events add nothing.
            GunType gunType = GunType.valueOf( gunTypeStr );

            if ( gunType != this.gunType )
                return;

            this.amount += amount;
        }
        catch ( IllegalArgumentException ignored )
        {}
    }

    /**
     * Fixed by the target alone; a target of 25 gives 500.
     */
    @Override
    public int getExpReward()
    { return 20 * this.amountRequired; }
}
