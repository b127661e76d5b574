/*
 * Tests how player data survives writing to and reading from an FDS tag under the DATABASE,
 * PLAYER_REQUEST and SERVER_REQUEST contexts, where each context keeps a different set of fields.
 * It also tests how rank follows exp and how time played, emeralds and punishments are counted.
 * fullPlayer builds one player with every checked field set. roundTrip writes that player into a
 * tag under a context and reads the tag into a new, empty TestPlayerData. assertEquippedAndBooster
 * checks the inventory and booster fields that the DATABASE and PLAYER_REQUEST contexts both keep.
 */
package com.cyvovia.bflib.cloud.common.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvovia.bflib.cloud.common.item.CloudItemType;
import com.cyvovia.bflib.cloud.common.item.types.CloudItemGun;
import com.cyvovia.bflib.cloud.common.mm.MatchParty;
import com.cyvovia.bflib.cloud.common.player.AbstractPlayerCloudData.PlayerDataContext;
import com.cyvovia.bflib.cloud.common.player.achievement.CloudAchievements;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.util.Date;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

// Item ids are global: this class uses 3000 to 3099.
class PlayerCloudDataTest {

    /**
     * Id 3000 falls in this class's reserved range; the id string is the key that
     * assertEquippedAndBooster reads the equipped stack back under.
     */
    static final CloudItemGun GUN = new CloudItemGun(3000, "Rifle", "bf:data_rifle");
    /**
     * Random, but shared by the writer and the assertion, so the equipped-stack check compares
     * against the same value.
     */
    static final UUID EQUIPPED = UUID.randomUUID();

    static TestPlayerData fullPlayer() {
        TestPlayerData data = new TestPlayerData();
        data.setUsername("Gus");
        // 6001 is the first exp that the rank test expects to give Corporal.
        data.setExp(6001);
        data.addEmeralds(40);
        data.setKills(12);
        data.setStatus(PlayerStatus.STATUS_GAME);
        data.setMood("calm");
        data.addAchievement(CloudAchievements.ACH_STATS_HEADSHOT_10.getId());
        data.addAchievement(CloudAchievements.ACH_STATS_KILLS_20.getId());
        data.setClassExp(2, 300);
        // The test only checks that some party comes back, not what it holds.
        data.setParty(new MatchParty(data.getId()));
        data.getInventory().getEquippedItem(CloudItemType.GUN).setCloudStackUUID(EQUIPPED, GUN);
        // Multiplier 2 is the value assertEquippedAndBooster expects after reading.
        data.addBooster(new Booster(BoosterType.EXP, 60, 2));
        // Lasts a day, so the mute is still active when the SERVER_REQUEST read counts active
        // mutes.
        data.addPunishment(new Punishment(1, TimeUnit.DAYS, "spam", PunishmentType.MUTE, UUID.randomUUID()));
        return data;
    }

    /**
     * A new fullPlayer is built on every call, so the contexts never share state, and any field a
     * context leaves out keeps the reader's default value.
     */
    static TestPlayerData roundTrip(PlayerDataContext context) {
        FDSTagCompound tag = new FDSTagCompound("player");
        fullPlayer().writeToFDS(context, tag);
        TestPlayerData read = new TestPlayerData();
        read.readFromFDS(context, tag);
        return read;
    }

    static void assertEquippedAndBooster(TestPlayerData read) {
        assertEquals(EQUIPPED, read.getInventory().getEquippedItem(CloudItemType.GUN).getCloudStackUUID("bf:data_rifle"));
        assertEquals(1, read.getActiveBoosters().size());
        assertEquals(2, read.getActiveBoosters().get(0).getMultiplier());
    }

    @Test
    void eachContextCarriesItsOwnPart() {
        // DATABASE keeps inventory and boosters only: username falls back to "Unknown", exp to 0,
        // and the punishment is dropped.
        TestPlayerData database = roundTrip(PlayerDataContext.DATABASE);
        assertEquippedAndBooster(database);
        assertEquals("Unknown", database.getUsername());
        assertEquals(0, database.getExp());
        assertTrue(database.getPunishments().isEmpty());

        // PLAYER_REQUEST keeps the profile fields and the party but still drops punishments.
        TestPlayerData player = roundTrip(PlayerDataContext.PLAYER_REQUEST);
        assertEquippedAndBooster(player);
        assertEquals("Gus", player.getUsername());
        assertEquals(6001, player.getExp());
        assertEquals(40, player.getEmeralds());
        assertEquals(12, player.getKills());
        assertEquals(PlayerStatus.STATUS_GAME, player.getStatus());
        assertEquals(Optional.of("calm"), player.getMood());
        assertEquals(new IntArrayList(new int[]{CloudAchievements.ACH_STATS_HEADSHOT_10.getId(), CloudAchievements.ACH_STATS_KILLS_20.getId()}), player.getAchievements());
        assertEquals(300, player.getExpForClass(2));
        assertTrue(player.getParty().isPresent());
        assertTrue(player.getPunishments().isEmpty());

        // Only SERVER_REQUEST brings the punishment back, so the mute counts as active again.
        TestPlayerData server = roundTrip(PlayerDataContext.SERVER_REQUEST);
        assertEquals("Gus", server.getUsername());
        assertEquals(1, server.getActivePunishmentCount(PunishmentType.MUTE));
    }

    @Test
    void rankFollowsExpAtTheEdges() {
        TestPlayerData data = new TestPlayerData();
        // The 6000 and 6001 pair pins the Corporal threshold between them; the message names the
        // exp, so a failure shows which edge broke.
        for (Object[] edge : new Object[][]{{0, "Recruit"}, {500, "Private"}, {6000, "Pvt. 1st Class"}, {6001, "Corporal"}, {10_000_000, "General"}}) {
            data.setExp((int) edge[0]);
            assertEquals(edge[1], data.getRank().getTitle(), "exp " + edge[0]);
        }
    }

    @Test
    void timePlayedEmeraldsAndPunishments() {
        TestPlayerData data = new TestPlayerData();
        // 5400 seconds gives 1.5 hours and 90 minutes, so time played is kept in seconds.
        data.setTimePlayed(5400);
        assertEquals(1.5, data.getHoursPlayed());
        assertEquals(90.0, data.getMinutesPlayed());
        data.setTimePlayed(100);
        // 100 seconds is 1.666… minutes, and 1.7 is expected, so minutes are rounded to one
        // decimal.
        assertEquals(1.7, data.getMinutesPlayed());

        data.addEmeralds(10);
        // Starting from 0, adding 10 and removing 15 gives 0 rather than -5, so the balance stops
        // at zero.
        data.removeEmeralds(15);
        assertEquals(0, data.getEmeralds());

        UUID staff = UUID.randomUUID();
        data.addPunishment(new Punishment(2, TimeUnit.HOURS, "cheating", PunishmentType.BAN, staff));
        data.addPunishment(new Punishment(2, TimeUnit.HOURS, "spam", PunishmentType.MUTE, staff));
        // Once closed, this mute counts toward getPunishmentCount (2) but not toward the active
        // count (1).
        Punishment closed = new Punishment(2, TimeUnit.HOURS, "spam", PunishmentType.MUTE, staff);
        closed.close();
        data.addPunishment(closed);
        Punishment ended = new Punishment(2, TimeUnit.HOURS, "queue dodging", PunishmentType.BAN_MM, staff);
        // Ending one second in the past makes the matchmaking ban expired, so it is not active.
        ended.setEnding(new Date(System.currentTimeMillis() - 1000));
        data.addPunishment(ended);

        assertEquals(1, data.getActivePunishmentCount(PunishmentType.BAN));
        assertEquals(1, data.getActivePunishmentCount(PunishmentType.MUTE));
        assertEquals(2, data.getPunishmentCount(PunishmentType.MUTE));
        assertFalse(data.hasActivePunishment(PunishmentType.BAN_MM));
        // The ban and the open mute are the only active ones.
        assertEquals(2, data.getActivePunishments().size());
    }
}
