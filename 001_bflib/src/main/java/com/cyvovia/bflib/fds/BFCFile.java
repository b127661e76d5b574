/*
 * Stores key=value settings in a text file, created with its directories on construction if
 * absent. Every read rescans the file. A missing key is appended with its default, optionally
 * after a "//" note line, so the file fills in as keys are first requested.
 */
package com.cyvovia.bflib.fds;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.annotation.Nullable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;

public class BFCFile {
    @NotNull
    private static final Logger LOGGER = LogManager.getLogger("FDSFile");

    @NotNull
    private final String location;

    @NotNull
    private final String title;

    /**
     * Only creates the file when it is missing, leaving an existing file untouched. Failures are
     * logged rather than thrown.
     */
    public BFCFile(@NotNull String title, @NotNull String location) {
        this.title = title;
        this.location = location;

        File dataFile = new File(location);
        if (!dataFile.exists()) {

            // Create directories.
            // A bare file name has no parent to create.
            if (dataFile.getParentFile() != null && !dataFile.getParentFile().mkdirs())
                LOGGER.error("Error creating parent directories for file {}", title);

            // Create new file.
            try {
                if (!dataFile.createNewFile())
                    LOGGER.error("Error creating new file {}. (Does the file already exist?)", title);
            } catch (IOException e) {
                LOGGER.error("Error creating new file {}", title, e);
            }
        }
    }

    @NotNull
    public String getString(@NotNull String tag, @NotNull String defaultValue) {
        return read(tag, defaultValue, null);
    }

    @NotNull
    public String getString(@NotNull String tag, @NotNull String defaultValue, @NotNull String noteSection) {
        return read(tag, defaultValue, noteSection);
    }

    public boolean getBoolean(@NotNull String tag, boolean defaultValue) {
        // Boolean.parseBoolean gives true only for "true" in any letter case, so a stored "yes" or
        // "1" reads as false.
        return Boolean.parseBoolean(read(tag, String.valueOf(defaultValue), null));
    }

    @NotNull
    public String read(@NotNull String tag, @NotNull String defaultValue, @Nullable String noteSection) {
        // Dots in the key become dashes, so "a.b" is looked up and stored as "a-b".
        tag = tag.replace(".", "-");
        File dataFile = new File(location);
        try (FileReader fileReader = new FileReader(dataFile); BufferedReader bufferedReader = new BufferedReader(fileReader)) {
            String line;

            while ((line = bufferedReader.readLine()) != null) {
                // Note lines written by this method start with "//" and are skipped, so they never
                // match a key.
                if (!line.startsWith("//")) {
                    // The value is all after the first "=", and may be empty or hold more "=".
                    String[] rawSplit = line.split("=", 2);
                    if (rawSplit[0].equals(tag))
                        return rawSplit[1];
                }
            }

            // Key not present yet: append it with its default value.
            FileWriter fileWriter = new FileWriter(dataFile, true);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            // The note line goes directly above the new key, and only when that key is first
            // added.
            if (noteSection != null) {
                bufferedWriter.write("//" + noteSection);
                bufferedWriter.newLine();
            }
            bufferedWriter.write(tag + "=" + defaultValue);
            bufferedWriter.newLine();
            bufferedWriter.close();

            return defaultValue;
        } catch (IOException e) {
            LOGGER.error("Error reading line from config {}", title, e);
        }
        // Reached only after an IOException, which is logged, so callers always get a value and
        // never the exception.
        return defaultValue;
    }
}
