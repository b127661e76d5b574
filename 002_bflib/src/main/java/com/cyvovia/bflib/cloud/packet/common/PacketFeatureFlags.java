/*
 * Carries a map from feature-flag names to boolean values, written and read as one block by
 * dedicated feature-flag helpers on Packet.
 */
package com.cyvovia.bflib.cloud.packet.common;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.annotation.Nonnull;

public record PacketFeatureFlags(@Nonnull Map<String, Boolean> featureFlags) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketFeatureFlags");

    public PacketFeatureFlags(@Nonnull DataInputStream dataInputStream) throws IOException {
        // readFeatureFlags must consume exactly what writeFeatureFlags produces, since this map is
        // the packet's whole payload.
        this(Packet.readFeatureFlags(dataInputStream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeFeatureFlags(dataOutputStream, this.featureFlags);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
