/*
 * Heartbeat packet with no payload: the writer writes nothing and the stream constructor reads
 * nothing, so only its identifier tells it apart.
 */
package com.cyvovia.bflib.cloud.packet.primitives;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.annotation.Nonnull;

/**
 * Noop packet to indicate we are still there.
 */
public class CloudHeartBeatPacket implements Packet {
    public static final PacketIdentifier ID = new PacketIdentifier("CloudHeartBeatPacket");

    public CloudHeartBeatPacket() {
    }

    /**
     * The stream is taken only to match the stream-constructor shape of the other packets. It must
     * not read from it, since nothing was written.
     */
    public CloudHeartBeatPacket(@Nonnull DataInputStream dataInputStream) {
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) {
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
