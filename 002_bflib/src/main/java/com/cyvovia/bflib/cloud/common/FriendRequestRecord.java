/*
 * Immutable value for a friend request from sender to receiver, with its time.
 */
package com.cyvovia.bflib.cloud.common;

import java.sql.Timestamp;
import java.util.UUID;

import javax.annotation.Nonnull;

public record FriendRequestRecord(
        @Nonnull UUID sender,
        @Nonnull UUID receiver,
        @Nonnull Timestamp time
) {
}
