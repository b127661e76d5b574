/*
 * Represents a Discord unlink request that carries no data. Unlike most packets here, its stream
 * constructor and writePacketToStream declare no IOException, since neither of them touches the
 * stream.
 */
package com.cyvovia.bflib.cloud.packet.common.discord;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.annotation.Nonnull;

public record PacketDiscordUnlinkRequest() implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketDiscordUnlinkRequest");

    /**
     * Reads nothing; the stream parameter is unused.
     */
    public PacketDiscordUnlinkRequest(@Nonnull DataInputStream dataInputStream) {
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
