/*
 * Carries one chat message string as a packet, serialized by writing the string to a data stream
 * and rebuilt by reading it back through the stream constructor.
 */
package com.cyvovia.bflib.cloud.packet.common;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

public record PacketChatMessageFromCloud(@Nonnull String message) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketChatMessageFromCloud");

    /**
     * Rebuilds the record from a stream; the single string read here is the one
     * writePacketToStream writes.
     */
    public PacketChatMessageFromCloud(@Nonnull DataInputStream dataInputStream) throws IOException {
        this(Packet.readString(dataInputStream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeString(dataOutputStream, this.message);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
