/*
 * Carries a single clan name between peers. writePacketToStream encodes it with
 * Packet.writeString, and the stream constructor decodes it with Packet.readString, so both ends
 * must agree on this one-field layout.
 */
package com.cyvovia.bflib.cloud.packet.common.clan;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Packet used to create a new clan with cloud.
 */
public record PacketClanCreate(@Nonnull String clanName) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketClanCreate");

    /**
     * Rebuilds the packet from received bytes by reading exactly one string, and passes on any
     * IOException from that read.
     */
    public PacketClanCreate(@Nonnull DataInputStream dataInputStream) throws IOException {
        this(Packet.readString(dataInputStream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeString(dataOutputStream, this.clanName);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
