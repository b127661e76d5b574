/*
 * A bodyless notice: no components, nothing written and nothing read, so receivers recognise it by
 * its identifier only.
 */
package com.cyvovia.bflib.cloud.packet.common.party;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.annotation.Nonnull;

public record PacketPartyJoined() implements Packet {
    public static final PacketIdentifier ID = new PacketIdentifier("PacketPartyJoined");

    /**
     * Ignores the stream because the body is empty, hence the unused-warning suppression.
     */
    @SuppressWarnings("unused")
    public PacketPartyJoined(@Nonnull DataInputStream stream) {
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
