/*
 * Lists report categories, each with a short title, a longer description and a lowercase tag that
 * fromTag maps back to the constant.
 */
package com.cyvovia.bflib.cloud.common;

import javax.annotation.Nonnull;

import org.jetbrains.annotations.Nullable;

/**
 * The various types of reports that can be made.
 */
public enum ReportType {
    CHAT_ABUSE("Chat", "Chat spam, harassment, offensive language and abuse", "chat"),
    VOICE_CHAT_ABUSE("Voice", "VC spam, harassment, offensive language and abuse", "voice"),
    CHEATING("Hack", "Hacked clients, X-ray and visual enhancements", "cheating"),
    EXPLOITING("Exploit", "Map exploits and game changing glitches", "exploiting"),
    BAD_NAME("Username", "Inappropriate or offensive username", "bad_name"),
    BAD_MOOD("Mood", "Inappropriate or offensive mood", "bad_clan_or_mood"),
    BAD_SKIN("Skin", "Inappropriate or offensive player skin", "bad_skin"),
    BAD_CLAN("Clan", "Inappropriate or offensive clan name", "bad_clan");

    private final String title;
    private final String description;
    private final String tag;

    ReportType(@Nonnull final String title, @Nonnull final String description, @Nonnull final String tag) {
        this.title = title;
        this.description = description;
        this.tag = tag;
    }

    /**
     * Checks each constant in turn with a case-sensitive match and returns null for an unknown
     * tag. The tags are all distinct, so the first match is the only one, and "bad_clan" gives
     * BAD_CLAN, not BAD_MOOD.
     */
    @Nullable
    public static ReportType fromTag(@Nonnull String tag) {
        for(ReportType reportType : values()) {
            if (reportType.getTag().equals(tag)) {
                return reportType;
            }
        }
        return null;
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public String getTag() {
        return this.tag;
    }
}
