/*
 * Runs onRunning in a loop until the thread is cancelled or its Connection stops running.
 * Subclasses supply one short unit of work per pass.
 */
package com.cyvovia.bflib.cloud.connection;

import javax.annotation.Nonnull;

public abstract class AbstractConnectionThread extends Thread {

    protected final Connection connection;
    /**
     * Set by Connection.disconnect; the loop also exits when connection.isRunning turns false.
     */
    protected boolean isCancelled;

    public AbstractConnectionThread(@Nonnull Connection connection, @Nonnull String threadName) {
        super(threadName);
        this.isCancelled = false;
        this.connection = connection;
    }

    @Override
    public void run() {
        while (!this.isCancelled && this.connection.isRunning()) {
            this.onRunning();
        }

    }

    public void setCancelled() {
        this.isCancelled = true;
    }

    protected void safeSleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException interruptedException) {
            // Interruption is ignored; the run loop checks its own exit conditions
        }
    }

    /**
     * Must return promptly so the loop rechecks both exit conditions.
     */
    abstract void onRunning();
}
