/*
 * Checks that a tag compound holding one entry of each supported type survives every path the
 * library offers: the binary stream form, a file written and read through FDSUtils, a copy, and a
 * second binary pass of the loaded result. A shared builder and checker let each path be verified
 * against the same twelve entries. Further tests cover copies of nested compounds that share a
 * tag, bare file names, numbers read from strings, defaults for absent keys, an unknown type byte
 * and a missing file.
 */
package com.cyvovia.bflib.fds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyvovia.bflib.fds.tag.FDSPosition;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FDSTagCompoundTest {

    /**
     * Two fixed, distinct UUIDs keep equality and list-order checks repeatable.
     */
    private static final UUID ID = UUID.fromString("123e4567-e89b-12d3-a456-426614174000");
    private static final UUID OTHER = UUID.fromString("00000000-0000-0001-0000-000000000002");

    @TempDir
    File dir;

    /**
     * Builds a compound tagged "root" with twelve entries, one for each setter used below,
     * including a nested compound that holds an integer.
     */
    static FDSTagCompound fullCompound() {
        FDSTagCompound inner = new FDSTagCompound("inner");
        inner.setInteger("level", 42);
        FDSTagCompound compound = new FDSTagCompound("root");
        compound.setTagCompound("inner", inner);
        compound.setString("name", "Gus");
        // The coordinates mix a fraction, a negative value and plain integers, so sign and
        // conversion to double are both exercised.
        compound.setPositionArrayList("spawns", List.of(new FDSPosition("a", 1.5, 2, -3), new FDSPosition("b", 4, 5, 6)));
        compound.setUUIDArrayList("friends", List.of(ID, OTHER));
        // Unsorted values 3, 1, 2 reveal any reordering on the way through.
        compound.setIntegerArrayList("achievements", new IntArrayList(new int[]{3, 1, 2}));
        compound.setStringArrayList("names", List.of("x", "y"));
        compound.setLong("created", 1_700_000_000_000L);
        // A negative byte checks that the sign survives.
        compound.setByte("flag", (byte) -7);
        compound.setBoolean("online", true);
        compound.setDouble("ratio", 0.25);
        compound.setFloat("speed", 1.5f);
        compound.setUUID("id", ID);
        return compound;
    }

    static void assertFull(FDSTagCompound compound) {
        // Twelve matches the entries set in fullCompound, so a lost or extra entry fails here.
        assertEquals(12, compound.getValue().size());
        assertEquals(42, compound.getTagCompound("inner").getInteger("level"));
        assertEquals("Gus", compound.getString("name"));
        List<FDSPosition> spawns = compound.getPositionArrayList("spawns");
        assertEquals(2, spawns.size());
        // The integer arguments 2 and -3 must come back as 2.0 and -3.0, because the expected list
        // holds Double values.
        assertEquals(List.of(1.5, 2.0, -3.0), List.of(spawns.get(0).x, spawns.get(0).y, spawns.get(0).z));
        assertEquals(6.0, spawns.get(1).z);
        assertEquals(List.of(ID, OTHER), compound.getUUIDArrayList("friends"));
        assertEquals(new IntArrayList(new int[]{3, 1, 2}), compound.getIntegerArrayList("achievements"));
        assertEquals(List.of("x", "y"), compound.getStringArrayList("names"));
        assertEquals(1_700_000_000_000L, compound.getLong("created"));
        assertEquals((byte) -7, compound.getByte("flag"));
        assertTrue(compound.getBoolean("online"));
        assertEquals(0.25, compound.getDouble("ratio"));
        assertEquals(1.5f, compound.getFloat("speed"));
        assertEquals(ID, compound.getUUID("id"));
    }

    @Test
    void everyTypeSurvivesStreamFileAndCopy() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        fullCompound().writeData(new DataOutputStream(bytes));
        // Built without a tag, so the "root" checked next must have come from the stream.
        FDSTagCompound read = new FDSTagCompound();
        read.readData(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals("root", read.getTag());
        assertFull(read);

        // The parent directories "a/b" are absent, so writeToFile must create them.
        File file = new File(dir, "a/b/data.json");
        FDSUtils.writeToFile(file, read);
        FDSTagCompound loaded = FDSUtils.readFromFile(file);
        assertFull(loaded);
        // The copy must hold all twelve entries, just as the loaded compound does.
        assertFull(loaded.copy());

        // Reuses the buffer to check that a compound that came through the file can still be
        // written and read in the binary form.
        bytes.reset();
        loaded.writeData(new DataOutputStream(bytes));
        FDSTagCompound reread = new FDSTagCompound();
        reread.readData(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertFull(reread);
    }

    @Test
    void copyKeepsEachEntryUnderItsKey() {
        FDSTagCompound compound = new FDSTagCompound("root");
        // Both nested compounds carry the tag "same"; the copy must keep them apart under "first"
        // and "second" rather than merge them by that tag.
        compound.setTagCompound("first", new FDSTagCompound("same"));
        compound.setTagCompound("second", new FDSTagCompound("same"));
        assertEquals(Set.of("first", "second"), compound.copy().getValue().keySet());
    }

    @Test
    void fileWithABareNameIsWrittenBesideTheProgram() {
        // A bare name has no parent directory, which the write must handle.
        File file = new File("fds-bare-name-test.json");
        try {
            FDSUtils.writeToFile(file, fullCompound());
            assertFull(FDSUtils.readFromFile(file));
        } finally {
            file.delete();
        }
    }

    @Test
    void numbersAreReadFromStringsAndDefaultWhenAbsent() {
        FDSTagCompound compound = new FDSTagCompound();
        // Numbers stored as strings must be parsed by the numeric getters.
        compound.setString("count", "12");
        compound.setString("ratio", "0.5");
        assertEquals(12, compound.getInteger("count"));
        assertEquals(0.5, compound.getDouble("ratio"));
        assertEquals(9, compound.getInteger("missing", 9));
        assertEquals(2.5, compound.getDouble("missing", 2.5));
        // An absent list comes back empty, not null.
        assertTrue(compound.getUUIDArrayList("missing").isEmpty());
    }

    @Test
    void unregisteredTypeByteThrows() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The stream opens like a compound, with its tag written by writeUTF, and is then followed
        // by a type byte that no registered type uses.
        out.writeUTF("root");
        out.writeByte(0x7F);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertThrows(IllegalArgumentException.class, () -> new FDSTagCompound().readData(in));
    }

    @Test
    void missingFileGivesEmptyCompound() {
        // Reading a file that does not exist yields an empty compound instead of throwing.
        assertTrue(FDSUtils.readFromFile(new File(dir, "absent.json")).getValue().isEmpty());
    }
}
