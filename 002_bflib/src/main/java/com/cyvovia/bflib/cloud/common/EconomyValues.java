/*
 * Fixed integer amounts of experience and emeralds given as rewards. Nothing here computes with
 * them.
 */
package com.cyvovia.bflib.cloud.common;

/**
 * Economy values used in various places.
 */
public class EconomyValues {

    // earnings
    public static final int EXP_PER_ITEM_KILL_CHALLENGE = 20;
    public static final int EXP_PER_KILL_CHALLENGE = 20;
    public static final int EXP_PER_CHALLENGES_ALL_COMPLETE = 100;

    /**
     * Emerald amounts, kept apart from the experience amounts around them.
     */
    public static final int EMERALDS_AFTER_RANK_UP = 10;
    public static final int EMERALDS_AFTER_PRESTIGE = 40;

    public static final int EXP_FOR_COMPLETING_BOOTCAMP = 50;
    public static final int EXP_PER_GAME = 50;
    public static final int EXP_PER_GAME_WIN = 100;
    public static final int EXP_PER_KILL = 5;
    public static final int EXP_PER_ASSIST = 1;
    public static final int EXP_PER_DEATH = 1;
    public static final int EXP_PER_BACKSTAB = 8;
    public static final int EXP_PER_HEADSHOT = 5;
    public static final int EXP_PER_NOSCOPE = 6;
    public static final int EXP_PER_FIRST_BLOOD = 15;
    public static final int EXP_PER_VEHICLE_KILL = 10;

    /**
     * Separate per-kill and per-assist amounts for class experience.
     */
    public static final int CLASS_EXP_PER_KILL = 5;
    public static final int CLASS_EXP_PER_ASSIST = 2;

    /**
     * The underscore is only a digit separator: this is 1200, which is 24 times the per-round
     * amount of 50.
     */
    public static final int EXP_PER_INFECTED_MATCHES_WON = 1_200;
    public static final int EXP_PER_INFECTED_ROUNDS_WON = 50;
}
