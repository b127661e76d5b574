/*
 * Transports a list of DiscordEvent values. Reading and writing each use a single Packet list
 * helper, so this record only fixes which helper pair is used and that the list is the whole
 * payload.
 */
package com.cyvovia.bflib.cloud.packet.common.requests;

import com.cyvovia.bflib.cloud.common.discord.DiscordEvent;
import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import javax.annotation.Nonnull;

public record PacketRequestedEvents(@Nonnull List<DiscordEvent> events) implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("PacketRequestedEvents");

    public PacketRequestedEvents(@Nonnull final DataInputStream istream) throws IOException {
        // readDiscordEventList is the counterpart of the writeDiscordEventList call below;
        // changing one without the other breaks decoding.
        this(Packet.readDiscordEventList(istream));
    }

    @Override
    public void writePacketToStream(@Nonnull final DataOutputStream ostream) throws IOException {
        Packet.writeDiscordEventList(ostream, this.events);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
