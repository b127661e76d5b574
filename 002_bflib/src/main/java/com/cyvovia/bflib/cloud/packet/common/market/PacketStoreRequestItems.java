/*
 * Sends one FDS tag compound, held in tag, as the whole packet body; reading and writing each
 * handle just that compound, so the two stay symmetric.
 */
package com.cyvovia.bflib.cloud.packet.common.market;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

public record PacketStoreRequestItems(@Nonnull FDSTagCompound tag) implements Packet {
    public static final PacketIdentifier ID = new PacketIdentifier("PacketStoreRequestItems");

    /**
     * Delegates to the canonical constructor, so a record read off the stream holds the same
     * compound a caller would pass in code.
     */
    public PacketStoreRequestItems(@Nonnull DataInputStream stream) throws IOException {
        this(Packet.readFDSTagCompound(stream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream stream) throws IOException {
        Packet.writeFDSTagCompound(stream, this.tag);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
