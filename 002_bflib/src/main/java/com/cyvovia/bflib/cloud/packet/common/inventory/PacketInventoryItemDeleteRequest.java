/*
 * Carries one item UUID as a delete-request packet. The DataInputStream constructor reads exactly
 * one UUID through Packet.readUUID, and writePacketToStream writes exactly one through
 * Packet.writeUUID, so any added field must be changed in both places in the same order.
 */
package com.cyvovia.bflib.cloud.packet.common.inventory;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketInventoryItemDeleteRequest(@Nonnull UUID uuid) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketInventoryItemDeleteRequest");

    public PacketInventoryItemDeleteRequest(@Nonnull DataInputStream dataInputStream) throws IOException {
        this(Packet.readUUID(dataInputStream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeUUID(dataOutputStream, this.uuid);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
