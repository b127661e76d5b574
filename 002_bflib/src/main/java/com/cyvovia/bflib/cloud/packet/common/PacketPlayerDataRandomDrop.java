/*
 * Carries one player UUID, serialized as a single UUID field on a data stream.
 */
package com.cyvovia.bflib.cloud.packet.common;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketPlayerDataRandomDrop(@Nonnull UUID uuid) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketPlayerDataRandomDrop");

    public PacketPlayerDataRandomDrop(@Nonnull DataInputStream dataInputStream) throws IOException {
        // Reads the UUID with the counterpart of the helper writePacketToStream uses, so the two
        // must stay paired.
        this(Packet.readUUID(dataInputStream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        // The UUID is the whole payload; nothing else is written.
        Packet.writeUUID(dataOutputStream, this.uuid);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
