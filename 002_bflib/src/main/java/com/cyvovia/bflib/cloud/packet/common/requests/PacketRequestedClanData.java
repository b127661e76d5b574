/*
 * Pairs a UUID with clan data. Packet.writeUUID writes the UUID first, and the clan data's own
 * writeToStream writes the rest. The stream constructor reads them back in the same order, using
 * Packet.readUUID and then AbstractClanData.readFromStream.
 */
package com.cyvovia.bflib.cloud.packet.common.requests;

import com.cyvovia.bflib.cloud.common.AbstractClanData;
import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketRequestedClanData(@Nonnull UUID uuid, @Nonnull AbstractClanData clanData) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketRequestedClanData");

    public PacketRequestedClanData(@Nonnull final DataInputStream istream) throws IOException {
        // Java evaluates arguments from left to right, so the UUID is read before the clan data,
        // matching the write order.
        this(Packet.readUUID(istream), AbstractClanData.readFromStream(istream));
    }

    @Override
    public void writePacketToStream(@Nonnull final DataOutputStream ostream) throws IOException {
        Packet.writeUUID(ostream, this.uuid);
        // This call must stay after the UUID write; if the two were swapped, readers would parse
        // the clan bytes as the UUID.
        this.clanData.writeToStream(ostream);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
