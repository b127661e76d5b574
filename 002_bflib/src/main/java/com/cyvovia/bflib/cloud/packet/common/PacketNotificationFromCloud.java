/*
 * Carries a notification message with a NotificationType, serialized as the string followed by the
 * enum.
 */
package com.cyvovia.bflib.cloud.packet.common;

import com.cyvovia.bflib.cloud.common.NotificationType;
import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

public record PacketNotificationFromCloud(@Nonnull String message, @Nonnull NotificationType type) implements Packet {

    /**
     * Identifier shared by all instances via getPacketIdentifier.
     */
    public static final PacketIdentifier ID = new PacketIdentifier("PacketNotificationFromCloud");

    public PacketNotificationFromCloud(@Nonnull DataInputStream dataInputStream) throws IOException {
        // Left-to-right argument evaluation makes the string read before the enum, the same order
        // writePacketToStream uses; reordering one side alone would misread the stream.
        this(Packet.readString(dataInputStream), Packet.readEnum(dataInputStream, NotificationType.class));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeString(dataOutputStream, this.message);
        Packet.writeEnum(dataOutputStream, this.type);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
