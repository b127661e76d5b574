/*
 * Defines a packet that carries one player UUID, written and read through IPacket's UUID helpers
 * so both sides use the same encoding.
 */
package com.cyvovia.bflib.cloud.packet.common;

import com.cyvovia.bflib.cloud.packet.IPacket;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * Random drop packet for a player.
 *
 * @param uuid The player's UUID.
 */
public record PacketPlayerRandomDrop(@NotNull UUID uuid) implements IPacket {

    /**
     * The identifier text is PacketPlayerDataRandomDrop, not the record name, so anything matching
     * packets by identifier must use that string.
     */
    @NotNull
    public static final PacketIdentifier ID = new PacketIdentifier("PacketPlayerDataRandomDrop");

    public PacketPlayerRandomDrop(@NotNull ByteBuf byteBuffer) throws IOException {
        this(IPacket.readUUID(byteBuffer));
    }

    @Override
    public void writePacketToBuffer(@NotNull ByteBuf byteBuffer) throws IOException {
        IPacket.writeUUID(byteBuffer, this.uuid);
    }

    @Override
    @NotNull
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
