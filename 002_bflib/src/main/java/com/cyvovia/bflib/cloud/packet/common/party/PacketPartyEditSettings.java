/*
 * Sends a game and a region as two enum values, the same layout PacketMMSearch uses. The write
 * order, game then region, must match the read order in the stream constructor, which Java's
 * left-to-right argument evaluation fixes at SearchGame first and SearchRegion second.
 */
package com.cyvovia.bflib.cloud.packet.common.party;

import com.cyvovia.bflib.cloud.common.mm.SearchGame;
import com.cyvovia.bflib.cloud.common.mm.SearchRegion;
import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

public record PacketPartyEditSettings(@Nonnull SearchGame game, @Nonnull SearchRegion region) implements Packet {
    public static final PacketIdentifier ID = new PacketIdentifier("PacketPartyEditSettings");

    public PacketPartyEditSettings(@Nonnull DataInputStream stream) throws IOException {
        this(Packet.readEnum(stream, SearchGame.class), Packet.readEnum(stream, SearchRegion.class));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream stream) throws IOException {
        // Game goes first; moving it would desync the reader.
        Packet.writeEnum(stream, this.game);
        Packet.writeEnum(stream, this.region);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
