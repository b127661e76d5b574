/*
 * Carries a disconnect reason string, and the static handle method uses it to shut down the local
 * connection handler. The reason is the only payload, written and read as one string.
 */
package com.cyvovia.bflib.cloud.packet.primitives;

import com.cyvovia.bflib.cloud.common.ChannelType;
import com.cyvovia.bflib.cloud.connection.AbstractConnectionHandler;
import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketIdentifier;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Packet used to notify the module of a disconnection from the server and the reason.
 */
public class CloudDisconnectedPacket implements Packet {
    public static final PacketIdentifier ID = new PacketIdentifier("CloudDisconnectedPacket");

    /**
     * The field is private, so outside code can read the reason only through handle.
     */
    private final String reason;

    public CloudDisconnectedPacket(@Nonnull String reason) {
        this.reason = reason;
    }

    public CloudDisconnectedPacket(@Nonnull DataInputStream dataInputStream) throws IOException {
        this.reason = Packet.readString(dataInputStream);
    }

    @Override
    public void writePacketToStream(@Nonnull DataOutputStream dataOutputStream) throws IOException {
        Packet.writeString(dataOutputStream, this.reason);
    }

    public static void handle(CloudDisconnectedPacket packet, ChannelType channelType, AbstractConnectionHandler connectionHandler) {
        // Prefixes the reason so the local disconnect message shows where it came from. For
        // example, the reason "timeout" becomes From Cloud: 'timeout'. It passes false as the
        // second argument, and channelType is not used.
        connectionHandler.disconnect("From Cloud: '" + packet.reason + "'", false);
    }

    @Override
    public PacketIdentifier getPacketIdentifier() {
        return ID;
    }
}
