/*
 * Carries a single item UUID for an activate-item packet. The stream constructor decodes it with
 * Packet.readUUID and writePacketToStream encodes it with Packet.writeUUID, so the wire form is
 * that one value and the two methods must stay symmetric.
 */
package com.cyvovia.bflib.cloud.packet.common.inventory;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketInventoryActivateItem(@Nonnull UUID uuid) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketInventoryActivateItem");

    public PacketInventoryActivateItem(@Nonnull DataInputStream stream) throws IOException {
        this(Packet.readUUID(stream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream stream) throws IOException {
        Packet.writeUUID(stream, this.uuid);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
