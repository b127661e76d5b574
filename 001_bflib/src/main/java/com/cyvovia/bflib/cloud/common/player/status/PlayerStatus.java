/*
 * Holds a player's online and party state plus, when known, the server they are on and their match
 * data, and serializes them to a ByteBuf. A new instance starts offline, with no party, no server
 * and no match. encode writes both enums, then a presence flag ahead of each nullable field and
 * the field itself only when present; decode reads back in the same order. The ByteBuf constructor
 * decodes at once, so it must be given bytes written by encode.
 */
package com.cyvovia.bflib.cloud.common.player.status;

import com.cyvovia.bflib.cloud.common.MatchData;
import com.cyvovia.bflib.cloud.packet.IPacket;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

public class PlayerStatus
{
    @NotNull
    private OnlineStatus onlineStatus = OnlineStatus.OFFLINE;

    @NotNull
    private PartyStatus partyStatus = PartyStatus.NONE;

    /**
     * Null means the player is not known to be on any server; encode marks this with a false flag.
     */
    @Nullable
    private UUID serverOn = null;

    @Nullable
    private MatchData matchData = null;

    public PlayerStatus()
    {}

    public PlayerStatus( @NotNull ByteBuf byteBuffer ) throws IOException
    {
        this.decode( byteBuffer );
    }

    @NotNull
    public OnlineStatus getOnlineStatus()
    { return this.onlineStatus; }

    public void setOnlineStatus( @NotNull OnlineStatus onlineStatus )
    { this.onlineStatus = onlineStatus; }

    @NotNull
    public PartyStatus getPartyStatus()
    { return this.partyStatus; }

    public void setPartyStatus( @NotNull PartyStatus partyStatus )
    { this.partyStatus = partyStatus; }

    @Nullable
    public UUID getServerOn()
    { return this.serverOn; }

    public void setServerOn( @Nullable UUID serverOn )
    { this.serverOn = serverOn; }

    @Nullable
    public MatchData getMatchData()
    { return this.matchData; }

    public void setMatchData( @Nullable MatchData matchData )
    { this.matchData = matchData; }

    /**
     * The field order and presence flags must mirror encode. An absent field is reset to null, so
     * decoding into a reused instance keeps no old server or match.
     */
    public void decode( @NotNull ByteBuf byteBuffer ) throws IOException
    {
        this.onlineStatus = IPacket.readEnum( byteBuffer, OnlineStatus.class );
        this.partyStatus = IPacket.readEnum( byteBuffer, PartyStatus.class );

        if ( IPacket.readBoolean( byteBuffer ) )
            this.serverOn = IPacket.readUUID( byteBuffer );
        else
            this.serverOn = null;

        if ( IPacket.readBoolean( byteBuffer ) )
            this.matchData = new MatchData( byteBuffer );
        else
            this.matchData = null;
    }

    public void encode( @NotNull ByteBuf byteBuffer ) throws IOException
    {
        IPacket.writeEnum( byteBuffer, this.onlineStatus );
        IPacket.writeEnum( byteBuffer, this.partyStatus );

        // The flag lets decode tell whether a UUID follows before it reads the next flag; without
        // it the two optional fields could not be told apart.
        IPacket.writeBoolean( byteBuffer, this.serverOn != null );

        if ( this.serverOn != null )
            IPacket.writeUUID( byteBuffer, this.serverOn );

        // Match data goes last, written by MatchData itself, and is read back through its ByteBuf
        // constructor.
        IPacket.writeBoolean( byteBuffer, this.matchData != null );

        if ( this.matchData != null )
            this.matchData.write( byteBuffer );
    }

    @Override
    @NotNull
    public String toString()
    {
        // Lists online status, server and match data.
        return "PlayerStatus{" +
                "onlineStatus=" + this.onlineStatus +
                ", serverOn=" + this.serverOn +
                ", matchData=" + this.matchData +
                '}';
    }
}
