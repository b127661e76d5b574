/*
 * Serializes a five-field report as a fixed sequence: two strings, two ints, then a UUID list. The
 * stream constructor reads in that same order, and Java evaluates the this(...) arguments left to
 * right, which is what keeps the reads aligned with the writes.
 */
package com.cyvovia.bflib.cloud.packet.common.mm;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketMMBattleReport(@Nonnull String mapName, @Nonnull String winningTeam, int alliedCasualties, int axisCasualties, List<UUID> topPlayers) implements Packet {
    public static final PacketIdentifier ID = new PacketIdentifier("PacketMMBattleReport");

    public PacketMMBattleReport(@Nonnull DataInputStream stream) throws IOException {
        this(Packet.readString(stream), Packet.readString(stream), stream.readInt(), stream.readInt(), Packet.readUUIDList(stream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream stream) throws IOException {
        Packet.writeString(stream, this.mapName);
        Packet.writeString(stream, this.winningTeam);
        // Each count is written as a raw four-byte int, so any int value round-trips unchanged,
        // negatives included.
        stream.writeInt(this.alliedCasualties);
        stream.writeInt(this.axisCasualties);
        Packet.writeUUIDList(stream, this.topPlayers);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
