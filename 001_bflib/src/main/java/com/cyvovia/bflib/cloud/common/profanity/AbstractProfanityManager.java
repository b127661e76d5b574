package com.cyvovia.bflib.cloud.common.profanity;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import it.unimi.dsi.fastutil.chars.Char2CharOpenHashMap;

import java.io.EOFException;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * AbstractProfanityManager is an abstract class for managing profanity filtering in messages.
 * It loads profanity rules from a JSON file, normalizes messages, and checks against those rules.
 */
public abstract class AbstractProfanityManager {

    private static final Char2CharOpenHashMap NORMALIZATION_MAP = new Char2CharOpenHashMap();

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

    @Nullable
    private List<Profanity> profanities;
    private boolean isActive;

    /**
     * Constructs an empty AbstractProfanityManager.
     * The manager is initially inactive.
     */
    public AbstractProfanityManager() {
        this.isActive = false;
        // An empty list with isActive false makes processMessage return 0 until setProfanities
        // supplies entries.
        this.profanities = Collections.emptyList();
    }

    /**
     * Constructs an AbstractProfanityManager by loading profanity rules from a JSON file.
     *
     * @param profanitiesFilePath The Path to the profanity rules JSON file.
     */
    public AbstractProfanityManager(@NotNull Path profanitiesFilePath) {
        final File profanitiesFile = profanitiesFilePath.toFile();
        if (!profanitiesFile.exists()) {
            // On this path profanities stays null, which is why processMessage checks for null as
            // well as isActive.
            this.isActive = false;
            this.log("The profanity filter has been disabled. ('%s' file not found)", profanitiesFile.getAbsolutePath());
            return;
        }

        // Use a try-with-resources block for automatic resource closing
        try (FileReader fileReader = new FileReader(profanitiesFile)) {
            final Gson gson = new Gson();
            this.profanities = gson.fromJson(fileReader, new TypeToken<List<Profanity>>() {
            }.getType());
            if (this.profanities == null) {
                throw new EOFException("The file is empty.");
            }
            // Patterns are initialised for every entry before the filter is marked active.
            this.profanities.forEach(Profanity::initPattern);

            this.isActive = true;
            this.log("The profanity filter has been enabled. ('%s' file found)", profanitiesFile.getAbsolutePath());

        } catch (IOException | JsonParseException e) {
            this.isActive = false;
            this.logError("The profanity filter has been disabled. (%s)", e.getMessage());
        }
    }

    /**
     * Updates the profanity manager with a new list of profanities.
     *
     * @param profanities The list of profanities to use.
     */
    public void setProfanities(@NotNull List<Profanity> profanities) {
        // The caller's list is stored as given, not copied. An empty list turns the filter off.
        this.profanities = profanities;
        this.profanities.forEach(Profanity::initPattern);
        this.isActive = !profanities.isEmpty();
        this.log("Profanity filter updated with %d entries. Active: %s", profanities.size(), this.isActive);
    }

    /**
     * Checks if the profanity filter is currently active.
     *
     * @return true if the filter is active, false otherwise.
     */
    public boolean isActive() {
        return isActive;
    }

    /**
     * Processes a message from a player, checking it for profanity.
     *
     * @param playerUUID The UUID of the player who sent the message.
     * @param message    The message to check.
     * @return The severity of the profanity found, or 0 if none is found.
     */
    public int processMessage(@NotNull UUID playerUUID, @NotNull String message) {
        if (!isActive || this.profanities == null) {
            return 0;
        }

        final String normalizedMessage = normalizeMessage(message);
        // Only a literal space counts as a word break. Tabs and newlines survive normalization but
        // still leave the message a single word, and an empty message also counts as one.
        final boolean isSingleWord = !normalizedMessage.contains(" ");
        int maxSeverity = 0;

        for (Profanity profanity : this.profanities) {
            // Skip this check if the profanity is set to be ignored on its own.
            if (isSingleWord && profanity.getIgnoreStandalone()) {
                continue;
            }

            Pattern pattern = profanity.getPattern();
            Matcher matcher = pattern.matcher(normalizedMessage);

            // A rule can match several times in one message. Every accepted match calls the
            // handler, so it may run more than once per message and per rule.
            while (matcher.find()) {
                final String matched = matcher.group();
                final boolean allowPartial = profanity.getAllowPartial();

                // Check for exceptions first. If it's an exception, ignore and continue.
                if (isException(profanity, matched)) {
                    continue;
                }

                // If partial matches are not allowed, ensure the found match is the exact profanity.
                if (!allowPartial && !matched.equalsIgnoreCase(profanity.getMatch())) {
                    continue;
                }

                // If we reach here, a valid profanity has been found.
                handleProfanityImmediately(playerUUID, profanity, message);
                // Starting from 0 means a negative severity never lowers the result below the
                // value returned when nothing matched.
                maxSeverity = Math.max(maxSeverity, profanity.getSeverity());
            }
        }

        return maxSeverity;
    }

    /**
     * Normalizes a message by replacing common substitutions with their letter equivalents
     * and filtering out non-alphabetic characters (except whitespace).
     *
     * @param message The original message.
     * @return The normalized message.
     */
    private @NotNull String normalizeMessage(@NotNull String message) {
        // Mapping runs before the letter filter, so '4' becomes 'a' instead of being dropped.
        // Other symbols and unmapped digits are removed, which joins their neighbours: "a.b"
        // becomes "ab". The result is never longer than the input.
        final StringBuilder normalized = new StringBuilder(message.length());
        for (char c : message.toCharArray()) {
            char replacement = NORMALIZATION_MAP.getOrDefault(c, c);
            // Keep the character only if it's a letter or whitespace. Convert to lowercase.
            if (Character.isLetter(replacement) || Character.isWhitespace(replacement)) {
                normalized.append(Character.toLowerCase(replacement));
            }
        }
        return normalized.toString();
    }

    /**
     * Checks if a matched string is an exception to the profanity rule.
     *
     * @param profanity The Profanity object containing the rule.
     * @param matched   The string that was matched by the pattern.
     * @return true if the matched string is an exception, false otherwise.
     */
    private boolean isException(@NotNull Profanity profanity, @NotNull String matched) {
        // Each exception is used as a regular expression in which every "*" is first replaced by
        // the matched text. The match is excused when it fully matches one of them. With no
        // exceptions this returns false.
        return profanity.getExceptions().stream()
                .map(exception -> exception.replace("*", matched))
                .anyMatch(matched::matches);
    }

    /**
     * Abstract method to be implemented by subclasses to handle profanity.
     * This method is called immediately when a profanity is detected.
     *
     * @param playerUUID     The UUID of the player who sent the message.
     * @param profanity      The specific Profanity that was triggered.
     * @param originalMessage The original, unmodified message.
     */
    protected abstract void handleProfanityImmediately(@NotNull UUID playerUUID, @NotNull Profanity profanity, @NotNull String originalMessage);

    /**
     * Abstract method for logging informational messages.
     *
     * @param message The message format string.
     * @param args    The arguments for the format string.
     */
    protected abstract void log(@NotNull String message, Object... args);

    /**
     * Abstract method for logging error messages.
     *
     * @param message The message format string.
     * @param args    The arguments for the format string.
     */
    protected abstract void logError(@NotNull String message, Object... args);
}
