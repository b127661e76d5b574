/*
 * Carries the username of the clan member to be kicked. writePacketToStream writes it as one
 * string through Packet.writeString, and the stream constructor reads it back through
 * Packet.readString, so the packet's bytes are just that field.
 */
package com.cyvovia.bflib.cloud.packet.common.clan;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Packet used to kick a user from the clan.
 */
public record PacketClanKick(@Nonnull String username) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketClanKick");

    /**
     * Reads one string into username and passes on any IOException from the read.
     */
    public PacketClanKick(@Nonnull DataInputStream dataInputStream) throws IOException {
        this(Packet.readString(dataInputStream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeString(dataOutputStream, this.username);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
