/*
 * Holds a named text value. The binary form is the tag through writeUTF in the base class, then a
 * four-byte length and that many UTF-8 bytes; the JSON form is a string primitive without the tag.
 */
package com.cyvovia.bflib.fds.tag;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.jetbrains.annotations.NotNull;

public final class FDSString extends FDSBase<String> {

    /**
     * Starts as an empty string, so a new instance has text before readData or fromJson fills it.
     */
    @NotNull
    private String value = "";

    public FDSString() {
    }

    public FDSString(@NotNull String tag, @NotNull String value) {
        super(tag);
        this.value = value;
    }

    @Override
    @NotNull
    public String getValue() {
        return this.value;
    }

    @Override
    public void writeData(@NotNull DataOutputStream dos) throws IOException {
        super.writeData(dos);
        // Written as a length and UTF-8 bytes, so the text is not bound to writeUTF's 64 KiB.
        final byte[] bytes = this.value.getBytes(StandardCharsets.UTF_8);
        // The length counts bytes, not characters: "é" is one char but two UTF-8 bytes.
        dos.writeInt(bytes.length);
        dos.write(bytes);
    }

    @Override
    public void readData(@NotNull DataInputStream dis) throws IOException {
        super.readData(dis);
        // readFully waits for every byte and throws EOFException if the stream ends early; a
        // negative length makes the array allocation throw.
        final byte[] bytes = new byte[dis.readInt()];
        dis.readFully(bytes);
        this.value = new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    @NotNull
    public FDSString copy() {
        return new FDSString(this.tag, this.value);
    }

    @Override
    @NotNull
    public JsonElement toJson() {
        return new JsonPrimitive(this.value);
    }

    @Override
    public boolean fromJson(@NotNull JsonElement json) {
        // Any primitive is taken as text, so a JSON number 5 loads as "5" and true as "true";
        // objects and arrays return false.
        if (!json.isJsonPrimitive()) {
            return false;
        }
        this.value = json.getAsString();
        return true;
    }

    @Override
    @NotNull
    public String toString() {
        return this.value;
    }
}
