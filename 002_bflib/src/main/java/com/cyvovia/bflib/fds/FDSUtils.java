package com.cyvovia.bflib.fds;

import com.cyvovia.bflib.fds.tag.FDSTagCompound;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.annotation.Nonnull;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FDSUtils {
    public static final Logger LOGGER = LogManager.getLogger("FDS");
    static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Writes the compound as pretty-printed JSON, replacing any existing file. If the old file
     * cannot be deleted, it returns without writing and without logging.
     */
    public static void writeToFile(@Nonnull File file, @Nonnull FDSTagCompound tagCompound) {
        File parentDirectory = file.getParentFile();

        if (file.exists()) {
            if (!file.delete()) {
                return;
            }
        }

        // A bare file name has no parent directory; otherwise every missing level is created.
        if (parentDirectory != null && !parentDirectory.exists() && !parentDirectory.mkdirs()) {
            return;
        }

        try (FileWriter writer = new FileWriter(file)) {
            GSON.toJson(tagCompound.toJson(), writer);
        } catch (IOException e) {
            LOGGER.log(Level.ERROR, "Failed to write FDS to file.", e);
        }

    }

    /**
     * A missing or empty file yields an empty compound. An I/O or JSON error is logged and the
     * compound is still returned.
     */
    public static FDSTagCompound readFromFile(@Nonnull File file) {
        FDSTagCompound tag = new FDSTagCompound();

        if (!file.exists())
            return tag;

        try (FileReader reader = new FileReader(file); BufferedReader bufferedReader = new BufferedReader(reader)) {
            // Expects the top-level JSON value to be an array; an empty file gives null.
            JsonArray jsonArray = GSON.fromJson(bufferedReader, JsonArray.class);
            if (jsonArray != null) {
                tag.fromJson(jsonArray);
            }
        } catch (IOException | JsonParseException e) {
            LOGGER.log(Level.ERROR, "Failed to read FDS from file.", e);
        }

        return tag;
    }
}
