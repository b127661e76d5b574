/*
 * Carries a message string and an optional match UUID, written as the string followed by the
 * optional UUID through the Packet helpers. The stream constructor rebuilds both in that order.
 */
package com.cyvovia.bflib.cloud.packet.common.server;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketServerNotification(@Nonnull String message,
                                       @Nonnull Optional<UUID> match) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketServerNotification");

    public PacketServerNotification(@Nonnull DataInputStream dataInputStream) throws IOException {
        this(Packet.readString(dataInputStream), Packet.readUUIDOptional(dataInputStream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {

        Packet.writeString(dataOutputStream, this.message);
        // The Optional is unwrapped because writeOptionalUUID takes the plain value, so an empty
        // match goes out as null. readUUIDOptional on the reading side turns it back into an
        // Optional.
        Packet.writeOptionalUUID(dataOutputStream, this.match.orElse(null));
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
