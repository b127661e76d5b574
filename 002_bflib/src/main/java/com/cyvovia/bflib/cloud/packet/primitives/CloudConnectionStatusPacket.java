/*
 * Carries a single ConnectionStatus enum over the stream and, through the static handle method,
 * applies it to a connection handler. The enum is written and read with the same Packet helpers,
 * so both sides must agree on the ConnectionStatus constants.
 */
package com.cyvovia.bflib.cloud.packet.primitives;

import com.cyvovia.bflib.cloud.common.ChannelType;
import com.cyvovia.bflib.cloud.connection.AbstractConnectionHandler;
import com.cyvovia.bflib.cloud.connection.ConnectionStatus;
import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Packet used to notify the module of a change in connection status.
 */
public class CloudConnectionStatusPacket implements Packet {
    public static final PacketIdentifier ID = new PacketIdentifier("CloudConnectionStatusPacket");

    /**
     * The field is final and set once by either constructor, so handle always sees the status that
     * was sent or read.
     */
    public final ConnectionStatus connectionStatus;

    public CloudConnectionStatusPacket(@Nonnull ConnectionStatus connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    public CloudConnectionStatusPacket(@Nonnull DataInputStream dataInputStream) throws IOException {
        this.connectionStatus = Packet.readEnum(dataInputStream, ConnectionStatus.class);
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeEnum(dataOutputStream, this.connectionStatus);
    }

    /**
     * Ignores the channel type and passes the status straight to setStatus, so whatever status
     * arrives becomes the handler's current status with no further checks.
     */
    public static void handle(CloudConnectionStatusPacket packet, ChannelType channelType, AbstractConnectionHandler connectionHandler) {
        connectionHandler.setStatus(packet.connectionStatus);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
