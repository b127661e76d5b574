/*
 * Operations the owning side uses on a connection: queue outbound packets, process received ones
 * per channel type, read the peer address, disconnect.
 */
package com.cyvovia.bflib.cloud.connection;

import com.cyvovia.bflib.cloud.common.ChannelType;
import com.cyvovia.bflib.cloud.packet.Packet;

import java.net.SocketAddress;

import javax.annotation.Nonnull;

public interface IConnection {

    void queuePacket(@Nonnull Packet packet);

    void processReadPackets(@Nonnull ChannelType channelType);

    @Nonnull
    SocketAddress getSocketAddress();

    void disconnect(@Nonnull String reason);
}
