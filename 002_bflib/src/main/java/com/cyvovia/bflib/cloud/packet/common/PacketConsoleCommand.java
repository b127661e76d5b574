/*
 * Carries one command string, serialized as a single string field on a data stream.
 */
package com.cyvovia.bflib.cloud.packet.common;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

public record PacketConsoleCommand(@Nonnull String command) implements Packet {

    /**
     * Shared identifier returned by every instance through getPacketIdentifier.
     */
    public static final PacketIdentifier ID = new PacketIdentifier("PacketConsoleCommand");

    /**
     * Reads the command back in the form writePacketToStream writes it; adding a field means
     * extending both methods in the same order.
     */
    public PacketConsoleCommand(@Nonnull DataInputStream dataInputStream) throws IOException {
        this(Packet.readString(dataInputStream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeString(dataOutputStream, this.command);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
