/*
 * Holds an ordered list of FDS values under one tag and converts it to and from a binary buffer
 * and JSON. The binary form is the base data, an int count, then for each entry a type byte and
 * that entry's own data. readData maps each byte back to a class through FDSDataTypes and fills a
 * fresh instance. The JSON form is an object with "tag" and a "list" of type/data objects, where
 * type may be an enum name or a numeric byte.
 */
package com.cyvovia.bflib.fds.tag;

import com.cyvovia.bflib.fds.FDSDataTypes;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.netty.buffer.ByteBuf;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectList;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;

public final class FDSArrayList<T extends FDSBase<?>> extends FDSBase<ObjectList<T>> implements Serializable {

    @NotNull
    private static final Logger LOGGER = LogManager.getLogger("FDSArraylist");
    private static final long serialVersionUID = 1L;

    /* Contains the FDSArrayList contents. */
    @NotNull
    private ObjectList<T> value = new ObjectArrayList<>();

    /**
     * Leaves the list empty. Reflective creation through getDeclaredConstructor().newInstance(),
     * as done for entries below, needs a no-argument constructor.
     */
    public FDSArrayList() {
    }

    public FDSArrayList(@NotNull String tag, @NotNull ObjectList<T> value) {
        super(tag);
        // The given list is kept itself, not copied, so later changes by the caller show in this
        // object.
        this.value = value;
    }
    
    @Override
    @NotNull
    public ObjectList<T> getValue() {
        return this.value;
    }


    @Override
    public void writeData(@NotNull ByteBuf byteBuffer) throws IOException {
        super.writeData(byteBuffer);
        // The count goes before the entries, and readData reads in the same order: two entries
        // give int 2, then type, data, type, data.
        byteBuffer.writeInt(this.value.size());
        for (T val : this.value) {

            // Write field data type.
            byteBuffer.writeByte(FDSDataTypes.getByteFromFDSType(val.getClass()));

            // Write field data.
            val.writeData(byteBuffer);
        }
    }

    @Override
    public void readData(@NotNull ByteBuf byteBuffer) throws IOException {
        super.readData(byteBuffer);

        // With 4 readable bytes left, a size of 10 is rejected before any entry is built.
        int size = byteBuffer.readInt();
        // Every entry carries at least its type byte.
        if (size < 0 || size > byteBuffer.readableBytes())
            throw new IOException("Invalid FDS Array List size: " + size);
        // Clearing makes a reused object hold only the decoded entries rather than appending to
        // old ones.
        this.value.clear();
        for (int i = 0; i < size; i++) {
            byte typeByte = byteBuffer.readByte();

            try {

                FDSBase<?> fdsBase = (FDSBase<?>) FDSDataTypes.getFDSBaseFromByte(typeByte).getDeclaredConstructor().newInstance();
                fdsBase.readData(byteBuffer);
                // The cast is unchecked, so the list takes whatever FDS type the byte names.
                this.value.add((T) fdsBase);

            } catch (Exception e) {
                // An entry that fails to build or decode is logged and ends the read, since the
                // bytes after it can no longer be placed.
                LOGGER.error("Failed to read FDS Array List. ({})", e.getMessage(), e);
                throw new IOException("Failed to read FDS Array List.", e);
            }
        }
    }

    @Override
    @NotNull
    public String toString() {
        return this.value.toString();
    }

    @Override
    @NotNull
    public FDSArrayList<FDSBase<?>> copy() {
        // The new list holds the same entry objects, so changing an entry through the copy also
        // changes it here.
        return new FDSArrayList<>(this.tag, new ObjectArrayList<>(this.value));
    }


    @Override
    public @NotNull JsonElement toJson() {
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        jsonObject.addProperty("tag", this.tag);
        for (T entry : this.value) {
            JsonObject jsonElement = new JsonObject();
            jsonElement.addProperty("type", FDSDataTypes.getEnumFromFDSType(entry.getClass()).name());
            jsonElement.add("data", entry.toJson());
            jsonArray.add(jsonElement);
        }
        jsonObject.add("list", jsonArray);
        return jsonObject;
    }

    @Override
    public boolean fromJson(@NotNull JsonElement jsonElement) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        JsonArray jsonArray = jsonObject.get("list").getAsJsonArray();
        this.tag = jsonObject.get("tag").getAsString();
        // Entries are appended to the current list without clearing it.
        for (JsonElement entry : jsonArray) {
            JsonObject element = entry.getAsJsonObject();

            Class<?> aClass = null;
            JsonElement typeElement = element.get("type");
            if (typeElement instanceof JsonPrimitive jsonPrimitive && jsonPrimitive.isNumber()) {
                byte typeByte = typeElement.getAsByte();
                aClass = FDSDataTypes.getFDSBaseFromByte(typeByte);
            }
            else if (typeElement.isJsonPrimitive() && typeElement.getAsJsonPrimitive().isString()) {
                // valueOf throws IllegalArgumentException for an unknown name. A type that is
                // neither a number nor a string leaves aClass null and fails below.
                FDSDataTypes.FDSType typeEnum = FDSDataTypes.FDSType.valueOf(typeElement.getAsString());
                aClass = FDSDataTypes.getFDSBaseFromEnum(typeEnum);
            }

            if (aClass == null)
                throw new IllegalArgumentException("Invalid FDS type: " + typeElement);

            JsonElement dataElement = element.get("data");
            try {
                FDSBase<?> base = ((FDSBase<?>) aClass.getDeclaredConstructor().newInstance());
                // An entry whose fromJson returns false is skipped without error.
                if (base.fromJson(dataElement))
                    this.value.add((T) base);
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException |
                     NoSuchMethodException e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }
}
