/*
 * Wraps a connected socket with two background threads: the read thread decodes packets into
 * packetsIn, and the write thread drains packetsOut onto a buffered stream. Any thread may call
 * queuePacket. The owner calls processReadPackets to hand a bounded batch of received packets to
 * PacketRegistry under the handler's rate limit. Errors on either thread go through onError, which
 * informs the handler and calls disconnect. disconnect takes effect once: it stops both loops,
 * closes and nulls the streams and socket, and records the reason given to handleErrorMessage once
 * the inbound queue is empty.
 */
package com.cyvovia.bflib.cloud.connection;

import com.cyvovia.bflib.cloud.common.ChannelType;
import com.cyvovia.bflib.cloud.packet.Packet;
import com.cyvovia.bflib.cloud.packet.PacketRegistry;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Connection implements IConnection {

    private static final Logger LOGGER = LogManager.getLogger("Connection");
    /**
     * Read timeout in milliseconds; if no data arrives in time, a blocked read throws, and
     * readPacket routes that to onError and a disconnect.
     */
    private static final int SOCKET_SO_TIMEOUT = 30000;
    private static final int SOCKET_TRAFFIC_CLASS = 25;
    @Nonnull
    private final InetSocketAddress remoteSocketAddress;
    @Nonnull
    private final ConcurrentLinkedQueue<Packet> packetsIn = new ConcurrentLinkedQueue<>();
    @Nonnull
    private final ConcurrentLinkedQueue<Packet> packetsOut = new ConcurrentLinkedQueue<>();
    @Nonnull
    private final WriteConnectionThread writeThread;
    @Nonnull
    private final ReadConnectionThread readThread;
    @Nonnull
    private final AbstractConnectionHandler connectionHandler;
    /**
     * The socket and both streams are nulled by disconnect; the streams are volatile so the worker
     * threads see that change.
     */
    @Nullable
    private Socket networkSocket;
    @Nullable
    private volatile DataInputStream socketInputStream;
    @Nullable
    private volatile DataOutputStream socketOutputStream;
    private volatile boolean isRunning;
    private volatile boolean isTerminating;
    private boolean isConnectionAlive;
    @Nonnull
    private String terminationReason = "";

    public Connection(@Nonnull Socket socket, @Nonnull AbstractConnectionHandler connectionHandler) throws IOException {
        this.isRunning = true;
        this.networkSocket = socket;
        this.remoteSocketAddress = (InetSocketAddress)socket.getRemoteSocketAddress();
        this.connectionHandler = connectionHandler;

        socket.setSoTimeout(SOCKET_SO_TIMEOUT);
        socket.setTrafficClass(SOCKET_TRAFFIC_CLASS);

        this.socketInputStream = new DataInputStream(socket.getInputStream());
        this.socketOutputStream = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));

        final UUID uuid = connectionHandler.getUUID();
        this.readThread = new ReadConnectionThread(this, uuid + " Read Thread");
        this.writeThread = new WriteConnectionThread(this, uuid + " Write Thread");
        // Threads start only after both streams exist, because their loops call readPacket and
        // writePacket at once.
        this.readThread.start();
        this.writeThread.start();
        this.isConnectionAlive = true;
    }

    public UUID getUUID() {
        return this.connectionHandler.getUUID();
    }

    public boolean isConnectionAlive() {
        return this.isConnectionAlive;
    }

    public boolean isRunning() {
        return this.isRunning;
    }

    @Nullable
    public DataOutputStream getSocketOutputStream() {
        return this.socketOutputStream;
    }

    public boolean isTerminating() {
        return this.isTerminating;
    }

    @Override
    public void queuePacket(@Nonnull Packet packet) {
        this.packetsOut.add(packet);
    }

    /**
     * Writes at most one packet and returns true only if one was written. On an IOException it
     * returns false, and it reports the error only while the connection is not already
     * terminating.
     */
    boolean sendQueuedPacket() {
        boolean hasSentPacket = false;
        // Read once, since disconnect on the read thread may null the field at any time.
        final DataOutputStream socketOutputStream = this.socketOutputStream;

        if (socketOutputStream == null) {
            return false;
        }

        try {
            final Packet packet = this.getQueuedPacket();

            if (packet != null) {
                socketOutputStream.flush();
                PacketRegistry.writePacket(packet, socketOutputStream);
                hasSentPacket = true;
            }
        } catch (IOException e) {
            if (!this.isTerminating) {
                this.onError(e);
            }
        }

        return hasSentPacket;
    }

    @Nullable
    private Packet getQueuedPacket() {
        return this.packetsOut.isEmpty() ? null : this.packetsOut.poll();
    }

    /**
     * Drains the queue one packet at a time until it is empty or a write fails, then flushes once
     * if anything was sent. A false return makes the write thread sleep.
     */
    boolean writePacket() {
        boolean hasSentPackets = false;

        while (this.sendQueuedPacket()) {
            hasSentPackets = true;
        }

        try {
            final DataOutputStream dataOutputStream = this.getSocketOutputStream();
            if (dataOutputStream != null && hasSentPackets) {
                dataOutputStream.flush();
            }
        } catch (IOException e) {
            if (!this.isTerminating()) {
                this.onError(e);
            }
        }

        return hasSentPackets;
    }

    /**
     * Blocks reading one packet. A null result is treated as end of stream and disconnects.
     * Returns true only when a packet was queued.
     */
    boolean readPacket() {
        boolean hasReadPackets = false;

        if (this.socketInputStream == null) {
            return false;
        }

        try {
            final Packet packet = PacketRegistry.readPacket(this.socketInputStream);

            if (packet != null) {
                this.connectionHandler.bumpIdle();
                this.packetsIn.add(packet);
                hasReadPackets = true;
            } else {
                this.disconnect("disconnect.endOfStream");
            }
        } catch (Exception e) {
            if (!this.isTerminating) {
                this.onError(e);
            }
        }

        return hasReadPackets;
    }

    @Override
    public void processReadPackets(@Nonnull ChannelType channelType) {
        if (!this.packetsIn.isEmpty()) {
            // The test is i-- >= 0, so the loop runs for i = 10 down to 0, which handles up to 11
            // packets per call.
            int i = 10;

            while (i-- >= 0) {
                if (!this.pollAndProcessPacket(channelType)) {
                    break;
                }
            }
        }

        // Fires on every call once the connection is terminating and no received packets remain.
        if (this.isTerminating && this.packetsIn.isEmpty()) {
            this.connectionHandler.handleErrorMessage(this.terminationReason);
        }
    }

    /**
     * Returns false when rate-limited, leaving the packet queued, or when the queue is empty. It
     * returns true whenever a packet was taken, even if the packet was rejected or failed to
     * process, so one bad packet does not end the batch.
     */
    private boolean pollAndProcessPacket(@Nonnull ChannelType channelType) {
        if (!this.connectionHandler.tryRateLimit()) {
            return false;
        }

        final Packet packet = this.packetsIn.poll();

        if (packet != null) {
            if (this.connectionHandler.shouldHandlePacket(packet)) {
                try {
                    PacketRegistry.processPacket(packet, channelType, this.connectionHandler);
                } catch (IOException e) {
                    LOGGER.error("Failed to process packet", e);
                }
            }
            return true;
        }

        return false;
    }

    private void onError(@Nonnull Exception exception) {
        LOGGER.error("A connection error occurred.", exception);
        this.connectionHandler.onExceptionThrown(exception);
        this.disconnect("disconnect.genericReason");
    }

    @Override
    @Nonnull
    public InetSocketAddress getSocketAddress() {
        return this.remoteSocketAddress;
    }

    @Nonnull
    public String getSocketAddressFormatted() {
        final String address = this.remoteSocketAddress.getAddress().getHostAddress();
        final int port = this.remoteSocketAddress.getPort();

        return address + ":" + port;
    }

    /**
     * Returns at once if already stopped. isTerminating is set before the closes, so the read and
     * write errors those closes cause are not reported again.
     */
    @Override
    public void disconnect(@Nonnull String reason) {
        if (!this.isRunning) {
            return;
        }

        this.isConnectionAlive = false;
        this.isTerminating = true;
        this.terminationReason = reason;
        this.isRunning = false;
        this.readThread.setCancelled();
        this.writeThread.setCancelled();
        IOUtils.closeQuietly(this.socketInputStream);
        IOUtils.closeQuietly(this.socketOutputStream);
        IOUtils.closeQuietly(this.networkSocket);

        // With these null, later readPacket and sendQueuedPacket calls return false at once.
        this.socketInputStream = null;
        this.socketOutputStream = null;
        this.networkSocket = null;
    }
}
