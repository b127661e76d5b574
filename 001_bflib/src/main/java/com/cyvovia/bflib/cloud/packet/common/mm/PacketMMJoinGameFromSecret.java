/*
 * Defines a packet carrying only a match UUID; the ByteBuf constructor and writePacketToBuffer
 * both go through IPacket's UUID helpers, so the payload is that one encoded UUID.
 */
package com.cyvovia.bflib.cloud.packet.common.mm;

import com.cyvovia.bflib.cloud.packet.IPacket;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * Joins a match from a secret.
 *
 * @param match The match UUID.
 */
public record PacketMMJoinGameFromSecret(@NotNull UUID match) implements IPacket {

    @NotNull
    public static final PacketIdentifier ID = new PacketIdentifier("PacketMMJoinGameFromSecret");

    /**
     * Decodes the single UUID through IPacket.readUUID, the counterpart of the writeUUID call used
     * when encoding.
     */
    public PacketMMJoinGameFromSecret(@NotNull ByteBuf byteBuffer) throws IOException {
        this(IPacket.readUUID(byteBuffer));
    }

    @Override
    public void writePacketToBuffer(@NotNull ByteBuf byteBuffer) throws IOException {
        IPacket.writeUUID(byteBuffer, this.match);
    }

    @Override
    @NotNull
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
