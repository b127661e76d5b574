/*
 * Carries a single FDSTagCompound with no UUID beside it. The stream constructor and
 * writePacketToStream hand the work to Packet.readFDSTagCompound and Packet.writeFDSTagCompound,
 * which set the byte layout.
 */
package com.cyvovia.bflib.cloud.packet.common.requests;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

public record PacketRequestedCloudData(@Nonnull FDSTagCompound tag) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketRequestedCloudData");

    public PacketRequestedCloudData(@Nonnull final DataInputStream istream) throws IOException {
        // The tag is the entire payload, so nothing follows it on the stream for this packet.
        this(Packet.readFDSTagCompound(istream));
    }

    @Override
    public void writePacketToStream(@Nonnull final DataOutputStream ostream) throws IOException {
        Packet.writeFDSTagCompound(ostream, this.tag);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
