/*
 * A payload-free signal: the packet carries no fields, writes zero bytes, and its stream
 * constructor consumes nothing, so only its identifier distinguishes it.
 */
package com.cyvovia.bflib.cloud.packet.common.mm;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.annotation.Nonnull;

public record PacketMMSearchCloudCanceled() implements Packet {
    public static final PacketIdentifier ID = new PacketIdentifier("PacketMMSearchCloudCanceled");

    /**
     * The stream is left untouched since the body is empty.
     */
    @SuppressWarnings("unused")
    public PacketMMSearchCloudCanceled(@Nonnull DataInputStream stream) {
        this();
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream stream) {

    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
