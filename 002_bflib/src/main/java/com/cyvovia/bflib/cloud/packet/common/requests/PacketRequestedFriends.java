/*
 * Carries three UUID lists: friends, requests and clanRequests. All three are encoded with the
 * same Packet UUID-list helper, so only their position on the stream tells them apart, and the
 * read and write sequences must stay in the same order.
 */
package com.cyvovia.bflib.cloud.packet.common.requests;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketRequestedFriends(@Nonnull List<UUID> friends, @Nonnull List<UUID> requests,
                                     @Nonnull List<UUID> clanRequests) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketRequestedFriends");

    public PacketRequestedFriends(@Nonnull final DataInputStream istream) throws IOException {
        // Arguments are evaluated from left to right, so the lists are read in the order friends,
        // requests, clanRequests, matching writePacketToStream.
        this(Packet.readUUIDList(istream), Packet.readUUIDList(istream), Packet.readUUIDList(istream));
    }

    @Override
    public void writePacketToStream(@Nonnull final DataOutputStream ostream) throws IOException {
        // This order is the wire contract. Since all three lists share one type, reordering these
        // calls would assign them to the wrong fields on the reading side rather than fail.
        Packet.writeUUIDList(ostream, this.friends);
        Packet.writeUUIDList(ostream, this.requests);
        Packet.writeUUIDList(ostream, this.clanRequests);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
