/*
 * Carries one UUID, written by Packet.writeUUID and read back by Packet.readUUID, so the body
 * holds that value alone.
 */
package com.cyvovia.bflib.cloud.packet.common.party;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketPartyInvite(@Nonnull UUID uuid) implements Packet {
    public static final PacketIdentifier ID = new PacketIdentifier("PacketPartyInvite");

    /**
     * Reads the same single UUID that writePacketToStream emits and hands it to the canonical
     * constructor.
     */
    public PacketPartyInvite(@Nonnull DataInputStream stream) throws IOException {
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
