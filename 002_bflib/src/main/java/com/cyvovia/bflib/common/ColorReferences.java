/*
 * Holds shared color constants as packed ints, with alpha in the top byte and red, green and blue
 * in the lower three bytes. Literals with six or fewer hex digits leave the alpha byte at zero.
 * Their _SOLID, _TRANSPARENT and _FADED companions come from getColorWithAlpha, which keeps the
 * low 24 bits and sets the alpha byte. Eight-digit literals already carry their alpha.
 */
package com.cyvovia.bflib.common;

/**
 * Contains references to commonly used colors.
 */
@SuppressWarnings("unused")
public class ColorReferences {

    /* C O L O R S */
    public static final int COLOR_TEAM_ALLIES = 0x7C8148;
    /**
     * getColorWithAlpha(0x7C8148, 0xFF) yields 0xFF7C8148, which is a negative int because its top
     * bit is set. Fields set through that call are not compile-time constants, so they are
     * assigned at class initialization and cannot serve as switch case labels.
     */
    public static final int COLOR_TEAM_ALLIES_SOLID = getColorWithAlpha(COLOR_TEAM_ALLIES, 0xFF);
    public static final int COLOR_TEAM_ALLIES_HOVERED = 0xA9AF66;
    public static final int COLOR_TEAM_ALLIES_HOVERED_SOLID = getColorWithAlpha(COLOR_TEAM_ALLIES_HOVERED, 0xFF);
    public static final int COLOR_TEAM_ALLIES_CHAT = 0xE5EADC;
    public static final int COLOR_TEAM_ALLIES_CHAT_SOLID = getColorWithAlpha(COLOR_TEAM_ALLIES_CHAT, 0xFF);
    public static final int COLOR_TEAM_AXIS = 0x7E3831;
    public static final int COLOR_TEAM_AXIS_CHAT = 0xE4D5D4;
    public static final int COLOR_WHITE = 0xffffff;
    public static final int COLOR_WHITE_SOLID = getColorWithAlpha(COLOR_WHITE, 0xff);
    /**
     * Alpha 0x00 leaves the value numerically unchanged, so this field and COLOR_WHITE are the
     * same int, 0x00FFFFFF.
     */
    public static final int COLOR_WHITE_TRANSPARENT = getColorWithAlpha(COLOR_WHITE, 0x00);
    public static final int COLOR_BLACK = 0x000000;
    public static final int COLOR_BLACK_SOLID = getColorWithAlpha(COLOR_BLACK, 0xff);
    /**
     * getColorWithAlpha(0x000000, 0x00) is 0, the same int as COLOR_BLACK.
     */
    public static final int COLOR_BLACK_TRANSPARENT = getColorWithAlpha(COLOR_BLACK, 0x00);
    public static final int COLOR_STOPWATCH = 0xFFD375;
    public static final int COLOR_STOPWATCH_SOLID = getColorWithAlpha(COLOR_STOPWATCH, 0xFF);
    /**
     * Eight-digit literals such as 0xFF212121 already include their alpha byte and are used as
     * written, with no call to getColorWithAlpha.
     */
    public static final int COLOR_KILL_FEED_ENTRY_BACKGROUND = 0xFF212121;
    public static final int COLOR_TOAST_BACKGROUND = 0xFF212121;
    /**
     * The 0x77 and 0x55 alpha bytes give two partly transparent values over the same low 24 bits;
     * the top and bottom values differ only in alpha.
     */
    public static final int COLOR_KILL_FEED_ENTRY_OUTLINE_COLOR_SELF_TOP = 0x77FFFFFF;
    public static final int COLOR_KILL_FEED_ENTRY_OUTLINE_COLOR_SELF_BOTTOM = 0x55FFFFFF;
    public static final int COLOR_KILL_FEED_ENTRY_OUTLINE_COLOR_DEFAULT_TOP = 0xFF555555;
    public static final int COLOR_KILL_FEED_ENTRY_OUTLINE_COLOR_DEFAULT_BOTTOM = 0xFF444444;
    public static final int KILL_FEED_ENTRY_OUTLINE_COLOR_SELF_DEATH_TOP = 0x77FF6868;
    public static final int KILL_FEED_ENTRY_OUTLINE_COLOR_SELF_DEATH_BOTTOM = 0x55FF6868;
    public static final int TROPHY_COLOR_GOLD = 0xFFC955;
    public static final int TROPHY_COLOR_GOLD_TRANSPARENT = getColorWithAlpha(TROPHY_COLOR_GOLD, 0x00);
    /**
     * The _FADED values apply alpha 0x33 to the same low 24 bits, so 0xFFC955 becomes 0x33FFC955.
     */
    public static final int TROPHY_COLOR_GOLD_FADED = getColorWithAlpha(TROPHY_COLOR_GOLD, 0x33);
    public static final int TROPHY_COLOR_SILVER = 0xCBD0D8;
    public static final int TROPHY_COLOR_SILVER_TRANSPARENT = getColorWithAlpha(TROPHY_COLOR_SILVER, 0x00);
    public static final int TROPHY_COLOR_SILVER_FADED = getColorWithAlpha(TROPHY_COLOR_SILVER, 0x33);
    public static final int TROPHY_COLOR_BRONZE = 0xC17D4F;
    public static final int TROPHY_COLOR_BRONZE_TRANSPARENT = getColorWithAlpha(TROPHY_COLOR_BRONZE, 0x00);
    public static final int TROPHY_COLOR_BRONZE_FADED = getColorWithAlpha(TROPHY_COLOR_BRONZE, 0x33);
    public static final int COLOR_THEME_SUPPORTER = 0xD9BE45;
    public static final int COLOR_THEME_SUPPORTER_SOLID = getColorWithAlpha(COLOR_THEME_SUPPORTER, 0xFF);
    public static final int COLOR_BULLET_TRACER = 0xFFFFF1B5;
    public static final int COLOR_REFER_PLAYER = 0xEED69B;
    public static final int COLOR_REFER_PLAYER_SOLID = getColorWithAlpha(COLOR_REFER_PLAYER, 0xFF);
    public static final int COLOR_THEME_TTT_PENDING = 0x7F7F7F;
    public static final int COLOR_THEME_TTT_PENDING_SUB = 0xBFBFBF;
    public static final int COLOR_THEME_TTT_INNOCENT = 0x1AC819;
    public static final int COLOR_THEME_TTT_INNOCENT_SUB = 0x91DB90;
    public static final int COLOR_THEME_TTT_TRAITOR = 0xC71918;
    public static final int COLOR_THEME_TTT_TRAITOR_SUB = 0xD8A2A2;
    public static final int COLOR_THEME_TTT_DETECTIVE = 0x181DFC;
    public static final int COLOR_THEME_TTT_DETECTIVE_SUB = 0xBDBFF9;
    public static final int COLOR_THEME_TTT_JESTER = 0xC30EC6;
    public static final int COLOR_THEME_TTT_JESTER_SUB = 0xFEDBFF;
    public static final int COLOR_THEME_MENU_TOP = 0xFF010101;
    public static final int COLOR_THEME_MENU_TOP_EMPTY = 0x00010101;
    /**
     * Copies the value of COLOR_BLACK_SOLID. Java rejects reading a static field by simple name in
     * an initializer placed before that field's declaration, so this line must stay below it.
     */
    public static final int COLOR_THEME_MENU_BOTTOM = COLOR_BLACK_SOLID;
    public static final int COLOR_THEME_MENU_DARK = 0xFF030303;
    public static final int COLOR_THEME_MENU_DARK_FADE = 0xDD030303;
    public static final int COLOR_THEME_YELLOW = 0xFFFF55;
    public static final int COLOR_THEME_YELLOW_SOLID = getColorWithAlpha(COLOR_THEME_YELLOW, 0xFF);
    public static final int COLOR_THEME_PRESTIGE = 0x92FF7A;
    public static final int COLOR_THEME_PRESTIGE_SOLID = getColorWithAlpha(COLOR_THEME_PRESTIGE, 0xFF);
    public static final int COLOR_THEME_PRESTIGE_HOVERED = 0xC7FFB5;
    /**
     * ORing with 0xFF000000 gives the same result as getColorWithAlpha with 0xFF here, because the
     * literal's top byte is already zero: 0xC7FFB5 becomes 0xFFC7FFB5.
     */
    public static final int COLOR_THEME_PRESTIGE_HOVERED_SOLID = COLOR_THEME_PRESTIGE_HOVERED | 0xFF000000;
    public static final int COLOR_THEME_MINT_COMMON = 0xB5B5B5;
    public static final int COLOR_THEME_MINT_VALUABLE = 0xFFE07C;
    public static final int COLOR_THEME_RANK_UP = 0xF6D249;
    public static final int COLOR_THEME_RANK_UP_SOLID = getColorWithAlpha(COLOR_THEME_RANK_UP, 0xFF);
    public static final int COLOR_THEME_RANK_UP_MESSAGE = 0xCECEB7;
    public static final int COLOR_THEME_RANK_UP_MESSAGE_SOLID = getColorWithAlpha(COLOR_THEME_RANK_UP_MESSAGE, 0xFF);
    /**
     * 0xB297 has only four hex digits, so its red byte is zero and its solid variant is
     * 0xFF00B297.
     */
    public static final int COLOR_THEME_CLANS = 0xB297;
    public static final int COLOR_THEME_CLANS_SOLID = getColorWithAlpha(COLOR_THEME_CLANS, 0xFF);
    public static final int COLOR_THEME_CLANS_HOVERED = 0xD8B7;
    public static final int COLOR_THEME_CLANS_HOVERED_SOLID = getColorWithAlpha(COLOR_THEME_CLANS_HOVERED, 0xFF);
    public static final int COLOR_THEME_CLANS_MUTED = 0x4E968A;
    public static final int COLOR_THEME_CLANS_MUTED_SOLID = getColorWithAlpha(COLOR_THEME_CLANS_MUTED, 0xFF);
    public static final int COLOR_THEME_ACHIEVEMENTS = 0x527288;
    public static final int COLOR_THEME_ACHIEVEMENTS_SOLID = getColorWithAlpha(COLOR_THEME_ACHIEVEMENTS, 0xFF);
    public static final int COLOR_THEME_ACHIEVEMENTS_MESSAGE = 0xD9EDFB;
    public static final int COLOR_THEME_ACHIEVEMENTS_MESSAGE_SOLID = getColorWithAlpha(COLOR_THEME_ACHIEVEMENTS_MESSAGE, 0xFF);
    /**
     * Holds the same int as COLOR_THEME_PRESTIGE, but as a separate field, so changing one literal
     * does not change the other.
     */
    public static final int COLOR_STATUS_ONLINE = 0x92FF7A;
    public static final int COLOR_STATUS_ONLINE_SOLID = getColorWithAlpha(COLOR_STATUS_ONLINE, 0xFF);
    public static final int COLOR_STATUS_OFFLINE = 0xFF7A7A;
    public static final int COLOR_STATUS_OFFLINE_SOLID = getColorWithAlpha(COLOR_STATUS_OFFLINE, 0xFF);
    /**
     * Same four-digit pattern as the clans colors: 0x8542 is 0x008542, and its solid variant is
     * 0xFF008542.
     */
    public static final int COLOR_THEME_GREEN = 0x8542;
    public static final int COLOR_THEME_GREEN_SOLID = getColorWithAlpha(COLOR_THEME_GREEN, 0xFF);
    public static final int COLOR_THEME_GREEN_HOVERED = 0xC15D;
    public static final int COLOR_THEME_GREEN_HOVERED_SOLID = getColorWithAlpha(COLOR_THEME_GREEN_HOVERED, 0xFF);
    public static final int COLOR_THEME_RED = 0xD15F4C;
    public static final int COLOR_THEME_RED_SOLID = getColorWithAlpha(COLOR_THEME_RED, 0xFF);
    public static final int COLOR_THEME_RED_HOVERED = 0xFF8484;
    public static final int COLOR_THEME_RED_HOVERED_SOLID = getColorWithAlpha(COLOR_THEME_RED_HOVERED, 0xFF);
    public static final int COLOR_THEME_DISCORD = 0x5865F2;
    /**
     * The transparent and solid variants share the low 24 bits 0x5865F2 and differ only in alpha,
     * 0x00 versus 0xFF.
     */
    public static final int COLOR_THEME_DISCORD_TRANSPARENT = getColorWithAlpha(COLOR_THEME_DISCORD, 0x00);
    public static final int COLOR_THEME_DISCORD_SOLID = getColorWithAlpha(COLOR_THEME_DISCORD, 0xFF);
    public static final int COLOR_THEME_DISCORD_HOVERED = 0x7581EF;
    public static final int COLOR_THEME_DISCORD_HOVERED_SOLID = getColorWithAlpha(COLOR_THEME_DISCORD_HOVERED, 0xFF);
    public static final int COLOR_THEME_DISCORD_BOOST = 0xFF74FE;
    public static final int COLOR_THEME_DISCORD_BOOST_SOLID = getColorWithAlpha(COLOR_THEME_DISCORD_BOOST, 0xFF);
    public static final int COLOR_THEME_PATREON = 0xF96854;
    public static final int COLOR_THEME_PATREON_SOLID = getColorWithAlpha(COLOR_THEME_PATREON, 0xFF);
    public static final int COLOR_THEME_PATREON_HOVERED = 0xFF7A6A;
    public static final int COLOR_THEME_PATREON_HOVERED_SOLID = getColorWithAlpha(COLOR_THEME_PATREON_HOVERED, 0xFF);
    public static final int COLOR_THEME_PATREON_MESSAGE = 0xEF7B6B;
    public static final int COLOR_THEME_PATREON_MESSAGE_SOLID = getColorWithAlpha(COLOR_THEME_PATREON_MESSAGE, 0xFF);
    public static final int COLOR_THEME_PATREON_MESSAGE_LINK = 0x83a8c1;
    public static final int COLOR_THEME_PATREON_MESSAGE_LINK_SOLID = getColorWithAlpha(COLOR_THEME_PATREON_MESSAGE_LINK, 0xFF);
    /**
     * The assets colors are full literals with alpha 0xFF already set, and they have no separate
     * solid field.
     */
    public static final int COLOR_THEME_ASSETS = 0xFF70A641;
    public static final int COLOR_THEME_ASSETS_CHAT = 0xFF8DB868;
    public static final int COLOR_TOOL_TIP_BORDER_START = 0x33FFFFFF;
    public static final int COLOR_TOOL_TIP_BORDER_END = 0x22FFFFFF;
    /**
     * The tooltip border values share their low 24 bits and differ in alpha, 0x33 at the start and
     * 0x22 at the end; the background uses alpha 0xDD.
     */
    public static final int COLOR_TOOL_TIP_BACKGROUND = 0xDD000000;

    /**
     * Masking with 0x00FFFFFF drops any alpha the input already has, so
     * getColorWithAlpha(0xFF212121, 0x33) returns 0x33212121. Only the low eight bits of alpha
     * survive the shift into a 32-bit int, so 0x1FF << 24 gives 0xFF000000. Shift binds tighter
     * than &, and & tighter than |, so the expression reads as (alpha << 24) | (color &
     * 0x00FFFFFF).
     */
    private static int getColorWithAlpha(int color, int alpha) {
        // shift the alpha value to its position within the 32-bit color integer
        // 0xff << 24 would assign an alpha value of 0xff to the color
        // 0x00 << 24 would assign an alpha value of 0x00 to the color
        return (alpha << 24 | color & 0x00FFFFFF);
    }
}
