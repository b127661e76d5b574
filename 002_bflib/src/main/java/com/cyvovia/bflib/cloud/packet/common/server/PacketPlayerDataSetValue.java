/*
 * Carries a player UUID, a value name and an int amount, and converts them to and from a byte
 * stream. The layout is the UUID, then the string, then a 4-byte int, with no extra compound.
 */
package com.cyvovia.bflib.cloud.packet.common.server;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nonnull;

/**
 * This packet is used to set an integer within a player data tag.
 */
public record PacketPlayerDataSetValue(@Nonnull UUID uuid, @Nonnull String value, int amount) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketPlayerDataSetValue");

    public PacketPlayerDataSetValue(@Nonnull DataInputStream dataInputStream) throws IOException {
        // Java evaluates constructor arguments left to right, which is what makes these reads
        // happen in the same UUID, string, int order that writePacketToStream uses.
        this(Packet.readUUID(dataInputStream), Packet.readString(dataInputStream), dataInputStream.readInt());
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeUUID(dataOutputStream, this.uuid);
        Packet.writeString(dataOutputStream, this.value);
        dataOutputStream.writeInt(this.amount);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
