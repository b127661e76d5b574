/*
 * Represents a request to leave a clan and carries no data. The stream constructor reads nothing
 * and writePacketToStream writes nothing, so both sides stay aligned at zero bytes.
 */
package com.cyvovia.bflib.cloud.packet.common.clan;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Packet used to leave a clan.
 */
public record PacketClanLeave() implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketClanLeave");

    /**
     * Consumes no bytes from the stream; the parameter is unused.
     */
    public PacketClanLeave(@Nonnull DataInputStream dataInputStream) throws IOException {
        this();
    }

    /**
     * Left empty because there are no record components to encode, which keeps it in step with the
     * constructor.
     */
    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
