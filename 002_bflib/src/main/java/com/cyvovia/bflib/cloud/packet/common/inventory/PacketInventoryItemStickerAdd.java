/*
 * Carries a stack UUID, a sticker UUID and an int index. They are written in declaration order:
 * stack, then sticker, then a four-byte big-endian int from DataOutputStream.writeInt. The stream
 * constructor reads them back in the same order.
 */
package com.cyvovia.bflib.cloud.packet.common.inventory;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketInventoryItemStickerAdd(@Nonnull UUID stack, @Nonnull UUID sticker, int index) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketInventoryItemStickerAdd");

    public PacketInventoryItemStickerAdd(@Nonnull DataInputStream stream) throws IOException {
        // Java evaluates constructor arguments left to right, so the first readUUID fills stack
        // and the second fills sticker; reordering them would swap the two UUIDs.
        this(
                Packet.readUUID(stream),
                Packet.readUUID(stream),
                stream.readInt()
        );
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream stream) throws IOException {
        Packet.writeUUID(stream, this.stack);
        Packet.writeUUID(stream, this.sticker);
        stream.writeInt(this.index);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
