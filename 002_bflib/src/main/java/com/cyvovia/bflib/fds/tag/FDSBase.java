package com.cyvovia.bflib.fds.tag;

import com.google.gson.JsonElement;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

/**
 * A named FDS value. The binary form is the tag followed by the value; subclasses write and read
 * the tag through super first, then their value.
 */
public abstract class FDSBase<T> {

    /* The name of this value. A compound keys its entries by it. */
    @NotNull
    public String tag;

    public FDSBase() {
        this("");
    }

    public FDSBase(@NotNull String tag) {
        this.tag = tag;
    }

    @NotNull
    public String getTag() {
        return this.tag;
    }

    public abstract T getValue();

    public void writeData(@NotNull DataOutputStream dos) throws IOException {
        dos.writeUTF(this.tag);
    }

    public void readData(@NotNull DataInputStream dis) throws IOException {
        this.tag = dis.readUTF();
    }

    @NotNull
    public abstract FDSBase<?> copy();

    @NotNull
    public abstract JsonElement toJson();

    /**
     * Loads the value from its JSON form.
     *
     * @return False if the element cannot be used; callers skip such values.
     */
    public abstract boolean fromJson(@NotNull JsonElement json);
}
