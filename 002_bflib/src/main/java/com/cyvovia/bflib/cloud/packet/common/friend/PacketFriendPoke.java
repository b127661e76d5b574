/*
 * Sends a poke made of a friend's UUID and a message string. The UUID is written first and the
 * string second, and the stream constructor reads them back in that order, so changing the order
 * on only one side would corrupt both fields.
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
 * Packet used to send a 'poke' message to a friend on cloud.
 */
public record PacketFriendPoke(@Nonnull UUID uuid, @Nonnull String message) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketFriendPoke");

    public PacketFriendPoke(@Nonnull DataInputStream dataInputStream) throws IOException {
        // Java evaluates the arguments left to right, so readUUID runs before readString, matching
        // the write order in writePacketToStream.
        this(Packet.readUUID(dataInputStream), Packet.readString(dataInputStream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeUUID(dataOutputStream, this.uuid);
        Packet.writeString(dataOutputStream, this.message);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
