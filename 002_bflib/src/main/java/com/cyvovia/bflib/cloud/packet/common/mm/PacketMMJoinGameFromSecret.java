/*
 * Carries a single match UUID; the stream constructor reads it with Packet.readUUID and
 * writePacketToStream writes it with Packet.writeUUID, so the body consists of that one value and
 * nothing else.
 */
package com.cyvovia.bflib.cloud.packet.common.mm;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketMMJoinGameFromSecret(@Nonnull UUID match) implements Packet {
    /**
     * Shared identifier returned for every instance.
     */
    public static final PacketIdentifier ID = new PacketIdentifier("PacketMMJoinGameFromSecret");

    public PacketMMJoinGameFromSecret(@Nonnull DataInputStream stream) throws IOException {
        this(Packet.readUUID(stream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream stream) throws IOException {
        Packet.writeUUID(stream, this.match);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
