/*
 * Carries a single sound string, written to and read from a data stream as one string field.
 */
package com.cyvovia.bflib.cloud.packet.common;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

public record PacketClientSound(@Nonnull String sound) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketClientSound");

    /**
     * Reads exactly the one string that writePacketToStream writes, so both sides must change
     * together if fields are added.
     */
    public PacketClientSound(@Nonnull DataInputStream dataInputStream) throws IOException {
        this(Packet.readString(dataInputStream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeString(dataOutputStream, this.sound);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
