/*
 * Immutable value that links a player to a friend, with a timestamp.
 */
package com.cyvovia.bflib.cloud.common;

import java.sql.Timestamp;
import java.util.UUID;

import javax.annotation.Nonnull;

public record FriendRecord(
        @Nonnull UUID player,
        @Nonnull UUID friend,
        @Nonnull Timestamp time
) {}
