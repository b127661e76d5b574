package com.cyvovia.bflib.fds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BFCFileTest {

    @TempDir
    Path dir;

    @Test
    void missingKeyIsAppendedWithItsNoteAndFoundOnTheNextRead() throws IOException {
        Path path = dir.resolve("sub/config.bfc");
        BFCFile file = new BFCFile("test", path.toString());

        assertEquals(7, file.getInteger("max.players", 7, "most players"));
        assertEquals(List.of("//most players", "max-players=7"), Files.readAllLines(path));

        assertEquals(7, file.getInteger("max-players", 3));
        assertEquals("name", file.getString("title", "name"));
        assertEquals(List.of("//most players", "max-players=7", "title=name"), Files.readAllLines(path));
    }

    @Test
    void nonNumericValueThrowsOnGetInteger() throws IOException {
        Path path = dir.resolve("config.bfc");
        Files.writeString(path, "port=abc\n");
        BFCFile file = new BFCFile("test", path.toString());

        assertThrows(NumberFormatException.class, () -> file.getInteger("port", 1));
    }
}
