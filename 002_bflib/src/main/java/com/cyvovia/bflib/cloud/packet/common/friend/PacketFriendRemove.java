/*
 * Names by UUID the friend to be removed. Packet.writeUUID encodes it and Packet.readUUID in the
 * stream constructor decodes it, so the UUID is the only field the two sides exchange.
 */
package com.cyvovia.bflib.cloud.packet.common.friend;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nonnull;

/**
 * Packet used to send a friend remove request to cloud.
 */
public record PacketFriendRemove(@Nonnull UUID uuid) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketFriendRemove");

    public PacketFriendRemove(@Nonnull DataInputStream dataInputStream) throws IOException {
        // Reads exactly one UUID, and passes on any IOException from the read.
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
