package com.cyvovia.bflib.cloud.packet.common.discord;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.annotation.Nonnull;

/**
 * Packet used to mark a request to be processed by cloud to create an 'auth' string for this user to link to Discord.
 */
public record PacketDiscordLinkRequest() implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketDiscordLinkRequest");

    /**
     * Reads nothing, so no IOException is declared. Adding a field would need both a throws clause
     * and a matching write.
     */
    public PacketDiscordLinkRequest(@Nonnull DataInputStream dataInputStream) {
        this();
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) {
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
