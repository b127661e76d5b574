/*
 * Exercises the key=value config file. A key that is absent is appended together with its default,
 * with any note written as a "//" line before it. Dots in keys become dashes. A value is
 * everything after the first '=' and may be empty. Repeated reads must not leak file handles, a
 * bare name creates the file in the working directory, and a non-numeric value fails getInteger.
 */
package com.cyvovia.bflib.fds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BFCFileTest {

    @TempDir
    Path dir;

    @Test
    void missingKeyIsAppendedWithItsNoteAndFoundOnTheNextRead() throws IOException {
        // The "sub" directory does not exist yet, so writing the file must create it.
        Path path = dir.resolve("sub/config.bfc");
        BFCFile file = new BFCFile("test", path.toString());

        // "max.players" is stored as "max-players", with the note on the line above it.
        assertEquals(7, file.getInteger("max.players", 7, "most players"));
        assertEquals(List.of("//most players", "max-players=7"), Files.readAllLines(path));

        // The stored 7 wins over the new default 3, and the dashed key finds the same entry.
        assertEquals(7, file.getInteger("max-players", 3));
        assertEquals("name", file.getString("title", "name"));
        assertEquals(List.of("//most players", "max-players=7", "title=name"), Files.readAllLines(path));
    }

    @Test
    void valueIsAllAfterTheFirstEqualsSignAndMayBeEmpty() throws IOException {
        Path path = dir.resolve("config.bfc");
        // motd has an empty value and url contains a second '=', covering both edge cases of the
        // split.
        Files.writeString(path, "motd=\nurl=host?a=b\n");
        BFCFile file = new BFCFile("test", path.toString());

        assertEquals("", file.getString("motd", "welcome"));
        assertEquals("host?a=b", file.getString("url", "none"));
    }

    @Test
    void readsCloseTheFile() throws IOException {
        Path path = dir.resolve("config.bfc");
        Files.writeString(path, "port=25565\n");
        BFCFile file = new BFCFile("test", path.toString());

        // Counts the process's open descriptors through /proc/self/fd, so this check only works on
        // Linux; 50 reads must add fewer than 10, which leaves slack for descriptors the JVM opens
        // on its own.
        long before = openFiles();
        for (int i = 0; i < 50; i++) {
            assertEquals(25565, file.getInteger("port", 1));
        }
        assertTrue(openFiles() < before + 10);
    }

    private static long openFiles() throws IOException {
        // The listing stream holds a descriptor of its own, so it is closed by try-with-resources
        // and does not skew later counts.
        try (Stream<Path> files = Files.list(Path.of("/proc/self/fd"))) {
            return files.count();
        }
    }

    @Test
    void bareNameIsCreatedBesideTheProgram() {
        // A relative File resolves against the working directory; the finally block removes it
        // even when the assertion fails.
        File bare = new File("bfc-bare-name-test.bfc");
        try {
            new BFCFile("test", bare.getName());
            assertTrue(bare.isFile());
        } finally {
            bare.delete();
        }
    }

    @Test
    void nonNumericValueThrowsOnGetInteger() throws IOException {
        Path path = dir.resolve("config.bfc");
        Files.writeString(path, "port=abc\n");
        BFCFile file = new BFCFile("test", path.toString());

        assertThrows(NumberFormatException.class, () -> file.getInteger("port", 1));
    }
}
