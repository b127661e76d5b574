/*
 * Carries a PlayerStatus and an optional match UUID, serialized as the enum followed by a UUID
 * that may be absent.
 */
package com.cyvovia.bflib.cloud.packet.common;

import com.cyvovia.bflib.cloud.common.player.PlayerStatus;
import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketClientUpdateStatus(@Nonnull PlayerStatus status, @Nonnull Optional<UUID> match) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketClientUpdateStatus");

    public PacketClientUpdateStatus(@Nonnull DataInputStream dataInputStream) throws IOException {
        // readUUIDOptional yields the Optional directly, while the write side passes a nullable
        // UUID; the two helpers must agree on how absence is encoded.
        this(Packet.readEnum(dataInputStream, PlayerStatus.class), Packet.readUUIDOptional(dataInputStream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeEnum(dataOutputStream, this.status);
        // An empty Optional is turned into null here, which writeOptionalUUID receives as the
        // absent case.
        Packet.writeOptionalUUID(dataOutputStream, this.match.orElse(null));
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
