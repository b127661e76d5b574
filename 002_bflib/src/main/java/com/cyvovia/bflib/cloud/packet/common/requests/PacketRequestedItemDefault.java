/*
 * Pairs a UUID with an FDSTagCompound. The UUID is written first and then the tag, and the stream
 * constructor reads them back in that order through the matching Packet helpers.
 */
package com.cyvovia.bflib.cloud.packet.common.requests;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketRequestedItemDefault(@Nonnull UUID uuid, @Nonnull FDSTagCompound tag) implements Packet {
    public static final PacketIdentifier ID = new PacketIdentifier("PacketRequestedItemDefault");

    public PacketRequestedItemDefault(@Nonnull final DataInputStream istream) throws IOException {
        // Left-to-right argument evaluation reads the UUID before the tag, which is the order
        // writePacketToStream relies on.
        this(Packet.readUUID(istream), Packet.readFDSTagCompound(istream));
    }

    @Override
    public void writePacketToStream(@Nonnull final DataOutputStream ostream) throws IOException {
        Packet.writeUUID(ostream, this.uuid);
        // The tag must follow the UUID; reversing these two calls would desynchronise the stream
        // constructor.
        Packet.writeFDSTagCompound(ostream, this.tag);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
