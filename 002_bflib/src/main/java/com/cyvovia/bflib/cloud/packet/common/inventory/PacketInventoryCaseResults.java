/*
 * Carries a fastutil IntList of results as its only payload. The stream constructor decodes the
 * list with Packet.readIntList and writePacketToStream encodes it with Packet.writeIntList, so
 * both directions must keep using that matching pair.
 */
package com.cyvovia.bflib.cloud.packet.common.inventory;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import it.unimi.dsi.fastutil.ints.IntList;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

public record PacketInventoryCaseResults(@Nonnull IntList results) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketInventoryCaseResults");

    public PacketInventoryCaseResults(@Nonnull DataInputStream dataInputStream) throws IOException {
        this(Packet.readIntList(dataInputStream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        // The record keeps the list reference it was built with, so changes made to that list
        // before writing appear in the output.
        Packet.writeIntList(dataOutputStream, this.results);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
