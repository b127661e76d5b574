/*
 * Tests AbstractProfanityManager through a subclass that records every handled match together with
 * its message, using rules written as JSON into a temporary directory. processMessage returns the
 * highest severity matched in a message, or 0 when nothing matches or the rules file could not be
 * loaded.
 */
package com.cyvovia.bflib.cloud.common.profanity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nonnull;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProfanityManagerTest {

    private static final UUID PLAYER = UUID.randomUUID();

    @TempDir
    Path dir;

    /**
     * Records each handled profanity as "match:message" and turns off both log methods.
     */
    static class Manager extends AbstractProfanityManager {
        final List<String> handled = new ArrayList<>();

        Manager(String path) {
            super(path);
        }

        @Override
        protected void handleProfanityImmediately(@Nonnull UUID playerUUID, @Nonnull Profanity profanity, @Nonnull String message) {
            this.handled.add(profanity.getMatch() + ":" + message);
        }

        @Override
        protected void log(@Nonnull String format, Object... args) {
        }

        @Override
        protected void logError(@Nonnull String format, Object... args) {
        }
    }

    private Manager manager() throws IOException {
        Path rules = dir.resolve("profanities.json");
        // Rules: "hello" and "beast" match whole words only; "bad" also matches inside longer
        // words except "badge"; "nope" matches partially but its "*" exception excuses it.
        Files.writeString(rules, """
                [
                  {"match": "hello", "severity": 2},
                  {"match": "beast", "severity": 5},
                  {"match": "bad", "severity": 3, "allowPartial": true, "exceptions": ["badge"]},
                  {"match": "nope", "severity": 4, "allowPartial": true, "exceptions": ["*"]}
                ]""");
        return new Manager(rules.toString());
    }

    @Test
    void lookAlikesAreCaughtAndTheHighestSeverityWins() throws IOException {
        Manager manager = manager();
        // "H3ll0" and "B3@$T" are caught through their look-alike letters; 5 beats 2, and both
        // hits are handled in rule order.
        assertEquals(5, manager.processMessage(PLAYER, "H3ll0 you B3@$T"));
        assertEquals(List.of("hello:H3ll0 you B3@$T", "beast:H3ll0 you B3@$T"), manager.handled);
    }

    @Test
    void longerWordsCountOnlyForPartialRulesAndExceptionsExcuse() throws IOException {
        Manager manager = manager();
        // "othello" and "beasts" only contain rule words, and those rules do not allow partial
        // matches, so the result is 0.
        assertEquals(0, manager.processMessage(PLAYER, "othello beasts"));
        // "baddest" contains "bad", whose rule allows partial matches, so the result is 3.
        assertEquals(3, manager.processMessage(PLAYER, "so baddest"));
        // "badge" is excused by name, and the "*" exception excuses both "nope" and "nopes".
        assertEquals(0, manager.processMessage(PLAYER, "my badge, nope, nopes"));
        // Across all three calls, only the "baddest" message reached the handler.
        assertEquals(List.of("bad:so baddest"), manager.handled);
    }

    @Test
    void missingFileLeavesTheFilterInactive() {
        // When the rules file is missing, the filter is inactive and even a listed word scores 0.
        Manager manager = new Manager(dir.resolve("absent.json").toString());
        assertFalse(manager.isActive());
        assertEquals(0, manager.processMessage(PLAYER, "hello"));
    }
}
