/*
 * Carries one UUID and nothing else, encoded with Packet.writeUUID and decoded with
 * Packet.readUUID in the stream constructor.
 */
package com.cyvovia.bflib.cloud.packet.common.party;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketPartyKick(@Nonnull UUID uuid) implements Packet {
    public static final PacketIdentifier ID = new PacketIdentifier("PacketPartyKick");

    public PacketPartyKick(@Nonnull DataInputStream stream) throws IOException {
        this(Packet.readUUID(stream));
    }

    /**
     * Writes exactly the one value the stream constructor reads, so adding a field requires
     * changing both in the same order.
     */
    @Override
    public void writePacketToStream(@Nonnull DataOutputStream stream) throws IOException {
        Packet.writeUUID(stream, this.uuid);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
