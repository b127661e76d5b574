/*
 * Write loop: each pass sends every queued packet, and when nothing was sent it sleeps 2 ms so
 * polling does not spin.
 */
package com.cyvovia.bflib.cloud.connection;

import javax.annotation.Nonnull;

public class WriteConnectionThread extends AbstractConnectionThread {

    public WriteConnectionThread(@Nonnull Connection connection, @Nonnull String name) {
        super(connection, name);
    }

    @Override
    void onRunning() {
        if (!this.connection.writePacket()) {
            this.safeSleep(2);
        }
    }
}
