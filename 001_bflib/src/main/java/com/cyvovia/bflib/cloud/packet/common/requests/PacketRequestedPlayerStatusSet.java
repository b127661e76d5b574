/*
 * Defines a packet carrying one PlayerDataContext and a map from player UUID to PlayerStatus.
 * Unlike the per-entry contexts of the data-set packet, this single context is written once,
 * before the map. The ByteBuf constructor reads the two back in that order.
 */
package com.cyvovia.bflib.cloud.packet.common.requests;

import com.cyvovia.bflib.cloud.common.player.PlayerDataContext;
import com.cyvovia.bflib.cloud.common.player.status.PlayerStatus;
import com.cyvovia.bflib.cloud.packet.IPacket;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public record PacketRequestedPlayerStatusSet(@NotNull PlayerDataContext context,
                                             @NotNull Map<UUID, PlayerStatus> statusSet) implements IPacket {

    @NotNull
    public static final PacketIdentifier ID = new PacketIdentifier("PacketRequestedPlayerStatusSet");

    public PacketRequestedPlayerStatusSet(@NotNull ByteBuf byteBuffer) throws IOException {
        this(
                IPacket.readPlayerDataContext(byteBuffer),
                IPacket.readStatusMap(byteBuffer)
        );
    }

    @Override
    public void writePacketToBuffer(@NotNull ByteBuf byteBuffer) throws IOException {
        // The context must come before the status map on the wire, because the decoding
        // constructor reads it first.
        IPacket.writePlayerDataContext(byteBuffer, this.context);
        IPacket.writeStatusMap(byteBuffer, this.statusSet);
    }

    @Override
    @NotNull
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
