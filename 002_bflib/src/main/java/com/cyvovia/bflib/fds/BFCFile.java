/*
 * Reads typed settings from a key=value text file, creating the file and its folders on
 * construction when absent. Typed getters hand their default, as text, to read, which scans the
 * file on each call and returns the text after the first matching key. A missing key is appended
 * with its default, so later reads find it.
 */
package com.cyvovia.bflib.fds;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BFCFile {

    public static final Logger LOGGER = LogManager.getLogger("FDS File");

    private final String location;
    private final String title;

    public BFCFile(@Nonnull String title, @Nonnull String location) {
        this.title = title;
        this.location = location;

        final File file = new File(this.location);
        // An existing file is left untouched; only a missing file triggers directory and file
        // creation.
        if (file.exists()) {
            return;
        }

        // A bare file name has no parent to create. mkdirs also returns false when the
        // directories already exist, not only when creation fails.
        if (file.getParentFile() != null && !file.getParentFile().mkdirs()) {
            LOGGER.log(Level.ERROR, "Error creating parent directories for file {}", title);
        }

        try {
            if (!file.createNewFile()) {
                LOGGER.log( Level.ERROR, "Error creating new file {}. (Does the file already exist?)", title);
            }
        } catch (IOException e) {
            LOGGER.log(Level.ERROR, "Error creating new file {}", title, e);
        }
    }

    public int getInteger(@Nonnull String key, int defaultValue) {
        // The stored text is parsed, so a non-numeric value in the file makes Integer.parseInt
        // throw NumberFormatException; the default only applies when the key is missing or the
        // file can't be read.
        return Integer.parseInt(this.read(key, String.valueOf(defaultValue), null));
    }

    public int getInteger(@Nonnull String key, int defaultValue, @Nonnull String note) {
        return Integer.parseInt(this.read(key, String.valueOf(defaultValue), note));
    }

    public String getString(@Nonnull String key, @Nonnull String defaultValue) {
        return this.read(key, defaultValue, null);
    }

    public String getString(@Nonnull String key, @Nonnull String defaultValue, @Nonnull String note) {
        return this.read(key, defaultValue, note);
    }

    public boolean getBoolean(@Nonnull String key, boolean defaultValue) {
        // Boolean.parseBoolean gives true only for "true" in any case; any other stored text reads
        // as false.
        return Boolean.parseBoolean(this.read(key, String.valueOf(defaultValue), null));
    }

    public boolean getBoolean(@Nonnull String key, boolean defaultValue, @Nonnull String note) {
        return Boolean.parseBoolean(this.read(key, String.valueOf(defaultValue), note));
    }

    @SuppressWarnings("SameParameterValue")
    public String read(@Nonnull String key, @Nonnull String defaultValue, @Nullable String note) {
        // Dots become dashes, so "a.b" and "a-b" look up and write the same line.
        key = key.replace(".", "-");

        File file = new File(this.location);
        try (FileReader fileReader = new FileReader(file); BufferedReader br = new BufferedReader(fileReader)) {
            String line;

            while ((line = br.readLine()) != null) {
                // Comment lines, including notes written by this method, are never matched as
                // keys.
                if (line.startsWith("//")) {
                    continue;
                }

                // A line matches when the text before its first '=' equals the key; the value is
                // all that follows that '=', and may be empty or hold more '='.
                if (line.split("=", 2)[0].equals(key)) {
                    return line.split("=", 2)[1];
                }
            }

            // Key not present: append it with its default value
            FileWriter fw = new FileWriter(file, true);
            BufferedWriter bw = new BufferedWriter(fw);

            // A note goes on its own // line directly above its key, so later scans skip it.
            if (note != null) {
                bw.write("//" + note);
                bw.newLine();
            }

            bw.write(key + "=" + defaultValue);
            bw.newLine();
            // Closing flushes the buffered lines to the file before the default is returned.
            bw.close();

            return defaultValue;
        } catch (IOException e) {
            LOGGER.log(Level.ERROR, "Error reading line from config {}", title, e);
            // On an I/O error the default is returned without being stored, for example when the
            // file couldn't be created.
            return defaultValue;
        }
    }
}
