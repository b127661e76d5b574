/*
 * Carries a sender UUID and a chat message, written UUID first and string second. The stream
 * constructor reads them in the same order, since Java evaluates the this(...) arguments left to
 * right; reordering either method alone would break decoding.
 */
package com.cyvovia.bflib.cloud.packet.common.party;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketPartyChatToClient(@Nonnull UUID uuid, @Nonnull String message) implements Packet {
    /**
     * Shared by every instance.
     */
    public static final PacketIdentifier ID = new PacketIdentifier("PacketPartyChatToClient");

    public PacketPartyChatToClient(@Nonnull DataInputStream stream) throws IOException {
        this(Packet.readUUID(stream), Packet.readString(stream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream stream) throws IOException {
        Packet.writeUUID(stream, this.uuid);
        Packet.writeString(stream, this.message);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
