/*
 * Defines a packet pairing a player UUID with a match UUID. writePacketToBuffer encodes the two
 * UUIDs in that order, and the ByteBuf constructor decodes them in the same order.
 */
package com.cyvovia.bflib.cloud.packet.common.mm;

import com.cyvovia.bflib.cloud.packet.IPacket;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * Schedules a player for a match.
 *
 * @param playerUUID The player's UUID.
 * @param match      The match UUID.
 */
public record PacketMMSchedulePlayer(@NotNull UUID playerUUID, @NotNull UUID match) implements IPacket {

    @NotNull
    public static final PacketIdentifier ID = new PacketIdentifier("PacketMMSchedulePlayer");

    public PacketMMSchedulePlayer(@NotNull ByteBuf byteBuffer) throws IOException {
        // Argument evaluation is left to right, so the first UUID read becomes playerUUID. Both
        // fields share a type, so reordering either side would swap them with no error.
        this(IPacket.readUUID(byteBuffer), IPacket.readUUID(byteBuffer));
    }

    @Override
    public void writePacketToBuffer(@NotNull ByteBuf byteBuffer) throws IOException {
        IPacket.writeUUID(byteBuffer, this.playerUUID);
        IPacket.writeUUID(byteBuffer, this.match);
    }

    @Override
    @NotNull
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
