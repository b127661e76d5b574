/*
 * Holds a named world position as three doubles. The binary form is the tag through the base
 * class, then x, y and z at eight bytes each, and readData must take them back in that same order.
 * The JSON form is an object with x, y and z members, without the tag. The object is its own
 * value, so getValue hands out this very instance and changes made through it change this tag's
 * data.
 */
package com.cyvovia.bflib.fds.tag;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * A position in the world. It is its own value.
 */
public final class FDSPosition extends FDSBase<FDSPosition> {

    /**
     * The coordinates are public and can be changed in place; copy gives a separate instance.
     */
    public double x;
    public double y;
    public double z;

    public FDSPosition() {
    }

    public FDSPosition(@NotNull String tag, double x, double y, double z) {
        super(tag);
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    @NotNull
    public FDSPosition getValue() {
        return this;
    }

    @Override
    public void writeData(@NotNull DataOutputStream dos) throws IOException {
        super.writeData(dos);
        dos.writeDouble(this.x);
        dos.writeDouble(this.y);
        dos.writeDouble(this.z);
    }

    @Override
    public void readData(@NotNull DataInputStream dis) throws IOException {
        super.readData(dis);
        this.x = dis.readDouble();
        this.y = dis.readDouble();
        this.z = dis.readDouble();
    }

    @Override
    @NotNull
    public FDSPosition copy() {
        return new FDSPosition(this.tag, this.x, this.y, this.z);
    }

    @Override
    @NotNull
    public JsonElement toJson() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("x", this.x);
        jsonObject.addProperty("y", this.y);
        jsonObject.addProperty("z", this.z);
        return jsonObject;
    }

    @Override
    public boolean fromJson(@NotNull JsonElement json) {
        // All three keys must be present or nothing changes; extra keys are ignored.
        if (!(json instanceof JsonObject jsonObject) || !jsonObject.has("x") || !jsonObject.has("y") || !jsonObject.has("z")) {
            return false;
        }
        // A key whose value is not a number makes getAsDouble throw instead of returning false,
        // after any earlier coordinate was already set.
        this.x = jsonObject.get("x").getAsDouble();
        this.y = jsonObject.get("y").getAsDouble();
        this.z = jsonObject.get("z").getAsDouble();
        return true;
    }

    @Override
    @NotNull
    public String toString() {
        return "(" + this.x + ", " + this.y + ", " + this.z + ")";
    }
}
