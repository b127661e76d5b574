/*
 * Sends a UUID, a list of CloudItemStack values and a section number. They are written in that
 * order and read back in the same order by the stream constructor. The section travels as a single
 * byte, which limits the values that survive the trip.
 */
package com.cyvovia.bflib.cloud.packet.common.requests;

import com.cyvovia.bflib.cloud.common.item.CloudItemStack;
import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketRequestedInventory(@Nonnull UUID uuid, @Nonnull List<CloudItemStack> stacks,
                                       int section) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketRequestedInventory");

    public PacketRequestedInventory(@Nonnull final DataInputStream istream) throws IOException {
        // readByte returns a signed byte widened to int, so section always comes back in the range
        // -128..127.
        this(Packet.readUUID(istream), Packet.readCloudItemStackList(istream), istream.readByte());
    }

    @Override
    public void writePacketToStream(@Nonnull final DataOutputStream ostream) throws IOException {
        Packet.writeUUID(ostream, this.uuid);
        Packet.writeCloudItemStackList(ostream, this.stacks);
        // writeByte keeps only the low 8 bits. A section of 200 is written as 0xC8 and decoded as
        // -56, so only values in -128..127 round-trip unchanged.
        ostream.writeByte(this.section);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
