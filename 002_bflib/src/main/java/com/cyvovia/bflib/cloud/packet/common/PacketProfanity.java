/*
 * Carries a message tied to a player UUID, together with earlier messages and a severity,
 * serialized as UUID, string, string list, then one byte.
 */
package com.cyvovia.bflib.cloud.packet.common;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketProfanity(@Nonnull UUID player, @Nonnull String message,
                              @Nonnull List<String> previousMessages, int severity) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketProfanity");

    public PacketProfanity(@Nonnull DataInputStream dataInputStream) throws IOException {
        // Reads in write order; the severity byte is read signed and widened to int.
        this(Packet.readUUID(dataInputStream), Packet.readString(dataInputStream), Packet.readStringList(dataInputStream), dataInputStream.readByte());
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeUUID(dataOutputStream, this.player);
        Packet.writeString(dataOutputStream, this.message);
        Packet.writeStringList(dataOutputStream, this.previousMessages);
        // writeByte keeps only the low eight bits, so a severity of 200 is sent as 0xC8 and read
        // back as -56; only values from -128 to 127 survive unchanged.
        dataOutputStream.writeByte(this.severity);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
