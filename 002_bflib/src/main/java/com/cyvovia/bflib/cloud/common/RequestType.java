package com.cyvovia.bflib.cloud.common;

/**
 * The types of data that can be requested.
 */
public enum RequestType {
    /**
     * NONE is declared first, so it holds ordinal 0.
     */
    NONE,
    PLAYER_DATA,
    PLAYER_INVENTORY,
    CLOUD_STATS,
    PLAYER_INVENTORY_DEFAULTS,
    PLAYER_INVENTORY_SHOWCASE,
    PLAYER_FRIENDS,
    STORE_ITEMS,
    EVENTS,
    CLAN_DATA,
    PLAYER_CHALLENGES
}
