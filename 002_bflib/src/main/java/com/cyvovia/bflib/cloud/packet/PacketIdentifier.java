package com.cyvovia.bflib.cloud.packet;

import javax.annotation.Nonnull;

/**
 * Names a packet or challenge type. Its hash is the int written on the wire, the name's
 * String.hashCode(), which is the same in every JVM.
 */
public record PacketIdentifier(@Nonnull String name) {

    public int hash() {
        return this.name.hashCode();
    }
}
