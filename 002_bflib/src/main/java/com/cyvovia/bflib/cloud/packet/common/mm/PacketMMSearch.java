/*
 * Sends a game choice and a region choice as two enum values, game first. Both are encoded through
 * Packet.writeEnum and decoded through Packet.readEnum with the matching enum class, so the reader
 * must request SearchGame then SearchRegion, the order the writer emits them.
 */
package com.cyvovia.bflib.cloud.packet.common.mm;

import com.cyvovia.bflib.cloud.common.mm.SearchGame;
import com.cyvovia.bflib.cloud.common.mm.SearchRegion;
import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

public record PacketMMSearch(@Nonnull SearchGame game, @Nonnull SearchRegion region) implements Packet {
    public static final PacketIdentifier ID = new PacketIdentifier("PacketMMSearch");

    public PacketMMSearch(@Nonnull DataInputStream stream) throws IOException {
        this(Packet.readEnum(stream, SearchGame.class), Packet.readEnum(stream, SearchRegion.class));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream stream) throws IOException {
        Packet.writeEnum(stream, this.game);
        Packet.writeEnum(stream, this.region);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
