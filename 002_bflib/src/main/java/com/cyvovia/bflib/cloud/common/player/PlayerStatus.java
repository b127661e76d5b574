/*
 * Lists the states a player can be in, each paired with a fixed "bf.status." key string that
 * getLocal returns; the constants hold no other data or behaviour.
 */
package com.cyvovia.bflib.cloud.common.player;

import javax.annotation.Nonnull;

public enum PlayerStatus {


    // Statuses.
    STATUS_BANNED("bf.status.banned"),
    STATUS_DEFAULT("bf.status.default"),
    STATUS_GAME("bf.status.game"),
    STATUS_GAME_PRIVATE("bf.status.game.private"),
    STATUS_OFFLINE("bf.status.offline"),
    STATUS_PARTY("bf.status.party"),
    STATUS_VIEW_PROFILE("bf.status.profile"),
    STATUS_VIEW_ARMORY("bf.status.armory");

    @Nonnull
    private final String local;

    PlayerStatus(@Nonnull final String local) {
        this.local = local;
    }

    @Nonnull
    public String getLocal() {
        return this.local;
    }
}
