package com.cyvovia.bflib.cloud.common;

/**
 * Standard permissions.
 */
public class GroupPermissions {

    /**
     * Allows a staff member to punish players.
     */
    public static final String PERMISSION_STAFF_PUNISH = "staff.punish";

    /**
     * Allows punishments to be bypassed.
     */
    public static final String PERMISSION_STAFF_PUNISH_BYPASS = "staff.punish.bypass";

    /**
     * Grants in-game administrative permissions.
     */
    public static final String PERMISSION_STAFF_INGAME_ADMIN = "staff.ingame.admin";
}
