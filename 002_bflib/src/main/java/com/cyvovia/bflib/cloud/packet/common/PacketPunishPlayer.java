/*
 * Carries a punishment request naming a player UUID and a ReportType, serialized as the UUID
 * followed by the enum.
 */
package com.cyvovia.bflib.cloud.packet.common;

import com.cyvovia.bflib.cloud.common.ReportType;
import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketPunishPlayer(@Nonnull UUID uuid, @Nonnull ReportType type) implements Packet {

    /**
     * Returned by getPacketIdentifier for every instance of this record.
     */
    public static final PacketIdentifier ID = new PacketIdentifier("PacketPunishPlayer");

    public PacketPunishPlayer(@Nonnull DataInputStream dataInputStream) throws IOException {
        // Reads the UUID before the enum because Java evaluates constructor arguments left to
        // right, mirroring the write order in writePacketToStream.
        this(Packet.readUUID(dataInputStream), Packet.readEnum(dataInputStream, ReportType.class));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeUUID(dataOutputStream, this.uuid);
        Packet.writeEnum(dataOutputStream, this.type);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
