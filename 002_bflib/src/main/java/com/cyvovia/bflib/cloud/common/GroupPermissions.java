/*
 * String constants that name permission nodes in a dot-separated hierarchy. Each starts with
 * staff, then an area such as in-game or Discord, then for commands the command name.
 */
package com.cyvovia.bflib.cloud.common;

public class GroupPermissions {
    public static final String PERMISSION_STAFF_PUNISH = "staff.punish";
    /**
     * A separate, longer node under staff.punish. Whether holding one grants the other depends on
     * how callers compare these strings.
     */
    public static final String PERMISSION_STAFF_PUNISH_BYPASS = "staff.punish.bypass";
    /**
     * The in-game node sits outside the Discord branch.
     */
    public static final String PERMISSION_STAFF_INGAME_ADMIN = "staff.ingame.admin";
    public static final String PERMISSION_STAFF_DISCORD_ATTACHMENTS = "staff.discord.attachments";
    public static final String PERMISSION_STAFF_DISCORD_PING_SCOTT = "staff.discord.ping.alex";
    public static final String PERMISSION_STAFF_DISCORD_PROFANITY = "staff.discord.profanity";
    /**
     * Discord command nodes share the prefix staff.discord.command followed by the command name in
     * lower case. For example, the feature flag command uses featureflags with no separator.
     */
    public static final String PERMISSION_STAFF_DISCORD_COMMAND_POST = "staff.discord.command.post";
    public static final String PERMISSION_STAFF_DISCORD_COMMAND_BROADCAST = "staff.discord.command.broadcast";
    public static final String PERMISSION_STAFF_DISCORD_COMMAND_FEATURE_FLAGS = "staff.discord.command.featureflags";
    public static final String PERMISSION_STAFF_DISCORD_COMMAND_PLAY_SOUND = "staff.discord.command.playsound";
    public static final String PERMISSION_STAFF_DISCORD_COMMAND_PUNISH = "staff.discord.command.punish";
    public static final String PERMISSION_STAFF_DISCORD_COMMAND_PUNISHMENTS = "staff.discord.command.punishments";
    public static final String PERMISSION_STAFF_DISCORD_COMMAND_RELOAD = "staff.discord.command.reload";
    public static final String PERMISSION_STAFF_DISCORD_COMMAND_TRACK = "staff.discord.command.track";
    public static final String PERMISSION_STAFF_DISCORD_COMMAND_ALLJOIN = "staff.discord.command.alljoin";
    public static final String PERMISSION_STAFF_DISCORD_COMMAND_ALTS = "staff.discord.command.alts";
    public static final String PERMISSION_STAFF_DISCORD_COMMAND_VOID = "staff.discord.command.void";
    public static final String PERMISSION_STAFF_DISCORD_COMMAND_JOIN = "staff.discord.command.join";
    /**
     * Two-word commands add one more segment, as in add.item and random.item.
     */
    public static final String PERMISSION_STAFF_DISCORD_COMMAND_ADD_ITEM = "staff.discord.command.add.item";
    public static final String PERMISSION_STAFF_DISCORD_COMMAND_RANDOM_ITEM = "staff.discord.command.random.item";
    /**
     * The deepest node here, with five segments.
     */
    public static final String PERMISSION_STAFF_DISCORD_COMMAND_PROFANITY_RELOAD = "staff.discord.command.profanity.reload";
    public static final String PERMISSION_STAFF_DISCORD_COMMAND_GROUP = "staff.discord.command.group";
}
