/*
 * Holds one named byte. The binary form is the tag through the base class, then one byte, read
 * back in that order; JSON carries only the value, as a number primitive.
 */
package com.cyvovia.bflib.fds.tag;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class FDSByte extends FDSBase<Byte> {

    private byte value;

    /**
     * Starts with an empty tag and the value 0, for readData to fill.
     */
    public FDSByte() {
    }

    public FDSByte(@NotNull String tag, byte value) {
        super(tag);
        this.value = value;
    }

    @Override
    @NotNull
    public Byte getValue() {
        return this.value;
    }

    @Override
    public void writeData(@NotNull DataOutputStream dos) throws IOException {
        super.writeData(dos);
        dos.writeByte(this.value);
    }

    @Override
    public void readData(@NotNull DataInputStream dis) throws IOException {
        super.readData(dis);
        this.value = dis.readByte();
    }

    @Override
    @NotNull
    public FDSByte copy() {
        return new FDSByte(this.tag, this.value);
    }

    @Override
    @NotNull
    public JsonElement toJson() {
        return new JsonPrimitive(this.value);
    }

    @Override
    public boolean fromJson(@NotNull JsonElement json) {
        // A quoted number such as "5" is a string primitive and is refused; on refusal the value
        // is kept.
        if (!(json instanceof JsonPrimitive jsonPrimitive) || !jsonPrimitive.isNumber()) {
            return false;
        }
        // getAsByte narrows without a range check, so 300 loads as 44, its low eight bits.
        this.value = jsonPrimitive.getAsByte();
        return true;
    }

    @Override
    @NotNull
    public String toString() {
        return String.valueOf(this.value);
    }
}
