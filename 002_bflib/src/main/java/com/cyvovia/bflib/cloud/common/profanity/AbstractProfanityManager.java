/*
 * Loads a JSON list of Profanity rules once, at construction, and then checks chat messages
 * against them. For each accepted hit it calls the subclass and returns the highest severity
 * found. The constructor decides for good whether the filter is active. processMessage first
 * normalizes the text: look-alike symbols become letters, other non-letters are dropped and
 * everything is lowercased. It then runs each rule's pattern over that text. Overrides of log and
 * logError run inside this constructor, before the subclass constructor body, so they must not
 * depend on subclass fields.
 */
package com.cyvovia.bflib.cloud.common.profanity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

public abstract class AbstractProfanityManager {

    /**
     * Shared by every instance and filled only by the static block below. Each entry maps a digit
     * or symbol to the letter it resembles.
     */
    private static final Map<Character, Character> NORMALIZATION_MAP = new HashMap<>();
    /**
     * Stays null when the file is missing or fails to load; processMessage reads it only after
     * checking isActive.
     */
    private List<Profanity> profanities;
    private boolean isActive;

    public AbstractProfanityManager(@Nonnull String profanitiesFilePath) {
        final File file = new File(profanitiesFilePath);

        if (!file.exists()) {
            this.isActive = false; // Set inactive if file is missing
            this.log("The profanity filter has been disabled. ('%s' file not found)", file.getAbsolutePath());
            return;
        }

        try (FileReader fileReader = new FileReader(file)) {
            final Gson gson = new Gson();
            this.profanities = gson.fromJson(fileReader, new TypeToken<List<Profanity>>() {
            }.getType());
            // Gson returns null when the reader is already at end of input, as with an empty file;
            // throwing here routes that case into the catch below.
            if (this.profanities == null) {
                throw new EOFException("The file is empty.");
            }
            // Each rule's pattern is prepared before the filter is switched on, because
            // processMessage calls getPattern on every rule.
            this.profanities.forEach(Profanity::initPattern);
            this.isActive = true; // Set active if file is loaded successfully
            this.log("The profanity filter has been enabled. ('%s' file found)", file.getAbsolutePath());
        } catch (IOException | JsonParseException e) {
            this.isActive = false; // Set inactive if exception occurs
            this.logError("The profanity filter has been disabled. (%s)", e.getMessage());
        }
    }

    static {
        NORMALIZATION_MAP.put('0', 'o');
        NORMALIZATION_MAP.put('1', 'i');
        NORMALIZATION_MAP.put('!', 'i');
        NORMALIZATION_MAP.put('3', 'e');
        NORMALIZATION_MAP.put('4', 'a');
        NORMALIZATION_MAP.put('@', 'a');
        NORMALIZATION_MAP.put('5', 's');
        NORMALIZATION_MAP.put('$', 's');
        NORMALIZATION_MAP.put('7', 't');
        NORMALIZATION_MAP.put('8', 'b');
        NORMALIZATION_MAP.put('#', 'h');
    }

    public boolean isActive() {
        return this.isActive;
    }

    /**
     * Returns 0 when inactive or when nothing matches. handleProfanityImmediately runs once per
     * accepted match, so a rule found twice is reported twice, and it receives the original
     * message rather than the normalized one.
     */
    public int processMessage(@Nonnull UUID playerUUID, @Nonnull String message) {
        if (!this.isActive) {
            return 0;
        }

        final String normalizedMessage = normalizeMessage(message);
        int maxSeverity = 0;

        for (Profanity profanity : this.profanities) {
            final Pattern pattern = profanity.getPattern();
            final Matcher matcher = pattern.matcher(normalizedMessage);

            while (matcher.find()) {
                final String matched = matcher.group();
                final boolean allowPartial = profanity.getAllowPartial();

                // Example: a rule whose match is "ass" with allowPartial false, and whose pattern
                // finds "asses", is skipped because "asses" is not equal to "ass". With
                // allowPartial true the same hit counts.
                if (!isException(profanity, matched) && (allowPartial || matched.equalsIgnoreCase(profanity.getMatch()))) {
                    handleProfanityImmediately(playerUUID, profanity, message);
                    maxSeverity = Math.max(maxSeverity, profanity.getSeverity());
                }
            }
        }

        return maxSeverity;
    }

    /**
     * Example: "H3ll0 W0rld!" becomes "hello worldi" because '3'→e, '0'→o and '!'→i. "b2b" becomes
     * "bb" because '2' has no mapping and is not a letter. The output can be shorter than the
     * input, so match positions do not line up with the original message.
     */
    private String normalizeMessage(@Nonnull String message) {
        final StringBuilder normalized = new StringBuilder(message.length());
        final char[] messageChars = message.toCharArray();

        for (char c : messageChars) {
            final char replacement = NORMALIZATION_MAP.getOrDefault(c, c);
            if (Character.isLetter(replacement) || Character.isWhitespace(replacement)) {
                normalized.append(Character.toLowerCase(replacement));
            }
        }

        return normalized.toString();
    }

    /**
     * Each exception string has every "*" replaced by the matched text and is then used as a regex
     * that must match the whole matched text. An empty exception list never excuses a match.
     * Example: the exception "as+" excuses "asss".
     */
    private boolean isException(@Nonnull Profanity profanity, @Nonnull String matched) {
        return profanity.getExceptions().stream()
                .map(exception -> exception.replace("*", matched))
                .anyMatch(matched::matches);
    }

    /**
     * Called from processMessage for every accepted match, possibly several times for one message.
     */
    protected abstract void handleProfanityImmediately(@Nonnull UUID playerUUID, @Nonnull Profanity profanity, @Nonnull String message);

    protected abstract void log(@Nonnull String format, Object... args);

    protected abstract void logError(@Nonnull String format, Object... args);
}
