/*
 * Defines the fixed ladder of military ranks, each registered by id into a shared sorted map as it
 * is constructed. expRequired is the extra EXP needed on top of the previous rank, so the EXP
 * threshold for a rank is the sum over all ids up to and including it. getRankFromEXP walks those
 * running sums to find a player's rank, and getTotalRequiredEXPForRank computes the same sum for
 * one rank. The lookups treat ids as running 0 to size-1 with no gaps.
 */
package com.cyvovia.bflib.cloud.common.player;

import com.cyvovia.bflib.cloud.common.CharReference;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectRBTreeMap;

import javax.annotation.Nonnull;

public class PlayerRank {

    /**
     * Must stay declared above the rank constants: static fields initialize in source order, and
     * each constructor puts itself into this map.
     */
    public static final Int2ObjectMap<PlayerRank> PLAYER_RANK_MAP = new Int2ObjectRBTreeMap<>();

    /*
     * Define all the ranks in the game from lowest to highest.
     */
    public static final PlayerRank RECRUIT = new PlayerRank(0, "Recruit", "recruit", 0, "909929889505882132", CharReference.CHAR_GRAPHIC_RANK_RECRUIT);
    /**
     * Each EXP figure is an increment, so PRIVATE_SECOND_CLASS needs 0 + 1 + 1000 = 1001 EXP in
     * total.
     */
    public static final PlayerRank PRIVATE = new PlayerRank(1, "Private", "private", 1, "909929962931388486", CharReference.CHAR_GRAPHIC_RANK_PRIVATE);
    public static final PlayerRank PRIVATE_SECOND_CLASS = new PlayerRank(2, "Pvt. 2nd Class", "private_2nd_class", 1000, "909929997366599720", CharReference.CHAR_GRAPHIC_RANK_PRIVATE_2ND_CLASS);
    public static final PlayerRank PRIVATE_FIRST_CLASS = new PlayerRank(3, "Pvt. 1st Class", "private_1st_class", 2000, "909930054363017296", CharReference.CHAR_GRAPHIC_RANK_PRIVATE_1ST_CLASS);
    public static final PlayerRank CORPORAL = new PlayerRank(4, "Corporal", "corporal", 3000, "909930111560740895", CharReference.CHAR_GRAPHIC_RANK_CORPORAL);
    public static final PlayerRank SERGEANT = new PlayerRank(5, "Sergeant", "sergeant", 4000, "909930164819992626", CharReference.CHAR_GRAPHIC_RANK_SERGEANT);
    public static final PlayerRank STAFF_SERGEANT = new PlayerRank(6, "Staff Sgt.", "staff_sergeant", 6000, "909930195153207366", CharReference.CHAR_GRAPHIC_RANK_STAFF_SERGEANT);
    public static final PlayerRank SERGEANT_FIRST_CLASS = new PlayerRank(7, "Sgt. 1st Class", "sergeant_1st_class", 7500, "909930230393757747", CharReference.CHAR_GRAPHIC_RANK_SERGEANT_1ST_CLASS);
    public static final PlayerRank MASTER_SERGEANT = new PlayerRank(8, "Master Sgt.", "master_sergeant", 9000, "909930267450413138", CharReference.CHAR_GRAPHIC_RANK_MASTER_SERGEANT);
    public static final PlayerRank FIRST_SERGEANT = new PlayerRank(9, "1st Sergeant", "1st_sergeant", 10500, "909930316431515668", CharReference.CHAR_GRAPHIC_RANK_1ST_SERGEANT);
    public static final PlayerRank SECOND_LIEUTENANT = new PlayerRank(10, "2nd Lieutenant", "2nd_lieutenant", 12000, "909930359234379777", CharReference.CHAR_GRAPHIC_RANK_2ND_LIEUTENANT);
    public static final PlayerRank FIRST_LIEUTENANT = new PlayerRank(11, "1st Lieutenant", "1st_lieutenant", 14000, "909930400246296598", CharReference.CHAR_GRAPHIC_RANK_1ST_LIEUTENANT);
    public static final PlayerRank CAPTAIN = new PlayerRank(12, "Captain", "captain", 16000, "909930478927216670", CharReference.CHAR_GRAPHIC_RANK_CAPTAIN);
    public static final PlayerRank MAJOR = new PlayerRank(13, "Major", "major", 18000, "909930516336234496", CharReference.CHAR_GRAPHIC_RANK_MAJOR);
    public static final PlayerRank LIEUTENANT_COLONEL = new PlayerRank(14, "Lt. Colonel", "lieutenant_colonel", 20000, "909930549005672488", CharReference.CHAR_GRAPHIC_RANK_LIEUTENANT_COLONEL);
    public static final PlayerRank COLONEL = new PlayerRank(15, "Colonel", "colonel", 22000, "909930599626723349", CharReference.CHAR_GRAPHIC_RANK_COLONEL);
    public static final PlayerRank BRIGADIER_GENERAL = new PlayerRank(16, "Bgt. General", "brigadier_general", 24000, "909930648087703572", CharReference.CHAR_GRAPHIC_RANK_BRIGADIER_GENERAL);
    public static final PlayerRank MAJOR_GENERAL = new PlayerRank(17, "Maj. General", "major_general", 26000, "909930702202626148", CharReference.CHAR_GRAPHIC_RANK_MAJOR_GENERAL);
    public static final PlayerRank LIEUTENANT_GENERAL = new PlayerRank(18, "Lt. General", "lieutenant_general", 28000, "909930750864945212", CharReference.CHAR_GRAPHIC_RANK_LIEUTENANT_GENERAL);
    public static final PlayerRank GENERAL = new PlayerRank(19, "General", "general", 30000, "909930794649276416", CharReference.CHAR_GRAPHIC_RANK_GENERAL);

    private final int id;
    private final String title;
    private final String texture;
    private final int expRequired;
    private final String roleID;
    private final char graphic;

    public PlayerRank(int id, String title, String texture, int expRequired, String roleID, char graphic) {
        this.id = id;
        this.title = title;
        this.texture = texture;
        this.expRequired = expRequired;
        this.roleID = roleID;
        this.graphic = graphic;
        // A second rank with the same id replaces the earlier entry.
        PLAYER_RANK_MAP.put(id, this);
    }

    public static PlayerRank getNextRank(int index) {
        // The next id is capped at the last one, so getNextRank(19) returns GENERAL, and an index
        // of -1 returns RECRUIT.
        return PLAYER_RANK_MAP.get(Math.min(PlayerRank.PLAYER_RANK_MAP.size() - 1, index + 1));
    }

    @Nonnull
    public static PlayerRank getRankFromEXP(int exp) {
        // Sum every rank's required EXP.
        int added = 0;
        int rankSize = PlayerRank.PLAYER_RANK_MAP.size();
        // The running sum after adding rank i is the threshold for rank i; the first threshold
        // above exp means the player holds rank i-1. With exp 500: i=1 gives 1, i=2 gives 1001 >
        // 500, so PRIVATE (id 1) is returned.
        for (int i = 0; i < rankSize; i++) {
            final PlayerRank rank = PLAYER_RANK_MAP.get(i);
            if (rank != null) {
                added += rank.getEXPRequired();

                // If EXP is lower, Get previous rank.
                if (exp < added) {
                    // Clamped at zero so negative EXP, which already trips at i=0, maps to
                    // RECRUIT.
                    return PlayerRank.PLAYER_RANK_MAP.get(Math.max(0, i - 1));
                }
            }
        }

        // EXP at or above the full sum of 253001 reaches the top rank.
        if (exp >= added) {
            return GENERAL;
        }

        return RECRUIT;
    }

    public static int getTotalRequiredEXPForRank(@Nonnull PlayerRank rank) {
        // Same running total that getRankFromEXP compares against, e.g. CORPORAL gives
        // 0+1+1000+2000+3000 = 6001.
        return PlayerRank.PLAYER_RANK_MAP.values().stream()
                .filter(playerRank -> playerRank.getID() <= rank.getID())
                .mapToInt(playerRank -> playerRank.expRequired)
                .sum();
    }

    public int getID() {
        return this.id;
    }

    public char getGraphic() {
        return this.graphic;
    }

    public String getDiscordRoleID() {
        return this.roleID;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTexture() {
        return this.texture;
    }

    public int getEXPRequired() {
        return this.expRequired;
    }

    @Override
    public boolean equals(Object obj) {
        // Two ranks are equal when their ids match, whatever their other fields hold.
        if (obj instanceof PlayerRank playerRank) {
            return playerRank.id == this.id;
        }

        return super.equals(obj);
    }
}
