/*
 * Carries a PlayerDataContext value together with a map from UUID to FDSTagCompound.
 * Packet.writeEnum writes the enum first and Packet.writeFDSTagCompoundMap writes the map after
 * it. The stream constructor reverses this with readEnum, which is given the enum class, followed
 * by readFDSTagCompoundMap.
 */
package com.cyvovia.bflib.cloud.packet.common.requests;

import com.cyvovia.bflib.cloud.common.player.AbstractPlayerCloudData;
import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketRequestedPlayerDataSet(@Nonnull AbstractPlayerCloudData.PlayerDataContext context, @Nonnull Map<UUID, FDSTagCompound> tagSet) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketRequestedPlayerDataSet");

    public PacketRequestedPlayerDataSet(@Nonnull final DataInputStream istream) throws IOException {
        // readEnum receives PlayerDataContext.class as the target enum type. It is evaluated
        // before the map argument, since the context comes before the map on the stream.
        this(Packet.readEnum(istream, AbstractPlayerCloudData.PlayerDataContext.class), Packet.readFDSTagCompoundMap(istream));
    }

    @Override
    public void writePacketToStream(@Nonnull final DataOutputStream ostream) throws IOException {
        // The context goes out first to match the stream constructor, which reads the enum before
        // the map.
        Packet.writeEnum(ostream, this.context);
        Packet.writeFDSTagCompoundMap(ostream, this.tagSet);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
