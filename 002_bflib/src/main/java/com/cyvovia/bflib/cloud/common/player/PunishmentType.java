package com.cyvovia.bflib.cloud.common.player;

/**
 * Stored by its ordinal, so new types go at the end.
 */
public enum PunishmentType {
    // A ban from the game.
    BAN,
    // A chat mute.
    MUTE,
    // A ban from matchmaking.
    BAN_MM
}
