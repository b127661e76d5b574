/*
 * Holds a single UUID as its entire body; the stream constructor and writePacketToStream both
 * handle only that value, keeping the encoding symmetric.
 */
package com.cyvovia.bflib.cloud.packet.common.party;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketPartyJoin(@Nonnull UUID uuid) implements Packet {
    /**
     * One shared identifier, returned by getPacketIdentifier for every instance rather than
     * created per call.
     */
    public static final PacketIdentifier ID = new PacketIdentifier("PacketPartyJoin");

    public PacketPartyJoin(@Nonnull DataInputStream stream) throws IOException {
        this(Packet.readUUID(stream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream stream) throws IOException {
        Packet.writeUUID(stream, this.uuid);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
