/*
 * Carries only a message string, with no UUID, so the body is the single string that
 * Packet.writeString emits and Packet.readString consumes.
 */
package com.cyvovia.bflib.cloud.packet.common.party;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

public record PacketPartyChatToCloud(@Nonnull String message) implements Packet {
    /**
     * One identifier instance, returned for every packet of this type.
     */
    public static final PacketIdentifier ID = new PacketIdentifier("PacketPartyChatToCloud");

    public PacketPartyChatToCloud(@Nonnull DataInputStream stream) throws IOException {
        this(Packet.readString(stream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream stream) throws IOException {
        Packet.writeString(stream, this.message);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
