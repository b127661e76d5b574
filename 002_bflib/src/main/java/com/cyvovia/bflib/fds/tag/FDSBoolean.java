/*
 * Holds one named boolean. The binary form is the tag through the base class, then a single byte
 * from writeBoolean, and readData reads them back in that same order. JSON carries only the value,
 * as a boolean primitive, so the tag is not part of it.
 */
package com.cyvovia.bflib.fds.tag;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class FDSBoolean extends FDSBase<Boolean> {

    private boolean value;

    /**
     * Starts with an empty tag and the value false, until readData fills both or fromJson sets the
     * value.
     */
    public FDSBoolean() {
    }

    public FDSBoolean(@NotNull String tag, boolean value) {
        super(tag);
        this.value = value;
    }

    @Override
    @NotNull
    public Boolean getValue() {
        return this.value;
    }

    @Override
    public void writeData(@NotNull DataOutputStream dos) throws IOException {
        super.writeData(dos);
        dos.writeBoolean(this.value);
    }

    @Override
    public void readData(@NotNull DataInputStream dis) throws IOException {
        super.readData(dis);
        this.value = dis.readBoolean();
    }

    @Override
    @NotNull
    public FDSBoolean copy() {
        return new FDSBoolean(this.tag, this.value);
    }

    @Override
    @NotNull
    public JsonElement toJson() {
        return new JsonPrimitive(this.value);
    }

    @Override
    public boolean fromJson(@NotNull JsonElement json) {
        // Only a real JSON boolean loads; a string "true" or the number 1 returns false and keeps
        // the old value.
        if (!(json instanceof JsonPrimitive jsonPrimitive) || !jsonPrimitive.isBoolean()) {
            return false;
        }
        this.value = jsonPrimitive.getAsBoolean();
        return true;
    }

    @Override
    @NotNull
    public String toString() {
        return String.valueOf(this.value);
    }
}
