/*
 * Pairs a socket address with a match UUID, written address first and UUID second. The stream
 * constructor relies on Java's left-to-right argument evaluation to read them in that order;
 * swapping either side alone would misparse the body.
 */
package com.cyvovia.bflib.cloud.packet.common.mm;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketMMJoinServer(@Nonnull InetSocketAddress address, @Nonnull UUID match) implements Packet {
    public static final PacketIdentifier ID = new PacketIdentifier("PacketMMJoinServer");

    public PacketMMJoinServer(@Nonnull DataInputStream stream) throws IOException {
        this(Packet.readInetSocketAddress(stream), Packet.readUUID(stream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream stream) throws IOException {
        Packet.writeInetSocketAddress(stream, this.address);
        // Must stay after the address to match the read order in the stream constructor.
        Packet.writeUUID(stream, this.match);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
