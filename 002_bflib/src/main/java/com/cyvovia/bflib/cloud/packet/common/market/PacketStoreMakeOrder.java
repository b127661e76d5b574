/*
 * Wraps one FDS tag compound as the entire packet body; the stream constructor reads exactly the
 * compound that writePacketToStream writes, nothing before or after it.
 */
package com.cyvovia.bflib.cloud.packet.common.market;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

public record PacketStoreMakeOrder(@Nonnull FDSTagCompound orderTag) implements Packet {
    /**
     * A single identifier shared by every instance, returned by getPacketIdentifier rather than
     * built per packet.
     */
    public static final PacketIdentifier ID = new PacketIdentifier("PacketStoreMakeOrder");

    public PacketStoreMakeOrder(@Nonnull DataInputStream stream) throws IOException {
        this(Packet.readFDSTagCompound(stream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream stream) throws IOException {
        Packet.writeFDSTagCompound(stream, this.orderTag);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
