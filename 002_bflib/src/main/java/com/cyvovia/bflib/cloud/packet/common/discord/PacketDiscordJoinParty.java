/*
 * Carries a Discord party id and a secret as two strings. writePacketToStream writes partyId and
 * then secret, and the stream constructor reads them in that order, so the field order is the
 * whole wire contract between the two sides.
 */
package com.cyvovia.bflib.cloud.packet.common.discord;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Packet carrying a Discord party id and secret used to join a party.
 */
public record PacketDiscordJoinParty(@Nonnull String partyId, @Nonnull String secret) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketDiscordJoinParty");

    public PacketDiscordJoinParty(@Nonnull DataInputStream dataInputStream) throws IOException {
        // Both arguments come from the same stream and Java evaluates them left to right, so the
        // first string read becomes partyId and the second becomes secret.
        this(Packet.readString(dataInputStream), Packet.readString(dataInputStream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        // partyId must be written before secret so the decoding constructor assigns each string to
        // the right component.
        Packet.writeString(dataOutputStream, this.partyId);
        Packet.writeString(dataOutputStream, this.secret);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
