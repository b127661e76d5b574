/*
 * A tag that holds an ordered list of other FDS tags and converts it to and from binary streams
 * and JSON. The binary form is the superclass's tag data, then an int count, then for each element
 * a type byte followed by that element's own data. readData reverses this, building each element
 * from its type byte through FDSDataTypes and a no-argument constructor. The JSON form is an
 * object with "tag" and a "list" array of {type, data} entries. readData replaces the current
 * contents, while fromJson appends to them.
 */
package com.cyvovia.bflib.fds.tag;

import com.cyvovia.bflib.fds.FDSDataTypes;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;

public final class FDSArrayList<T extends FDSBase<?>> extends FDSBase<List<T>> implements Serializable {

    @NotNull private static final Logger LOGGER = LogManager.getLogger("FDSArraylist");
    private static final long serialVersionUID = 1L;
    /**
     * The second constructor stores the caller's list itself, so changes made through either
     * reference are shared.
     */
    @NotNull private List<T> value = new ObjectArrayList<>();

    public FDSArrayList() {}

    public FDSArrayList(@NotNull String tag, @NotNull List<T> value) {
        super(tag);
        this.value = value;
    }

    @Override
    @NotNull
    public List<T> getValue() {
        return value;
    }

    @Override
    public void writeData(@NotNull DataOutputStream dos) throws IOException {
        super.writeData(dos);

        // The count comes first so readData knows how many type/data pairs follow: two elements
        // give int 2, then byte+data, byte+data.
        dos.writeInt(value.size());
        for (T val : value) {
            // The type byte comes from the element's runtime class, which is what lets the reader
            // pick the class to instantiate.
            dos.writeByte(FDSDataTypes.getByteFromFDSType(val.getClass()));
            val.writeData(dos);
        }
    }

    @Override
    public void readData(@NotNull DataInputStream dis) throws IOException {
        super.readData(dis);

        int size = dis.readInt();
        // Clearing makes a reused tag hold only what was just read, instead of adding to earlier
        // contents.
        this.value.clear();
        for (int i = 0; i < size; i++) {

            byte typeByte = dis.readByte();
            try {
                // Each element class must have a no-argument constructor; reflection failures land
                // in the catch below.
                FDSBase<?> base = (FDSBase<?>) FDSDataTypes.getFDSBaseFromByte(typeByte).getDeclaredConstructor().newInstance();
                base.readData(dis);
                // The cast is unchecked, so a mismatch between the stored element type and T is
                // not detected here.
                this.value.add((T) base);
            } catch (Exception ex) {
                // An element that fails is logged and ends the read, since the bytes after it can
                // no longer be placed.
                LOGGER.error("Failed to read FDS Array List. ({})", ex.getMessage(), ex);
                throw new IOException("Failed to read FDS Array List.", ex);
            }
        }
    }

    @Override
    @NotNull
    public String toString() {
        return value.toString();
    }

    @Override
    @NotNull
    public FDSArrayList<FDSBase<?>> copy() {
        // The copy is shallow: it is a new list, but the element tags are the same objects, so
        // changing an element affects both lists.
        return new FDSArrayList<>(this.tag, new ObjectArrayList<>(this.value));
    }

    @Override
    @NotNull
    public JsonElement toJson() {
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();

        jsonObject.addProperty("tag", this.tag);

        for (T entry : this.value) {
            JsonObject jsonElement = new JsonObject();
            // The type is written as the enum name, which the string branch of fromJson reads
            // back.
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
        for (JsonElement entry : jsonArray) {
            JsonObject element = entry.getAsJsonObject();
            JsonElement typeElement = element.get("type");

            Class<?> aClass = null;
            // A numeric type is read as the same byte code the binary format uses.
            if (typeElement instanceof JsonPrimitive jsonPrimitive && jsonPrimitive.isNumber()) {
                byte typeByte = typeElement.getAsByte();
                aClass = FDSDataTypes.getFDSBaseFromByte(typeByte);
            } else if (typeElement.isJsonPrimitive() && typeElement.getAsJsonPrimitive().isString()) {
                FDSDataTypes.FDSType typeEnum = FDSDataTypes.FDSType.valueOf(typeElement.getAsString());
                aClass = FDSDataTypes.getFDSBaseFromEnum(typeEnum);
            }

            // A type that is neither a number nor a string leaves aClass null and stops the whole
            // parse.
            if (aClass == null) {
                throw new IllegalArgumentException("Invalid FDS type: " + typeElement);
            }

            JsonElement dataElement = element.get("data");
            try {
                FDSBase<?> base = (FDSBase<?>) aClass.getDeclaredConstructor().newInstance();
                // An element whose own fromJson returns false is skipped and parsing continues
                // with the next entry.
                if (base.fromJson(dataElement)) {
                    this.value.add((T) base);
                }
            } catch (InstantiationException |
                     IllegalAccessException |
                     InvocationTargetException |
                     NoSuchMethodException ex) {
                // Reflection failures are rethrown unchecked here, while readData reports them as
                // IOException.
                throw new RuntimeException(ex);
            }

        }

        return true;
    }
}
