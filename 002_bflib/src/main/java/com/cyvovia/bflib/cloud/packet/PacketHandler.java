/*
 * Declares a typed callback that processes one received packet of type T, given the channel type
 * and connection handler alongside it.
 */
package com.cyvovia.bflib.cloud.packet;

import com.cyvovia.bflib.cloud.common.ChannelType;
import com.cyvovia.bflib.cloud.connection.AbstractConnectionHandler;

import java.io.IOException;

import javax.annotation.Nonnull;

public interface PacketHandler<T extends Packet> {

    void handle(@Nonnull T packet, @Nonnull ChannelType channelType, @Nonnull AbstractConnectionHandler connectionHandler) throws IOException;
}
