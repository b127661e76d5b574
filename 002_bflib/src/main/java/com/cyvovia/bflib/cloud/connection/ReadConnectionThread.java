/*
 * Read loop: each pass reads one packet, and when none was read it sleeps 2 ms before the next
 * pass.
 */
package com.cyvovia.bflib.cloud.connection;

import javax.annotation.Nonnull;

public class ReadConnectionThread extends AbstractConnectionThread {

    public ReadConnectionThread(@Nonnull Connection connection, @Nonnull String name) {
        super(connection, name);
    }

    @Override
    void onRunning() {
        if (!this.connection.readPacket()) {
            this.safeSleep(2);
        }
    }
}
