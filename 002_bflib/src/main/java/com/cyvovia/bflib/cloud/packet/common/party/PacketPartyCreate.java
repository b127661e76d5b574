/*
 * An empty request: the record has no components, its stream constructor reads nothing and
 * writePacketToStream writes nothing, so the identifier alone carries its meaning.
 */
package com.cyvovia.bflib.cloud.packet.common.party;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.annotation.Nonnull;

public record PacketPartyCreate() implements Packet {
    public static final PacketIdentifier ID = new PacketIdentifier("PacketPartyCreate");

    @SuppressWarnings("unused")
    public PacketPartyCreate(@Nonnull DataInputStream stream) {
        this();
    }

    /**
     * Leaves the stream untouched.
     */
    @Override
    public void writePacketToStream(@Nonnull DataOutputStream stream) {

    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
