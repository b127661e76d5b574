package com.cyvovia.bflib.cloud.packet.primitives;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.annotation.Nonnull;

/**
 * Packet sent from a module when it's going to be disconnecting from the cloud connection.
 */
public class ClientLogoutPacket implements Packet {
    public static final PacketIdentifier ID = new PacketIdentifier("ClientLogoutPacket");

    public ClientLogoutPacket() {
    }

    /**
     * There is no payload, so the stream is left untouched and stays aligned for the next packet.
     * The write below must stay empty to match.
     */
    public ClientLogoutPacket(@Nonnull DataInputStream dataInputStream) {
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) {
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
