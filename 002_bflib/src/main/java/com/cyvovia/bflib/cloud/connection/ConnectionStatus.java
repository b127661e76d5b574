/*
 * Connection states; only CONNECTION_CLOSED counts as closed, not NOT_LOGGED_IN.
 */
package com.cyvovia.bflib.cloud.connection;

public enum ConnectionStatus {
    NOT_LOGGED_IN,
    LOGGED_IN,
    CONNECTION_CLOSED;

    public boolean isClosed() {
        return this == CONNECTION_CLOSED;
    }
}
