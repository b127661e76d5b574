/*
 * Lists the kinds of booster, each with a display title; Booster saves the ordinal, so the order
 * of constants is part of the stored format.
 */
package com.cyvovia.bflib.cloud.common.player;

import javax.annotation.Nonnull;

public enum BoosterType {

    // Types.
    EXP("EXP"),
    EMERALDS("Emeralds"),
    UNKNOWN("Unknown");

    @Nonnull
    private final String title;

    BoosterType(@Nonnull final String title) {
        this.title = title;
    }

    @Nonnull
    public String getTitle() {
        return this.title;
    }
}
