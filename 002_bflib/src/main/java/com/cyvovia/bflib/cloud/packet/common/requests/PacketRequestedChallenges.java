/*
 * Wraps a list of Challenge values for transfer. Decoding and encoding are handed entirely to the
 * Packet challenge-list helpers, so the byte layout of the list is set there, and the list is the
 * whole payload.
 */
package com.cyvovia.bflib.cloud.packet.common.requests;

import com.cyvovia.bflib.cloud.common.player.challenge.Challenge;
import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import javax.annotation.Nonnull;

public record PacketRequestedChallenges(@Nonnull List<Challenge> challenges) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketRequestedChallenges");

    public PacketRequestedChallenges(@Nonnull final DataInputStream istream) throws IOException {
        // Consumes the full payload in a single readChallengeList call, which mirrors the single
        // writeChallengeList call in writePacketToStream.
        this(Packet.readChallengeList(istream));
    }

    @Override
    public void writePacketToStream(@Nonnull final DataOutputStream ostream) throws IOException {
        Packet.writeChallengeList(ostream, this.challenges);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
