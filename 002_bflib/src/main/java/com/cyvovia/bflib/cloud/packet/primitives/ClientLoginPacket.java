/*
 * Carries a token string and an int port, written as the string followed by a 4-byte int and read
 * back in that order by the stream constructor. The fields are public and not final, so they can
 * change after construction, and whatever they hold at write time is what gets sent.
 */
package com.cyvovia.bflib.cloud.packet.primitives;

import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Packet sent from a module to identify it to the cloud server.
 */
public class ClientLoginPacket implements Packet {
    public static final PacketIdentifier ID = new PacketIdentifier("ClientLoginPacket");

    public String token;
    public int port;

    public ClientLoginPacket(@Nonnull String token, int port) {
        this.token = token;
        this.port = port;
    }

    public ClientLoginPacket(@Nonnull DataInputStream dataInputStream) throws IOException {
        this.token = Packet.readString(dataInputStream);
        // The port is read only after the token because the string comes first on the stream.
        this.port = dataInputStream.readInt();
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeString(dataOutputStream, this.token);
        dataOutputStream.writeInt(this.port);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
