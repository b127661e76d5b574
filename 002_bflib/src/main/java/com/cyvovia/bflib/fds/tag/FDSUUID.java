/*
 * Holds a named UUID. The binary form is the tag through the base class, then the most and then
 * the least significant 64 bits; the JSON form is the standard hyphenated string, without the tag.
 */
package com.cyvovia.bflib.fds.tag;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class FDSUUID extends FDSBase<UUID> {

    /**
     * Starts with a non-null UUID, so a new instance can be written or printed before anything is
     * read.
     */
    @NotNull
    private UUID value = new UUID(0L, 0L);

    public FDSUUID() {
    }

    public FDSUUID(@NotNull String tag, @NotNull UUID value) {
        super(tag);
        this.value = value;
    }

    @Override
    @NotNull
    public UUID getValue() {
        return this.value;
    }

    @Override
    public void writeData(@NotNull DataOutputStream dos) throws IOException {
        super.writeData(dos);
        dos.writeLong(this.value.getMostSignificantBits());
        dos.writeLong(this.value.getLeastSignificantBits());
    }

    @Override
    public void readData(@NotNull DataInputStream dis) throws IOException {
        super.readData(dis);
        // Java evaluates arguments left to right, so the first long read becomes the most
        // significant half, matching writeData.
        this.value = new UUID(dis.readLong(), dis.readLong());
    }

    @Override
    @NotNull
    public FDSUUID copy() {
        return new FDSUUID(this.tag, this.value);
    }

    @Override
    @NotNull
    public JsonElement toJson() {
        return new JsonPrimitive(this.value.toString());
    }

    @Override
    public boolean fromJson(@NotNull JsonElement json) {
        if (!json.isJsonPrimitive()) {
            return false;
        }
        // A string that UUID.fromString cannot parse returns false and leaves the old value.
        try {
            this.value = UUID.fromString(json.getAsString());
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    @NotNull
    public String toString() {
        return this.value.toString();
    }
}
