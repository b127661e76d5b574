/*
 * Defines a packet with no payload: the stream constructor reads no bytes and writePacketToStream
 * writes none, so only its identifier sets it apart.
 */
package com.cyvovia.bflib.cloud.packet.common.profile;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.annotation.Nonnull;

public record PacketCheckPrestige() implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketCheckPrestige");

    /**
     * The stream is taken but never read, so this constructor keeps the same stream-reading shape
     * as the other packet records.
     */
    public PacketCheckPrestige(@Nonnull final DataInputStream istream) {
        this();
    }

    @Override
    public void writePacketToStream(@Nonnull final DataOutputStream ostream) {
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
