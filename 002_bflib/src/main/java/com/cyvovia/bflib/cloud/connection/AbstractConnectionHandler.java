/*
 * Base for per-client connection state: it holds a ConnectionStatus and counts update calls since
 * the last packet arrived, disconnecting once that count passes a limit. Each onUpdateCore call is
 * one tick. bumpIdle resets the count, and Connection.readPacket calls it for every packet read.
 * Identity, sending, rate limiting and error handling are left to subclasses.
 */
package com.cyvovia.bflib.cloud.connection;

import com.cyvovia.bflib.cloud.packet.Packet;

import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.OverridingMethodsMustInvokeSuper;

public abstract class AbstractConnectionHandler {

    private final int maxIdleTicks;

    private ConnectionStatus status = ConnectionStatus.NOT_LOGGED_IN;
    private int idleTicks = 0;

    public AbstractConnectionHandler(int maxIdleTicks) {
        this.maxIdleTicks = maxIdleTicks;
    }

    public ConnectionStatus getStatus() {
        return this.status;
    }

    /**
     * Overrides must call super so that the field is stored and onConnectionStatusChanged fires.
     * That notification fires on every call, even when the status is unchanged.
     */
    @OverridingMethodsMustInvokeSuper
    public void setStatus(@Nonnull ConnectionStatus status) {
        this.status = status;
        this.onConnectionStatusChanged(status);
    }

    public boolean isConnectionClosed() {
        return this.getStatus().isClosed();
    }

    public abstract void onConnectionStatusChanged(@Nonnull ConnectionStatus status);

    public void onUpdateCore() {
        // The post-increment compares the old value. With maxIdleTicks 3, calls see 0, 1 and 2 and
        // run onUpdate; the fourth call sees 3, resets the count and disconnects instead. Once the
        // status is CONNECTION_CLOSED, the counter stops and onUpdate runs on every call.
        if (this.status != ConnectionStatus.CONNECTION_CLOSED && this.idleTicks++ >= this.maxIdleTicks) {
            this.idleTicks = 0;
            this.disconnect("Idle Timeout.", true);
        } else {
            this.onUpdate();
        }
    }

    protected abstract void onUpdate();

    /**
     * Connection drops a received packet without processing it when this returns false.
     */
    protected abstract boolean shouldHandlePacket(@Nonnull Packet packet);

    public abstract void disconnect(@Nonnull String reason, boolean notify);

    @Nonnull
    public abstract UUID getUUID();

    @Nonnull
    public abstract String getUsername();

    @Nonnull
    public abstract String getVersion();

    @Nonnull
    public abstract String getVersionHash();

    public abstract void handleErrorMessage(@Nonnull String message);

    public abstract void sendPacket(@Nonnull Packet packet);

    /**
     * When this returns false, Connection stops its current processing batch and leaves the packet
     * queued for the next call.
     */
    public abstract boolean tryRateLimit();

    public abstract void onExceptionThrown(@Nonnull Exception exception);

    public void bumpIdle() {
        this.idleTicks = 0;
    }
}
