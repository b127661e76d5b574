/*
 * Moves a UUID together with an FDSTagCompound. writePacketToStream emits the UUID and then the
 * tag, and the stream constructor consumes them in that same order, so the layout is the UUID
 * bytes followed directly by the tag bytes.
 */
package com.cyvovia.bflib.cloud.packet.common.requests;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import javax.annotation.Nonnull;

public record PacketRequestedPlayerData(@Nonnull UUID uuid, @Nonnull FDSTagCompound tag) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketRequestedPlayerData");

    public PacketRequestedPlayerData(@Nonnull final DataInputStream istream) throws IOException {
        // Both values come from one stream in argument order, so the UUID must come before the
        // tag, exactly as it is written.
        this(Packet.readUUID(istream), Packet.readFDSTagCompound(istream));
    }

    @Override
    public void writePacketToStream(@Nonnull final DataOutputStream ostream) throws IOException {
        Packet.writeUUID(ostream, this.uuid);
        // Writing the tag second keeps the layout in step with the stream constructor.
        Packet.writeFDSTagCompound(ostream, this.tag);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
