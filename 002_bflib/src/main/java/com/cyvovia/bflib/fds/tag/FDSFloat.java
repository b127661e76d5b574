/*
 * Holds one named float. The binary form is the tag through the base class, then four bytes from
 * writeFloat, read back in that order; JSON carries only the value, as a number primitive.
 */
package com.cyvovia.bflib.fds.tag;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class FDSFloat extends FDSBase<Float> {

    private float value;

    public FDSFloat() {
    }

    public FDSFloat(@NotNull String tag, float value) {
        super(tag);
        this.value = value;
    }

    @Override
    @NotNull
    public Float getValue() {
        return this.value;
    }

    @Override
    public void writeData(@NotNull DataOutputStream dos) throws IOException {
        super.writeData(dos);
        // Four bytes of raw IEEE 754 bits, so the float reads back unchanged.
        dos.writeFloat(this.value);
    }

    @Override
    public void readData(@NotNull DataInputStream dis) throws IOException {
        super.readData(dis);
        this.value = dis.readFloat();
    }

    @Override
    @NotNull
    public FDSFloat copy() {
        return new FDSFloat(this.tag, this.value);
    }

    @Override
    @NotNull
    public JsonElement toJson() {
        return new JsonPrimitive(this.value);
    }

    @Override
    public boolean fromJson(@NotNull JsonElement json) {
        // Non-numbers return false and the old value stays.
        if (!(json instanceof JsonPrimitive jsonPrimitive) || !jsonPrimitive.isNumber()) {
            return false;
        }
        // getAsFloat rounds to the nearest float, so a JSON number with more digits than a float
        // holds, such as 0.1234567891, loads slightly changed.
        this.value = jsonPrimitive.getAsFloat();
        return true;
    }

    @Override
    @NotNull
    public String toString() {
        return String.valueOf(this.value);
    }
}
