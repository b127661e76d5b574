package com.cyvovia.bflib.cloud.packet.common.server;

import com.cyvovia.bflib.cloud.packet.IPacket;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * Increases a player's data value by an amount.
 *
 * @param data   The {@link FDSTagCompound} that includes extra data.
 * @param uuid   The player's {@link UUID}.
 * @param value  The {@link String} value.
 * @param amount The amount that is being added to the data value.
 */
public record PacketPlayerDataIncreaseValue(@NotNull FDSTagCompound data,
                                            @NotNull UUID uuid,
                                            @NotNull String value,
                                            int amount) implements IPacket {

    @NotNull
    public static final PacketIdentifier ID = new PacketIdentifier("PacketPlayerDataIncreaseValue");

    /**
     * Supplies a new tag compound named "extra", so callers without extra data still write a
     * compound. The reader expects one first.
     */
    public PacketPlayerDataIncreaseValue(@NotNull UUID uuid, @NotNull String value, int amount) {
        this(
                new FDSTagCompound("extra"),
                uuid,
                value,
                amount
        );
    }

    /**
     * The read order is compound, UUID, string, int. It must match writePacketToBuffer exactly,
     * with the compound first even though it comes from the convenience constructor.
     */
    public PacketPlayerDataIncreaseValue(@NotNull ByteBuf byteBuffer) throws IOException {
        this(
                IPacket.readFDSTagCompound(byteBuffer),
                IPacket.readUUID(byteBuffer),
                IPacket.readString(byteBuffer),
                byteBuffer.readInt()
        );
    }

    @Override
    public void writePacketToBuffer(@NotNull ByteBuf byteBuffer) throws IOException {
        IPacket.writeFDSTagCompound(byteBuffer, this.data);
        IPacket.writeUUID(byteBuffer, this.uuid);
        IPacket.writeString(byteBuffer, this.value);
        // The amount is a signed 4-byte int, so a negative amount is carried as is.
        byteBuffer.writeInt(this.amount);
    }

    @Override
    @NotNull
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
