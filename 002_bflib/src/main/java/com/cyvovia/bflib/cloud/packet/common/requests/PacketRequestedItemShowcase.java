/*
 * Bundles a UUID and an FDSTagCompound, encoding the UUID before the tag. The stream constructor
 * decodes them in the same sequence with Packet.readUUID and Packet.readFDSTagCompound, so any new
 * field must be added at the same position on both sides.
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

public record PacketRequestedItemShowcase(@Nonnull UUID uuid, @Nonnull FDSTagCompound tag) implements Packet {
    public static final PacketIdentifier ID = new PacketIdentifier("PacketRequestedItemShowcase");

    public PacketRequestedItemShowcase(@Nonnull final DataInputStream istream) throws IOException {
        // The UUID argument is evaluated first, so it consumes the leading bytes before the tag is
        // decoded from the remainder.
        this(Packet.readUUID(istream), Packet.readFDSTagCompound(istream));
    }

    @Override
    public void writePacketToStream(@Nonnull final DataOutputStream ostream) throws IOException {
        Packet.writeUUID(ostream, this.uuid);
        // This write comes after writeUUID to match the read order in the stream constructor.
        Packet.writeFDSTagCompound(ostream, this.tag);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
