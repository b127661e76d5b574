/*
 * Tests shared cloud types by sending them through their saved forms. One test walks the public
 * fields of CloudAchievements by reflection, checks each achievement sits in the registry map
 * under its own id, that the map holds nothing more, and that reward flags match. Others push clan
 * data through a byte stream and through an FDS compound, push a match party through FDS, and feed
 * a player group key and value settings one at a time.
 */
package com.cyvovia.bflib.cloud.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvovia.bflib.cloud.common.mm.MatchParty;
import com.cyvovia.bflib.cloud.common.mm.SearchGame;
import com.cyvovia.bflib.cloud.common.mm.SearchRegion;
import com.cyvovia.bflib.cloud.common.player.PlayerGroup;
import com.cyvovia.bflib.cloud.common.player.achievement.CloudAchievement;
import com.cyvovia.bflib.cloud.common.player.achievement.CloudAchievements;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class CloudCommonTest {

    @Test
    void everyAchievementIsRegisteredUnderItsIdAndDisabledOnesGiveNoReward() throws IllegalAccessException {
        int count = 0;
        // field.get(null) reads static values; fields that are not achievements fall through the
        // instanceof check.
        for (Field field : CloudAchievements.class.getFields()) {
            if (field.get(null) instanceof CloudAchievement achievement) {
                assertSame(achievement, CloudAchievements.ACHIEVEMENTS.get(achievement.getId()), field.getName());
                count++;
            }
        }
        // Equal counts mean nothing else was registered; a reused id would replace the earlier
        // entry and fail its assertSame above.
        assertEquals(count, CloudAchievements.ACHIEVEMENTS.size());
        assertFalse(CloudAchievements.ACH_USER_RAGEQUIT.hasReward());
        assertFalse(CloudAchievements.ACH_USER_BOOTCAMP.hasReward());
        assertTrue(CloudAchievements.ACH_STATS_KILLS_20.hasReward());
    }

    @Test
    void clanNamesAndClanDataThroughAStreamAndFDS() throws IOException {
        // These three names are expected to match the clan name pattern; the next four, one
        // letter, five letters, one with a space and one with '!', are not.
        for (String name : List.of("AB", "ab_1", "A-9Z")) {
            assertTrue(AbstractClanData.CLAN_NAME_PATTERN.matcher(name).matches(), name);
        }
        for (String name : List.of("A", "ABCDE", "a b", "ab!")) {
            assertFalse(AbstractClanData.CLAN_NAME_PATTERN.matcher(name).matches(), name);
        }

        UUID owner = UUID.randomUUID(), member = UUID.randomUUID();
        AbstractClanData clan = new AbstractClanData(UUID.randomUUID(), owner, "WOLF");
        clan.addMember(member);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        clan.writeToStream(new DataOutputStream(out));
        // The reader gets exactly the bytes written, so writeToStream and readFromStream must
        // agree on field order.
        AbstractClanData read = AbstractClanData.readFromStream(new DataInputStream(new ByteArrayInputStream(out.toByteArray())));
        assertEquals(List.of(clan.getClanId(), owner, "WOLF", List.of(member)),
                List.of(read.getClanId(), read.getOwner(), read.getName(), read.getMembers()));

        FDSTagCompound tag = new FDSTagCompound("clan");
        clan.writeToFDS(tag);
        // Starts from different ids and an empty name, so the check below shows readFromFDS
        // replaced every field.
        AbstractClanData loaded = new AbstractClanData(UUID.randomUUID(), UUID.randomUUID(), "");
        loaded.readFromFDS(tag);
        assertEquals(List.of(clan.getClanId(), owner, "WOLF", List.of(member)),
                List.of(loaded.getClanId(), loaded.getOwner(), loaded.getName(), loaded.getMembers()));
    }

    @Test
    void partySurvivesFDS() {
        UUID host = UUID.randomUUID(), member = UUID.randomUUID();
        MatchParty party = new MatchParty(host);
        party.addMember(member);
        party.setGame(SearchGame.GUN_GAME);
        party.setRegion(SearchRegion.EU);
        party.setSearching(true);
        FDSTagCompound tag = new FDSTagCompound("party");
        party.writeToFDS(tag);

        // The party is rebuilt from the tag alone; getPlayers is expected to list the host first,
        // then the member.
        MatchParty read = MatchParty.createMatchParty(tag);
        assertEquals(party.getId(), read.getId());
        assertEquals(List.of(host, member), read.getPlayers());
        assertEquals(party.getJoinSecret(), read.getJoinSecret());
        assertEquals(SearchGame.GUN_GAME, read.getGame());
        assertEquals(SearchRegion.EU, read.getRegion());
        assertTrue(read.isSearching());
    }

    @Test
    void groupProcessesEachKeyAndStarGrantsEverything() {
        PlayerGroup group = new PlayerGroup();
        // Color comes as a '#' hex string; 0xFF8800 is the int it is expected to give.
        group.process("color", "#FF8800");
        group.process("tag", "MOD");
        group.process("perm", GroupPermissions.PERMISSION_STAFF_PUNISH);
        // An unknown key must leave color, tag and permissions untouched.
        group.process("unknown", "ignored");
        assertEquals(0xFF8800, group.getColor());
        assertEquals("MOD", group.getTag());
        assertTrue(group.hasPermission(GroupPermissions.PERMISSION_STAFF_PUNISH));
        assertFalse(group.hasPermission(GroupPermissions.PERMISSION_STAFF_INGAME_ADMIN));

        // An empty color string is expected to give white, 0xFFFFFF.
        group.process("color", "");
        assertEquals(0xFFFFFF, group.getColor());
        // '*' is kept as a permission of its own next to PUNISH and makes hasPermission true for
        // one never added.
        group.process("perm", "*");
        assertTrue(group.hasPermission(GroupPermissions.PERMISSION_STAFF_INGAME_ADMIN));
        assertEquals(Set.of(GroupPermissions.PERMISSION_STAFF_PUNISH, "*"), Set.copyOf(group.permissions));
    }
}
