/*
 * Defines a packet mapping player UUIDs to a PlayerDataContext and a byte array. The payload is an
 * int entry count, followed by the UUID, the context and the byte array of each entry, all written
 * through IPacket helpers. readDataSetWithContext and writeDataSetWithContext mirror each other in
 * that field order.
 */
package com.cyvovia.bflib.cloud.packet.common.requests;

import com.cyvovia.bflib.cloud.common.player.PlayerDataContext;
import com.cyvovia.bflib.cloud.packet.IPacket;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import io.netty.buffer.ByteBuf;

import it.unimi.dsi.fastutil.Pair;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public record PacketRequestedPlayerDataSet(@NotNull Map<UUID, Pair<PlayerDataContext, byte[]>> dataSet) implements IPacket {

    @NotNull
    public static final PacketIdentifier ID = new PacketIdentifier("PacketRequestedPlayerDataSet");

    public PacketRequestedPlayerDataSet(@NotNull ByteBuf byteBuffer) throws IOException {
        this(readDataSetWithContext(byteBuffer));
    }

    @Override
    public void writePacketToBuffer(@NotNull ByteBuf byteBuffer) throws IOException {
        writeDataSetWithContext(byteBuffer, this.dataSet);
    }

    @NotNull
    private static Map<UUID, Pair<PlayerDataContext, byte[]>> readDataSetWithContext(final @NotNull ByteBuf byteBuffer) throws IOException {
        // A negative count is rejected with an IOException; otherwise the loop would skip and an
        // empty map would be returned.
        final int size = byteBuffer.readInt();
        if (size < 0) {
            throw new IOException("Invalid data set size: " + size);
        }
        // Capacity is capped by the remaining readable bytes, so a declared count of 1,000,000
        // with 40 bytes left presizes the map for 40. The loop below still attempts the full
        // declared count.
        final Map<UUID, Pair<PlayerDataContext, byte[]>> dataSet = new Object2ObjectOpenHashMap<>(Math.min(size, byteBuffer.readableBytes()));
        for (int i = 0; i < size; i++) {
            final UUID uuid = IPacket.readUUID(byteBuffer);
            final PlayerDataContext context = IPacket.readPlayerDataContext(byteBuffer);
            final byte[] data = IPacket.readByteArray(byteBuffer);
            // A repeated UUID overwrites the earlier entry, so the map can hold fewer entries than
            // the count read.
            dataSet.put(uuid, Pair.of(context, data));
        }
        return dataSet;
    }

    private static void writeDataSetWithContext(final @NotNull ByteBuf byteBuffer, final @NotNull Map<UUID, Pair<PlayerDataContext, byte[]>> dataSet) throws IOException {
        // Entries are written in the map's iteration order, which a hash map does not fix, so a
        // reader must not rely on entry order.
        byteBuffer.writeInt(dataSet.size());
        for (final Map.Entry<UUID, Pair<PlayerDataContext, byte[]>> entry : dataSet.entrySet()) {
            final Pair<PlayerDataContext, byte[]> pair = entry.getValue();
            IPacket.writeUUID(byteBuffer, entry.getKey());
            IPacket.writePlayerDataContext(byteBuffer, pair.left());
            IPacket.writeByteArray(byteBuffer, pair.right());
        }
    }

    @Override
    @NotNull
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
