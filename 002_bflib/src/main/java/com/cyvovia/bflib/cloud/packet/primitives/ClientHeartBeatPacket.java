package com.cyvovia.bflib.cloud.packet.primitives;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.annotation.Nonnull;

/**
 * Noop packet to indicate the client is still, well alive and connected to the server.
 */
public class ClientHeartBeatPacket implements Packet {

    public static final PacketIdentifier ID = new PacketIdentifier("ClientHeartBeatPacket");

    public ClientHeartBeatPacket() {
    }

    /**
     * Reads nothing because the packet has no payload. Reading here would consume bytes that
     * belong to the next packet.
     */
    public ClientHeartBeatPacket(@Nonnull DataInputStream dataInputStream) {
    }

    /**
     * Writes no bytes. The identifier alone carries the meaning.
     */
    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) {
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
