/*
 * Answers a displayed friend request with the requester's UUID and a boolean action.
 * writePacketToStream writes the UUID and then the boolean, and the stream constructor reads them
 * back in that same order.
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
 * Packet used to respond to friend requests displayed.
 */
public record PacketFriendRequestAccept(@Nonnull UUID uuid, boolean action) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketFriendRequestAccept");

    public PacketFriendRequestAccept(@Nonnull DataInputStream dataInputStream) throws IOException {
        // Because Java evaluates the arguments left to right, the UUID is consumed before the
        // boolean, matching the write order below.
        this(Packet.readUUID(dataInputStream), dataInputStream.readBoolean());
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        // The UUID must come before the boolean so the decoding constructor reads each value into
        // the right component.
        Packet.writeUUID(dataOutputStream, this.uuid);
        dataOutputStream.writeBoolean(this.action);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
