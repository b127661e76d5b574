/*
 * Carries a kick with a username, a duration given as an int amount plus a TimeUnit, and a reason
 * string, serialized in that order.
 */
package com.cyvovia.bflib.cloud.packet.common;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

public record PacketKickedPlayer(@Nonnull String username, int time, @Nonnull TimeUnit timeUnit,
                                 @Nonnull String reason) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketKickedPlayer");

    public PacketKickedPlayer(@Nonnull DataInputStream dataInputStream) throws IOException {
        // Arguments are evaluated left to right, so the reads run username, time, unit, reason,
        // matching the writes below.
        this(Packet.readString(dataInputStream),
                dataInputStream.readInt(),
                Packet.readEnum(dataInputStream, TimeUnit.class),
                Packet.readString(dataInputStream));
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeString(dataOutputStream, this.username);
        // The amount goes out as a raw four-byte int, so any int value round-trips, including zero
        // or negative ones.
        dataOutputStream.writeInt(this.time);
        Packet.writeEnum(dataOutputStream, this.timeUnit);
        Packet.writeString(dataOutputStream, this.reason);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
