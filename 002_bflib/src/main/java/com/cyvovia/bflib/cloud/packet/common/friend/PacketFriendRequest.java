/*
 * Carries the username that a friend request is addressed to. It is written as one string with
 * Packet.writeString and read back with Packet.readString in the stream constructor, so the
 * packet's bytes are just that field.
 */
package com.cyvovia.bflib.cloud.packet.common.friend;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Packet used to send a friend request to cloud.
 */
public record PacketFriendRequest(@Nonnull String username) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketFriendRequest");

    public PacketFriendRequest(@Nonnull DataInputStream dataInputStream) throws IOException {
        // Reads exactly one string into username, and passes on any IOException from the read.
        this(Packet.readString(dataInputStream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeString(dataOutputStream, this.username);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
