/*
 * Carries no data: the record is empty, writePacketToStream emits no bytes and the stream
 * constructor reads none, so the identifier alone tells it apart.
 */
package com.cyvovia.bflib.cloud.packet.common.party;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.annotation.Nonnull;

public record PacketPartyLeave() implements Packet {
    public static final PacketIdentifier ID = new PacketIdentifier("PacketPartyLeave");

    @SuppressWarnings("unused")
    public PacketPartyLeave(@Nonnull DataInputStream stream) {
        this();
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream stream) {

    }

    /**
     * Returns the shared static identifier rather than creating one per call.
     */
    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
