/*
 * Carries a list of CloudItemStack objects as its only payload. Reading goes through
 * Packet.readCloudItemStackList and writing through Packet.writeCloudItemStackList, so that helper
 * pair defines the list's wire layout, and both directions must use it.
 */
package com.cyvovia.bflib.cloud.packet.common.inventory;

import com.cyvovia.bflib.cloud.common.item.CloudItemStack;
import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import javax.annotation.Nonnull;

public record PacketInventoryItemAdded(@Nonnull List<CloudItemStack> stacks) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketInventoryItemAdded");

    public PacketInventoryItemAdded(@Nonnull DataInputStream stream) throws IOException {
        this(Packet.readCloudItemStackList(stream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream stream) throws IOException {
        // The list passed to the constructor is written as given, because the record stores the
        // reference without copying it.
        Packet.writeCloudItemStackList(stream, this.stacks);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
