/*
 * Carries one message string, serialized as a single string field on a data stream and read back
 * by the stream constructor.
 */
package com.cyvovia.bflib.cloud.packet.common;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

public record PacketConsoleMessage(String message) implements Packet {

    /**
     * One static identifier for the type; getPacketIdentifier returns this same object for every
     * instance.
     */
    public static final PacketIdentifier ID = new PacketIdentifier("PacketConsoleMessage");

    public PacketConsoleMessage(@Nonnull DataInputStream dataInputStream) throws IOException {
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
