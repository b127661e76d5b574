/*
 * Carries one mood string. The stream constructor decodes it with Packet.readString, and
 * writePacketToStream encodes it with Packet.writeString, so the two sides depend on this matching
 * helper pair.
 */
package com.cyvovia.bflib.cloud.packet.common.profile;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

public record PacketEditMood(@Nonnull String mood) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketEditMood");

    /**
     * Reads exactly one string, the only value writePacketToStream emits; an IOException from the
     * stream is passed on to the caller.
     */
    public PacketEditMood(@Nonnull final DataInputStream istream) throws IOException {
        this(Packet.readString(istream));
    }

    @Override
    public void writePacketToStream(@Nonnull final DataOutputStream ostream) throws IOException {
        Packet.writeString(ostream, this.mood);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
