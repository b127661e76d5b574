/*
 * Answers a clan invite with the clan's UUID and a boolean response. The UUID is written first
 * with Packet.writeUUID and then one boolean, and the stream constructor reads them back in that
 * same order.
 */
package com.cyvovia.bflib.cloud.packet.common.clan;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nonnull;

/**
 * Packet used to respond to a clan invite.
 */
public record PacketClanResponse(@Nonnull UUID clan, boolean response) implements Packet {

    /**
     * Shared by every instance and returned by getPacketIdentifier; this string is the packet's
     * identity, not the class name.
     */
    public static final PacketIdentifier ID = new PacketIdentifier("PacketClanInviteResponse");

    public PacketClanResponse(@Nonnull DataInputStream dataInputStream) throws IOException {
        // Java evaluates the arguments left to right, so the UUID is read before the boolean,
        // matching the write order below; swapping either side would misread the bytes.
        this(Packet.readUUID(dataInputStream), dataInputStream.readBoolean());
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeUUID(dataOutputStream, this.clan);
        dataOutputStream.writeBoolean(this.response);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
