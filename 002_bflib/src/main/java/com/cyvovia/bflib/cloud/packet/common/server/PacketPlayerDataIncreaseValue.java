/*
 * Carries a player UUID, a value name, an int amount and a tag compound, and converts them to and
 * from a byte stream. The stream constructor reads the fields in exactly the order
 * writePacketToStream writes them: compound, UUID, string, then a 4-byte int. Changing the order
 * on one side without the other shifts every later field.
 */
package com.cyvovia.bflib.cloud.packet.common.server;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nonnull;

/**
 * The packet is used to increment a player's stat.
 */
public record PacketPlayerDataIncreaseValue(@Nonnull FDSTagCompound data, @Nonnull UUID uuid, @Nonnull String value, int amount) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketPlayerDataIncreaseValue");

    public PacketPlayerDataIncreaseValue(@Nonnull UUID uuid, @Nonnull String value, int amount) {
        // Callers with no extra data get a new compound named "extra", so data is never null and
        // the writer always has a compound to serialize.
        this(new FDSTagCompound("extra"), uuid, value, amount);
    }

    public PacketPlayerDataIncreaseValue(@Nonnull DataInputStream dataInputStream) throws IOException {
        this(Packet.readFDSTagCompound(dataInputStream), Packet.readUUID(dataInputStream), Packet.readString(dataInputStream), dataInputStream.readInt());
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeFDSTagCompound(dataOutputStream, this.data);
        Packet.writeUUID(dataOutputStream, this.uuid);
        Packet.writeString(dataOutputStream, this.value);
        dataOutputStream.writeInt(this.amount);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
