/*
 * Carries the name of the player to be invited to a clan. The name is written as one string with
 * Packet.writeString and read back with Packet.readString in the stream constructor, so the wire
 * form is that single field.
 */
package com.cyvovia.bflib.cloud.packet.common.clan;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Packet used to invite a user to the clan.
 */
public record PacketClanInvite(@Nonnull String player) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketClanInvite");

    /**
     * Decodes by reading exactly one string into player, and passes on any IOException raised by
     * the read.
     */
    public PacketClanInvite(@Nonnull DataInputStream dataInputStream) throws IOException {
        this(Packet.readString(dataInputStream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeString(dataOutputStream, this.player);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
