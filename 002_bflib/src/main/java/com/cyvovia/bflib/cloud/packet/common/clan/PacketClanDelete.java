/*
 * Represents a clan deletion message that has no payload. The stream constructor consumes no bytes
 * and writePacketToStream writes none, so the record holds nothing beyond its identifier.
 */
package com.cyvovia.bflib.cloud.packet.common.clan;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Packet used to delete a clan from cloud.
 */
public record PacketClanDelete() implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketClanDelete");

    /**
     * Reads nothing and leaves the stream position where it was; the stream parameter is unused
     * here.
     */
    public PacketClanDelete(@Nonnull DataInputStream dataInputStream) throws IOException {
        this();
    }

    /**
     * Empty because the record has no components; it stays in step with the decoding constructor,
     * which also reads nothing.
     */
    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
