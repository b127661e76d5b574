/*
 * Carries a popup with a title, a message body and a PopupType, written to a data stream field by
 * field and read back in the same order by the stream constructor.
 */
package com.cyvovia.bflib.cloud.packet.common;

import com.cyvovia.bflib.cloud.common.PopupType;
import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

public record PacketClientMessagePopup(@Nonnull String title, @Nonnull String message, @Nonnull PopupType type) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketClientMessagePopup");

    public PacketClientMessagePopup(@Nonnull DataInputStream dataInputStream) throws IOException {
        // Java evaluates these arguments left to right, so the reads happen as title, message,
        // type, matching the write order below; swapping the two strings on one side only would
        // misassign them.
        this(Packet.readString(dataInputStream), Packet.readString(dataInputStream), Packet.readEnum(dataInputStream, PopupType.class));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeString(dataOutputStream, this.title);
        Packet.writeString(dataOutputStream, this.message);
        Packet.writeEnum(dataOutputStream, this.type);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
