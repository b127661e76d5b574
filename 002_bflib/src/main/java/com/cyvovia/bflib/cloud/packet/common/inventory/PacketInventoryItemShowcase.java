/*
 * Carries one item UUID as a showcase packet. Its wire form is that UUID alone: the stream
 * constructor reads it with Packet.readUUID, writePacketToStream writes it with Packet.writeUUID,
 * and getPacketIdentifier returns the shared static ID.
 */
package com.cyvovia.bflib.cloud.packet.common.inventory;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketInventoryItemShowcase(@Nonnull UUID uuid) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketInventoryItemShowcase");

    public PacketInventoryItemShowcase(@Nonnull DataInputStream dataInputStream) throws IOException {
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
