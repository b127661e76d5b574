/*
 * Carries a stack UUID and an int index. writePacketToStream writes the UUID and then a four-byte
 * int, and the stream constructor reads them in that order; no range is enforced on the index
 * here.
 */
package com.cyvovia.bflib.cloud.packet.common.inventory;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketInventoryItemStickerRemove(@Nonnull UUID stack, int index) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketInventoryItemStickerRemove");

    public PacketInventoryItemStickerRemove(@Nonnull DataInputStream stream) throws IOException {
        // Arguments are evaluated left to right, so the UUID is read before the int, matching the
        // write order.
        this(
                Packet.readUUID(stream),
                stream.readInt()
        );
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream stream) throws IOException {
        Packet.writeUUID(stream, this.stack);
        stream.writeInt(this.index);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
