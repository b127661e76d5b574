/*
 * Carries a list of item UUIDs for removed items, encoded with Packet.writeUUIDList and decoded
 * with Packet.readUUIDList. Two convenience constructors wrap either a single UUID or the UUID of
 * a CloudItemStack into a one-element list, so a single removal and a batch share the same wire
 * form.
 */
package com.cyvovia.bflib.cloud.packet.common.inventory;

import com.cyvovia.bflib.cloud.common.item.CloudItemStack;
import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketInventoryItemRemoved(@Nonnull List<UUID> uuids) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketInventoryItemRemoved");

    /**
     * List.of returns an immutable one-element list and throws NullPointerException if uuid is
     * null.
     */
    public PacketInventoryItemRemoved(@Nonnull UUID uuid) {
        this(List.of(uuid));
    }

    public PacketInventoryItemRemoved(@Nonnull CloudItemStack stack) {
        this(List.of(stack.getUUID()));
    }

    public PacketInventoryItemRemoved(@Nonnull DataInputStream stream) throws IOException {
        this(Packet.readUUIDList(stream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream stream) throws IOException {
        Packet.writeUUIDList(stream, this.uuids);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
