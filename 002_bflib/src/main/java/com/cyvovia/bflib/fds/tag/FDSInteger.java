/*
 * Holds one named int. The binary form is the tag through the base class, then four big-endian
 * bytes from writeInt, read back in that order; JSON carries only the value, as a number
 * primitive.
 */
package com.cyvovia.bflib.fds.tag;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class FDSInteger extends FDSBase<Integer> {

    private int value;

    /**
     * Starts with an empty tag and the value 0, for readData to fill.
     */
    public FDSInteger() {
    }

    public FDSInteger(@NotNull String tag, int value) {
        super(tag);
        this.value = value;
    }

    @Override
    @NotNull
    public Integer getValue() {
        return this.value;
    }

    @Override
    public void writeData(@NotNull DataOutputStream dos) throws IOException {
        super.writeData(dos);
        dos.writeInt(this.value);
    }

    @Override
    public void readData(@NotNull DataInputStream dis) throws IOException {
        super.readData(dis);
        this.value = dis.readInt();
    }

    @Override
    @NotNull
    public FDSInteger copy() {
        return new FDSInteger(this.tag, this.value);
    }

    @Override
    @NotNull
    public JsonElement toJson() {
        return new JsonPrimitive(this.value);
    }

    @Override
    public boolean fromJson(@NotNull JsonElement json) {
        // A quoted "5" is a string primitive and is refused, keeping the old value.
        if (!(json instanceof JsonPrimitive jsonPrimitive) || !jsonPrimitive.isNumber()) {
            return false;
        }
        // getAsInt drops any fraction instead of refusing it, so 2.9 loads as 2.
        this.value = jsonPrimitive.getAsInt();
        return true;
    }

    @Override
    @NotNull
    public String toString() {
        return String.valueOf(this.value);
    }
}
