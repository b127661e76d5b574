/*
 * Holds one named double. The binary form is the tag through the base class, then eight bytes from
 * writeDouble, read back in that order; JSON carries only the value, as a number primitive.
 */
package com.cyvovia.bflib.fds.tag;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class FDSDouble extends FDSBase<Double> {

    private double value;

    public FDSDouble() {
    }

    public FDSDouble(@NotNull String tag, double value) {
        super(tag);
        this.value = value;
    }

    @Override
    @NotNull
    public Double getValue() {
        return this.value;
    }

    @Override
    public void writeData(@NotNull DataOutputStream dos) throws IOException {
        super.writeData(dos);
        // writeDouble stores the raw IEEE 754 bits, so any double, NaN included, reads back as the
        // same value.
        dos.writeDouble(this.value);
    }

    @Override
    public void readData(@NotNull DataInputStream dis) throws IOException {
        super.readData(dis);
        this.value = dis.readDouble();
    }

    @Override
    @NotNull
    public FDSDouble copy() {
        return new FDSDouble(this.tag, this.value);
    }

    @Override
    @NotNull
    public JsonElement toJson() {
        return new JsonPrimitive(this.value);
    }

    @Override
    public boolean fromJson(@NotNull JsonElement json) {
        // Strings, objects and arrays return false and leave the value as it was.
        if (!(json instanceof JsonPrimitive jsonPrimitive) || !jsonPrimitive.isNumber()) {
            return false;
        }
        // Whole and fractional JSON numbers are both accepted; 3 loads as 3.0.
        this.value = jsonPrimitive.getAsDouble();
        return true;
    }

    @Override
    @NotNull
    public String toString() {
        return String.valueOf(this.value);
    }
}
