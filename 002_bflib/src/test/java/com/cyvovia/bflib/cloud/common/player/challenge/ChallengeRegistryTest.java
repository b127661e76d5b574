/*
 * Tests ChallengeRegistry. It builds a challenge from its class id and a JSON list of typed,
 * tagged fields, and feeds it events through updateChallenge until it completes. It then writes
 * the challenge as binary and reads it back, and checks that an unregistered id gives null both
 * when reading and when parsing.
 */
package com.cyvovia.bflib.cloud.common.player.challenge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

class ChallengeRegistryTest {

    /**
     * Event data whose "item" string the item-kill challenge compares with its own item.
     */
    private static FDSTagCompound killWith(String item) {
        FDSTagCompound data = new FDSTagCompound("kill");
        data.setString("item", item);
        return data;
    }

    @Test
    void parsedChallengeCountsItsItemCompletesAndTravels() {
        // Each JSON entry names a field, its value type and its value; here that gives item
        // "rifle" and a requirement of 3.
        Challenge challenge = ChallengeRegistry.parseChallenge(ChallengeRegistry.getChallengeId(ItemKillChallenge.class), """
                [{"tag": "item", "type": "STRING", "data": "rifle"},
                 {"tag": "amountRequired", "type": "INTEGER", "data": 3}]""");
        ItemKillChallenge itemKill = (ItemKillChallenge) challenge;
        assertEquals("rifle", itemKill.getItem());

        // Counts 2, since the event key is "kills" and the item matches.
        itemKill.updateChallenge("kills", 2, killWith("rifle"));
        // Ignored because the item is a pistol.
        itemKill.updateChallenge("kills", 5, killWith("pistol"));
        // Ignored because the event key is "deaths".
        itemKill.updateChallenge("deaths", 5, killWith("rifle"));
        assertEquals(2, itemKill.getAmount());
        assertFalse(itemKill.isCompleted());
        // 2 + 1 reaches the requirement of 3, so the challenge is complete.
        itemKill.updateChallenge("kills", 1, killWith("rifle"));
        assertTrue(itemKill.isCompleted());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ChallengeRegistry.writeChallenge(itemKill, new DataOutputStream(out));
        // readChallenge picks the class from the id that writeChallenge wrote first; item,
        // requirement and progress must all come back.
        ItemKillChallenge read = (ItemKillChallenge) ChallengeRegistry.readChallenge(new DataInputStream(new ByteArrayInputStream(out.toByteArray())));
        assertEquals(
                List.of("rifle", 3, 3),
                List.of(read.getItem(), read.getAmountRequired(), read.getAmount()));
    }

    @Test
    void killCountChallengeCountsEveryKill() {
        KillCountChallenge challenge = (KillCountChallenge) ChallengeRegistry.parseChallenge(ChallengeRegistry.getChallengeId(KillCountChallenge.class),
                "[{\"tag\": \"amountRequired\", \"type\": \"INTEGER\", \"data\": 2}]");
        // Null data is accepted here because the kill-count challenge counts every kill without
        // looking at the item; 2 of 2 completes it.
        challenge.updateChallenge("kills", 2, null);
        assertTrue(challenge.isCompleted());
        assertEquals(40, challenge.getExpReward());
    }

    @Test
    void unregisteredHashReadsAsNull() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writes only a leading int that no challenge is registered under, and readChallenge
        // answers with null instead of reading further.
        new DataOutputStream(out).writeInt(12345);
        assertNull(ChallengeRegistry.readChallenge(new DataInputStream(new ByteArrayInputStream(out.toByteArray()))));
        assertNull(ChallengeRegistry.parseChallenge(12345, "[]"));
    }
}
