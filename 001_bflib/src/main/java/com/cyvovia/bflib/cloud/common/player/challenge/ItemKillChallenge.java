/*
 * Tracks kills made with one item, named by a CloudResourceLocation, against a fixed target. Both
 * deserializing constructors read item, target and progress in the order writeChallenge writes
 * them. updateChallenge counts only "kills" events whose extra data names the same item. The
 * challenge is complete once progress reaches the target, and it pays 20 experience per required
 * kill.
 */
package com.cyvovia.bflib.cloud.common.player.challenge;

import com.cyvovia.bflib.cloud.common.item.CloudResourceLocation;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import io.netty.buffer.ByteBuf;

import org.jetbrains.annotations.NotNull;

/**
 * A challenge where a player must get a certain amount of kills with a certain item.
 */
public class ItemKillChallenge extends Challenge
{
    public static final PacketIdentifier ID = new PacketIdentifier( "ItemKillChallenge" );

    @NotNull
    private final CloudResourceLocation item;

    private final int amountRequired;

    /**
     * Progress, the only mutable field; it is never capped at amountRequired.
     */
    private int amount;

    public ItemKillChallenge( @NotNull ByteBuf byteBuffer )
    {
        // Java evaluates arguments left to right, so the item is read first and then target and
        // progress, matching writeChallenge.
        this( CloudResourceLocation.readFromByteBuffer( byteBuffer ), byteBuffer.readInt(), byteBuffer.readInt() );
    }

    public ItemKillChallenge( @NotNull FDSTagCompound tagCompound )
    {
        this( CloudResourceLocation.readFromTagCompound( tagCompound ),
                tagCompound.getInteger( "amountRequired" ),
                tagCompound.getInteger( "amount" ) );
    }

    public ItemKillChallenge( @NotNull CloudResourceLocation item, int amountRequired, int amount )
    {
        this.item = item;
        this.amountRequired = amountRequired;
        this.amount = amount;
    }

    public ItemKillChallenge( @NotNull CloudResourceLocation item, int amountRequired )
    { this( item, amountRequired, 0 ); }

    public void setAmount( int amount )
    { this.amount = amount; }

    public int getAmount()
    { return this.amount; }

    public int getAmountRequired()
    { return this.amountRequired; }

    public CloudResourceLocation getItem()
    { return this.item; }

    @Override
    public boolean isCompleted()
    { return this.amount >= this.amountRequired; }

    @Override
    public void writeChallenge( @NotNull ByteBuf byteBuffer )
    {
        this.item.writeToByteBuffer( byteBuffer );
        byteBuffer.writeInt( this.amountRequired );
        byteBuffer.writeInt( this.amount );
    }

    @Override
    public void writeChallenge( @NotNull FDSTagCompound tagCompound )
    {
        this.item.writeToTagCompound( tagCompound );
        tagCompound.setInteger( "amountRequired", this.amountRequired );
        tagCompound.setInteger( "amount", this.amount );
    }

    /**
     * The item matches by comparing the "item" string with item.toString(); events for other
     * values or items are ignored. Example: target 10, progress 8, update of 5 gives 13, which
     * counts as complete.
     */
    @Override
    public void updateChallenge( @NotNull String value, int amount, @NotNull FDSTagCompound extraData )
    {
        if ( !value.equals( "kills" ) )
            return;

        String itemName = extraData.getString( "item" );

        if ( ( itemName == null ) || !itemName.equals( this.item.toString() ) )
            return;

        this.amount += amount;
    }

    /**
     * Depends only on the target, not on progress; for example a target of 15 gives 300.
     */
    @Override
    public int getExpReward()
    { return 20 * this.amountRequired; }
}
