/*
 * Names single characters in the Unicode private use area so other code can put them into text by
 * meaning. Private use code points have no standard glyph, so how each one shows depends on the
 * font that renders the text.
 */
package com.cyvovia.bflib.cloud.common;

/**
 * A list of characters. Most of these use IDs from the private use area of Unicode.<br>
 */
public class CharReference {
    // Images
    public static final char CHAR_GRAPHIC_VICTORY_ALLIES = '\uE000';
    public static final char CHAR_GRAPHIC_VICTORY_AXIS = '\uE001';
    public static final char CHAR_GRAPHIC_WARNING = '\uE002';
    public static final char CHAR_GRAPHIC_QUESTION = '\uE003';
    public static final char CHAR_GRAPHIC_NOTICE = '\uE004';
    public static final char CHAR_GRAPHIC_CHALLENGE = '\uE005';
    public static final char CHAR_GRAPHIC_ANTI_CHEAT = '\uE006';
    public static final char CHAR_GRAPHIC_INFO = '\uE007';
    public static final char CHAR_GRAPHIC_OBJECTIVE = '\uE008';
    public static final char CHAR_GRAPHIC_AMMO = '\uE009';
    /**
     * The literals are hexadecimal, so U+E010 follows U+E009 with U+E00A to U+E00F left unassigned
     * here. The rank block below skips the same way between U+E109 and U+E110.
     */
    public static final char CHAR_GRAPHIC_OBJECTIVE_UP = '\uE010';
    public static final char CHAR_GRAPHIC_LOGIN = '\uE011';
    public static final char CHAR_GRAPHIC_CLOUD = '\uE012';
    public static final char CHAR_GRAPHIC_COMMAND = '\uE013';
    public static final char CHAR_GRAPHIC_VOICE_CHAT = '\uE014';

    // Rank graphics
    public static final char CHAR_GRAPHIC_RANK_RECRUIT = '\uE100';
    /**
     * Rank glyphs form their own block, declared from recruit at U+E100 up to general at U+E119,
     * apart from the general graphics above.
     */
    public static final char CHAR_GRAPHIC_RANK_PRIVATE = '\uE101';
    public static final char CHAR_GRAPHIC_RANK_PRIVATE_2ND_CLASS = '\uE102';
    public static final char CHAR_GRAPHIC_RANK_PRIVATE_1ST_CLASS = '\uE103';
    public static final char CHAR_GRAPHIC_RANK_CORPORAL = '\uE104';
    public static final char CHAR_GRAPHIC_RANK_SERGEANT = '\uE105';
    public static final char CHAR_GRAPHIC_RANK_STAFF_SERGEANT = '\uE106';
    public static final char CHAR_GRAPHIC_RANK_SERGEANT_1ST_CLASS = '\uE107';
    public static final char CHAR_GRAPHIC_RANK_MASTER_SERGEANT = '\uE108';
    public static final char CHAR_GRAPHIC_RANK_1ST_SERGEANT = '\uE109';
    public static final char CHAR_GRAPHIC_RANK_2ND_LIEUTENANT = '\uE110';
    public static final char CHAR_GRAPHIC_RANK_1ST_LIEUTENANT = '\uE111';
    public static final char CHAR_GRAPHIC_RANK_CAPTAIN = '\uE112';
    public static final char CHAR_GRAPHIC_RANK_MAJOR = '\uE113';
    public static final char CHAR_GRAPHIC_RANK_LIEUTENANT_COLONEL = '\uE114';
    public static final char CHAR_GRAPHIC_RANK_COLONEL = '\uE115';
    public static final char CHAR_GRAPHIC_RANK_BRIGADIER_GENERAL = '\uE116';
    public static final char CHAR_GRAPHIC_RANK_MAJOR_GENERAL = '\uE117';
    public static final char CHAR_GRAPHIC_RANK_LIEUTENANT_GENERAL = '\uE118';
    public static final char CHAR_GRAPHIC_RANK_GENERAL = '\uE119';
}
