/*
 * Carries the UUID of the friend whose game is to be joined. writePacketToStream encodes it with
 * Packet.writeUUID, and the stream constructor decodes it with Packet.readUUID, so the UUID is the
 * only thing on the wire.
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
 * Packet used to mark a request to join a friend's game.
 */
public record PacketFriendJoinGame(@Nonnull UUID uuid) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketFriendJoinGame");

    public PacketFriendJoinGame(@Nonnull DataInputStream dataInputStream) throws IOException {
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
