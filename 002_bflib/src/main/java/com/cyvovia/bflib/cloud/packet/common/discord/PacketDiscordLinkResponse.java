/*
 * Delivers the auth string as a single field. It is written with Packet.writeString and read back
 * with Packet.readString in the stream constructor, so the packet's bytes are only that string.
 */
package com.cyvovia.bflib.cloud.packet.common.discord;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Packet used to send the 'auth' string to the game.
 */
public record PacketDiscordLinkResponse(@Nonnull String auth) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketPacketDiscordLink");

    /**
     * Reads exactly one string into auth, and passes on any IOException from the read.
     */
    public PacketDiscordLinkResponse(@Nonnull DataInputStream dataInputStream) throws IOException {
        this(Packet.readString(dataInputStream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeString(dataOutputStream, this.auth);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
