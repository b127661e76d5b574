/*
 * Signals with an empty body: no components, nothing written, nothing read, so the receiving side
 * can tell it apart from other packets only by its identifier.
 */
package com.cyvovia.bflib.cloud.packet.common.mm;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.annotation.Nonnull;

public record PacketMMSearchHostCanceled() implements Packet {
    public static final PacketIdentifier ID = new PacketIdentifier("PacketMMSearchHostCanceled");

    @SuppressWarnings("unused")
    public PacketMMSearchHostCanceled(@Nonnull DataInputStream stream) {
        this();
    }

    /**
     * Writes nothing; the body length is zero.
     */
    @Override
    public void writePacketToStream(@Nonnull DataOutputStream stream) {

    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
