/*
 * Carries one stack UUID for a set-default packet. The stream constructor and writePacketToStream
 * use the Packet.readUUID and Packet.writeUUID pair, so the encoded payload is that UUID alone,
 * and any added field must be read and written in matching order.
 */
package com.cyvovia.bflib.cloud.packet.common.inventory;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketInventorySetItemDefault(@Nonnull UUID stack) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketInventorySetItemDefault");

    public PacketInventorySetItemDefault(@Nonnull DataInputStream stream) throws IOException {
        this(Packet.readUUID(stream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream stream) throws IOException {
        Packet.writeUUID(stream, this.stack);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
