/*
 * Carries an item UUID and a new name string. The stream constructor reads the UUID and then the
 * string, and writePacketToStream writes them in that same order, so changing either sequence
 * would break reading.
 */
package com.cyvovia.bflib.cloud.packet.common.inventory;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nonnull;

/**
 * Packet carrying a new name for an inventory item.
 */
public record PacketInventoryItemRename(@Nonnull UUID uuid, @Nonnull String value) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketInventoryItemRename");

    public PacketInventoryItemRename(@Nonnull DataInputStream dataInputStream) throws IOException {
        this(Packet.readUUID(dataInputStream), Packet.readString(dataInputStream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeUUID(dataOutputStream, this.uuid);
        // Written after the UUID to match the read order in the stream constructor.
        Packet.writeString(dataOutputStream, this.value);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
