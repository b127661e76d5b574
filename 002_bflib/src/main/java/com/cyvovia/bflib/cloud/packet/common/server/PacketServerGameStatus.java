/*
 * Carries a list of MatchData together with a SearchRegion, and serializes them as the whole list
 * followed by the region enum. Both the read and the write go through Packet helpers, so the byte
 * layout of each part is set there.
 */
package com.cyvovia.bflib.cloud.packet.common.server;

import com.cyvovia.bflib.cloud.common.MatchData;
import com.cyvovia.bflib.cloud.common.mm.SearchRegion;
import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import javax.annotation.Nonnull;

public record PacketServerGameStatus(@Nonnull List<MatchData> matches, @Nonnull SearchRegion region) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketServerGameStatus");

    public PacketServerGameStatus(@Nonnull DataInputStream dataInputStream) throws IOException {
        // The list must be fully consumed before the enum is read, matching the write order.
        // Swapping these arguments would make the enum read start in the middle of the list data.
        this(Packet.readMatchDataList(dataInputStream), Packet.readEnum(dataInputStream, SearchRegion.class));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeMatchDataList(dataOutputStream, this.matches);
        Packet.writeEnum(dataOutputStream, this.region);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
