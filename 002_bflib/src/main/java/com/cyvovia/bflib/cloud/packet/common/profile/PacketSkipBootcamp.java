/*
 * Defines a packet with no fields, so it carries meaning only through its shared static
 * identifier.
 */
package com.cyvovia.bflib.cloud.packet.common.profile;

import com.cyvovia.bflib.cloud.packet.IPacket;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public record PacketSkipBootcamp() implements IPacket {
    public static final PacketIdentifier ID = new PacketIdentifier("PacketSkipBootcamp");

    /**
     * Reads nothing from the buffer, matching the empty write below.
     */
    public PacketSkipBootcamp(@NotNull ByteBuf byteBuffer) {
        this();
    }

    /**
     * Writes zero bytes, so the payload is always empty.
     */
    @Override
    public void writePacketToBuffer(@NotNull ByteBuf byteBuffer) throws IOException {
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
