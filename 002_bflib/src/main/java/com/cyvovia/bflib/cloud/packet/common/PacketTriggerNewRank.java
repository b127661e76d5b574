/*
 * Carries no data: the packet writes nothing and its stream constructor reads nothing, so only its
 * identifier distinguishes it.
 */
package com.cyvovia.bflib.cloud.packet.common;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.annotation.Nonnull;

public record PacketTriggerNewRank() implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketTriggerNewRank");

    /**
     * Ignores the stream entirely and does not declare IOException, since no read happens.
     */
    public PacketTriggerNewRank(@Nonnull DataInputStream dataInputStream) {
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
