package com.cyvovia.bflib.fds.tag;

import com.cyvovia.bflib.fds.FDSDataTypes;
import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import it.unimi.dsi.fastutil.ints.IntArrayList;
import it.unimi.dsi.fastutil.ints.IntList;
import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectList;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.NotNull;

/**
 * FDS Tag Compound (or Map).
 */
public final class FDSTagCompound extends FDSBase<Object2ObjectMap<String, FDSBase<?>>> implements Serializable {
    @NotNull
    private static final Logger LOGGER = LogManager.getLogger("FDSTagCompound");
    private static final long serialVersionUID = 1L;

    /* Contains the Tag Compound contents. */
    @NotNull
    private final Object2ObjectMap<String, FDSBase<?>> tags = new Object2ObjectOpenHashMap<>();

    public FDSTagCompound() {

    }

    public FDSTagCompound(@NotNull String tag) {
        super(tag);
    }

    /**
     * Decodes from the stream straight away; the stream must start at this compound's base data.
     */
    public FDSTagCompound(@NotNull String tag, @NotNull DataInputStream dis) throws IOException {
        super(tag);
        this.readData(dis);
    }

    @Override
    @NotNull
    public Object2ObjectMap<String, FDSBase<?>> getValue() {
        return this.tags;
    }

    /**
     * Removes all FDS tags from the Map.
     */
    public void clear() {
        this.tags.clear();
    }

    /**
     * Checks if the Map contains an FDS tag matching the provided {@link String}.
     *
     * @param tag The tag to search for.
     * @return True if the tag exists; False if no tags match.
     */
    public boolean hasTag(@NotNull String tag) {
        return this.tags.containsKey(tag);
    }

    /**
     * Gets an FDS tag from the Map using the provided {@link String}.
     *
     * @param tag The tag to search for.
     * @return The tag's value. Will become `null` if it does not exist.
     */
    public FDSBase<?> get(@NotNull String tag) {
        return this.tags.getOrDefault(tag, null);
    }

    /**
     * Sets an FDS Tag Compound under a specified tag.
     *
     * @param tag         The tag to store the compound under.
     * @param tagCompound The compound to store.
     */
    public void setTagCompound(@NotNull String tag, @NotNull FDSTagCompound tagCompound) {
        // readData keys entries by their own tag, so keep the compound's tag equal to this key if
        // the key must survive a byte round trip.
        this.tags.put(tag, tagCompound);
    }

    /**
     * Gets an {@link FDSTagCompound} from the Map using the provided tag.
     *
     * @param tag The tag to search for.
     * @return The {@link FDSTagCompound}. Will become `null` if it does not exist.
     */
    @Nullable
    public FDSTagCompound getTagCompound(@NotNull String tag) {
        // The caller must know the tag holds a compound; any other FDS type makes the cast throw
        // ClassCastException.
        return this.tags.containsKey(tag) ? (FDSTagCompound) this.tags.get(tag) : null;
    }

    /**
     * Gets an {@link FDSTagCompound} from the Map using the provided tag.
     *
     * @param tag The tag to search for.
     * @return The {@link FDSTagCompound}. Becomes the `defaultValue` if it does not exist.
     */
    public FDSTagCompound getTagCompound(@NotNull String tag, @NotNull FDSTagCompound defaultValue) {
        return this.tags.containsKey(tag) ? (FDSTagCompound) this.tags.get(tag) : defaultValue;
    }

    /**
     * Removes an FDS tag from the Map using the provided tag.
     *
     * @param tag The tag to remove.
     */
    public void removeTag(@NotNull String tag) {
        this.tags.remove(tag);
    }

    /**
     * Sets an {@link Integer} under a specified tag.
     *
     * @param tag  The tag to store the value under.
     * @param input The value.
     */
    public void setInteger(@NotNull String tag, int input) {
        // The value carries the same tag as its key, so readData restores it under the same key.
        this.tags.put(tag, new FDSInteger(tag, input));
    }

    /**
     * Gets an {@link Integer} from the Map using the provided tag.
     *
     * @param tag The tag to search for.
     * @return The value. Becomes `0` if it does not exist.
     */
    public int getInteger(@NotNull String tag) {
        return this.getInteger(tag, 0);
    }

    /**
     * Gets an {@link Integer} from the Map using the provided tag.
     *
     * @param tag The tag to search for.
     * @return The value. Becomes the input `defaultValue` if no tags match.
     */
    public int getInteger(@NotNull String tag, int defaultValue) {
        FDSBase<?> valueFromTag = this.tags.get(tag);
        // Values stored as FDSString are parsed as well. Text that is not an integer falls back to
        // the default instead of throwing.
        if (valueFromTag instanceof FDSString fdsString) {
            try {
                return Integer.parseInt(fdsString.getValue());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        } else if (valueFromTag instanceof FDSInteger fdsInteger) {
                return fdsInteger.getValue();
        }
        return defaultValue;
    }

    /**
     * Sets a {@link Byte} under a specified tag.
     *
     * @param tag  The tag to store the value under.
     * @param input The value.
     */
    public void setByte(@NotNull String tag, byte input) {
        this.tags.put(tag, new FDSByte(tag, input));
    }

    /**
     * Gets a {@link Byte} from the Map using the provided tag.
     *
     * @param tag The tag to search for.
     * @return The value. Becomes `0` if it does not exist.
     */
    public byte getByte(@NotNull String tag) {
        return this.getByte(tag, (byte) 0);
    }

    /**
     * Gets a {@link Byte} from the Map using the provided tag.
     *
     * @param tag The tag to search for.
     * @return The value. Becomes the input `defaultValue` if no tags match.
     */
    public byte getByte(@NotNull String tag, byte defaultValue) {
        // As with getTagCompound, the tag must hold an FDSByte or the cast throws.
        return this.tags.containsKey(tag) ? ((FDSByte) this.tags.get(tag)).getValue() : defaultValue;
    }

    /**
     * Sets a {@link UUID} under a specified tag.
     *
     * @param tag The tag to store the value under.
     * @param input The value.
     */
    public void setUUID(@NotNull String tag, @NotNull UUID input) {
        this.tags.put(tag, new FDSUUID(tag, input));
    }

    /**
     * Gets a {@link UUID} from the Map using the provided tag.
     *
     * @param tag The tag to search for.
     * @return The value. Becomes null if it does not exist or is invalid.
     */
    @Nullable
    public UUID getUUID(@NotNull String tag) {
        return this.getUUID(tag, null);
    }

    /**
     * Gets a {@link UUID} from the Map using the provided tag.
     *
     * @param tag The tag to search for.
     * @param defaultValue The default value to return if the UUID is invalid or does not exist.
     * @return The value. Becomes the `defaultValue` if it does not exist or is invalid.
     */
    @NotNull
    public UUID getUUID(@NotNull String tag, @NotNull UUID defaultValue) {
        FDSBase<?> valueFromTag = this.tags.get(tag);

        if (valueFromTag instanceof FDSUUID fdsUUID) {
            return fdsUUID.getValue();
        }
        else if (valueFromTag instanceof FDSString fdsString) {
            String fdsStringValue = fdsString.getValue();
            // A string is taken as a UUID when it has 36 characters, the length of the 8-4-4-4-12
            // text form, and parses as one.
            try {
                return isValidUUID(fdsStringValue) ? UUID.fromString(fdsStringValue) : defaultValue;
            } catch (IllegalArgumentException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Stores a {@link String} under a specified tag.
     *
     * @param tag The tag to store the value under.
     * @param input The value.
     */
    public void setString(@NotNull String tag, @NotNull String input) {
        this.tags.put(tag, new FDSString(tag, input));
    }
    /**
     * Gets a {@link String} from the Map using the provided tag.
     *
     * @param tag The tag to search for.
     * @return The value. Becomes `null` if it does not exist.
     */
    @Nullable
    public String getString(@NotNull String tag) {
        return this.getString(tag, null);
    }

    /**
     * Gets a {@link String} from the Map using the provided tag.
     *
     * @param tag The tag to search for.
     * @return The value. Becomes the `defaultValue` if it does not exist.
     */
    @Nullable
    public String getString(@NotNull String tag, String defaultValue) {
        // Only FDSString counts here; a tag of any other type returns the default.
        return this.tags.get(tag) instanceof FDSString fdsString ? fdsString.getValue() : defaultValue;
    }

    /**
     * Stores a {@link Boolean} under a specified tag.
     *
     * @param tag  The tag to store the value under.
     * @param input The value.
     */
    public void setBoolean(@NotNull String tag, boolean input) {
        this.tags.put(tag, new FDSBoolean(tag, input));
    }

    /**
     * Gets a {@link Boolean} from the Map using the provided tag.
     *
     * @param tag The tag to search for.
     * @return The value. Becomes `false` if it does not exist.
     */
    public boolean getBoolean(@NotNull String tag) {
        return this.getBoolean(tag, false);
    }

    /**
     * Gets a {@link Boolean} from the Map using the provided tag.
     *
     * @param tag The tag to search for.
     * @param defaultValue The default value to return if the Boolean is invalid or does not exist.
     * @return The value. Becomes the `defaultValue` if it does not exist or is invalid.
     */
    public boolean getBoolean(@NotNull String tag, boolean defaultValue) {
        // No text conversion happens here, unlike getInteger: an FDSString "true" still returns
        // the default.
        return this.tags.get(tag) instanceof FDSBoolean fdsBoolean ? fdsBoolean.getValue() : defaultValue;
    }

    /**
     * Stores a {@link Double} under a specified tag.
     *
     * @param tag  The tag to store the value under.
     * @param input The value.
     */
    public void setDouble(@NotNull String tag, double input) {
        this.tags.put(tag, new FDSDouble(tag, input));
    }

    /**
     * Gets a {@link FDSDouble} from the Map using the provided tag.
     *
     * @param tag The tag to search for.
     * @return The value. Becomes `0.0d` if it does not exist.
     */
    public double getDouble(@NotNull String tag) {
        return this.getDouble(tag, 0.0d);
    }

    /**
     * Gets a {@link FDSDouble} from the Map using the provided tag.
     *
     * @param tag The tag to search for.
     * @param defaultValue The default value to return if the Double is invalid or does not exist.
     * @return The value. Becomes the `defaultValue` if it does not exist or is invalid.
     */
    public double getDouble(@NotNull String tag, double defaultValue) {
        FDSBase<?> valueFromTag = this.tags.get(tag);

        if (valueFromTag instanceof FDSString fdsString) {
            try {
                return Double.parseDouble(fdsString.getValue());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        else if (valueFromTag instanceof FDSDouble fdsDouble) {
            return fdsDouble.getValue();
        }
        return defaultValue;
    }

    /**
     * Stores a {@link Long} under a specified tag.
     *
     * @param tag  The tag to store the value under.
     * @param input The value.
     */
    public void setLong(@NotNull String tag, long input) {
        this.tags.put(tag, new FDSLong(tag, input));
    }

    /**
     * Gets a {@link Long} from the Map using the provided tag.
     *
     * @param tag The tag to search for.
     * @return The value. Becomes `0` if it does not exist.
     */
    public long getLong(@NotNull String tag) {
        return this.tags.get(tag) instanceof FDSLong fdsLong ? fdsLong.getValue() : 0L;
    }

    /**
     * Stores a {@link Float} under a specified tag.
     *
     * @param tag  The tag to store the value under.
     * @param input The value.
     */
    public void setFloat(@NotNull String tag, float input) {
        this.tags.put(tag, new FDSFloat(tag, input));
    }

    /**
     * Gets a {@link FDSFloat} from the Map using the provided tag.
     *
     * @param tag The tag to search for.
     * @return The value. Becomes `0.0f` if it does not exist.
     */
    public float getFloat(@NotNull String tag) {
        return this.getFloat(tag, 0.0F);
    }

    /**
     * Gets a {@link FDSFloat} from the Map using the provided tag.
     *
     * @param tag The tag to search for.
     * @param defaultValue The default value to return if the Float is invalid or does not exist.
     * @return The value. Becomes the `defaultValue` if it does not exist or is invalid.
     */
    public float getFloat(@NotNull String tag, float defaultValue) {
        FDSBase<?> valueFromTag = this.tags.get(tag);

        if (valueFromTag instanceof FDSString fdsString) {
            try {
                return Float.parseFloat(fdsString.getValue());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        else if (valueFromTag instanceof FDSFloat fdsFloat) {
            return fdsFloat.getValue();
        }
        return defaultValue;
    }

    /**
     * Stores a {@link List} of strings under a specified tag.
     *
     * @param tag  The tag to store the value under.
     * @param input The value.
     */
    public void setStringArrayList(@NotNull String tag, @NotNull List<String> input) {
        ObjectList<FDSString> strings = new ObjectArrayList<>();

        for (int i = 0; i < input.size(); i++) {
            // Each element is tagged by its index ("0", "1", ...), because list entries need a tag
            // but have no name of their own.
            strings.add(new FDSString(String.valueOf(i), input.get(i)));
        }

        FDSArrayList<FDSString> fdsArrayList = new FDSArrayList<>(tag, strings);
        this.tags.put(tag, fdsArrayList);
    }

    /**
     * Gets a list of strings from the Map using the provided tag.
     *
     * @param tag The tag to search for.
     * @return The value. Becomes an empty list if it does not exist.
     */
    @NotNull
    public ObjectList<String> getStringArrayList(@NotNull String tag) {
        // Unchecked cast: the entries are assumed to be FDSString.
        FDSArrayList<FDSString> fdsArrayList = this.tags.containsKey(tag) ? (FDSArrayList<FDSString>) this.tags.get(tag) : null;

        if (fdsArrayList != null) {
            ObjectList<String> strings = new ObjectArrayList<>();

            for (FDSString fdsString : fdsArrayList.getValue()) {
                strings.add(fdsString.getValue());
            }
            return strings;
        }

        return new ObjectArrayList<>();
    }

    /**
     * Stores a {@link List} of {@link UUID} under a specified tag.
     *
     * @param tag  The tag to store the value under.
     * @param input The value.
     */
    public void setUUIDArrayList(@NotNull String tag, @NotNull List<UUID> input) {
        ObjectList<FDSUUID> uuids = new ObjectArrayList<>();

        for (int i = 0; i < input.size(); i++) {
            uuids.add(new FDSUUID(String.valueOf(i), input.get(i)));
        }

        this.tags.put(tag, new FDSArrayList<>(tag, uuids));
    }

    /**
     * Gets a list of {@link UUID} from the Map using the provided tag.
     *
     * @param tag The tag to search for.
     * @return The value. Becomes an empty list if it does not exist.
     */
    @NotNull
    public ObjectList<UUID> getUUIDArrayList(@NotNull String tag) {
        ObjectList<UUID> uuids = new ObjectArrayList<>();

        if (this.tags.get(tag) instanceof FDSArrayList<?> fdsArrayList) {
            for (FDSBase<?> fdsUUID : fdsArrayList.getValue()) {
                uuids.add(((FDSUUID) fdsUUID).getValue());
            }
        }

        return uuids;
    }

    /**
     * Stores an {@link IntList} under a specified tag.
     *
     * @param tag  The tag to store the value under.
     * @param input The value.
     */
    public void setIntegerArrayList(@NotNull String tag, @NotNull IntList input) {
        ObjectList<FDSInteger> integers = new ObjectArrayList<>();

        for (int i = 0; i < input.size(); i++) {
            integers.add(new FDSInteger(String.valueOf(i), input.getInt(i)));
        }

        this.tags.put(tag, new FDSArrayList<>(tag, integers));
    }

    /**
     * Gets an {@link IntList} from the Map using the provided tag.
     *
     * @param tag The tag to search for.
     * @return The value. Becomes an empty list if it does not exist.
     */
    @NotNull
    public IntList getIntegerArrayList(@NotNull String tag) {
        IntList integers = new IntArrayList();

        if (this.tags.get(tag) instanceof FDSArrayList<?> fdsArrayList) {
            for (FDSBase<?> fdsInteger : fdsArrayList.getValue()) {
                integers.add(((FDSInteger) fdsInteger).getValue().intValue());
            }
        }

        return integers;
    }

    /**
     * Stores a {@link List} of {@link FDSPosition} under a specified tag.
     *
     * @param tag  The tag to store the value under.
     * @param input The value.
     */
    public void setPositionArrayList(@NotNull String tag, @NotNull List<FDSPosition> input) {
        ObjectList<FDSPosition> vectors = new ObjectArrayList<>();

        for (int i = 0; i < input.size(); i++) {
            FDSPosition vec = input.get(i);
            // New positions are built from the coordinates, so the caller's objects are not stored
            // and each gets its index as tag.
            vectors.add(new FDSPosition(String.valueOf(i), vec.x, vec.y, vec.z));
        }

        FDSArrayList<FDSPosition> fdsArrayList = new FDSArrayList<>(tag, vectors);
        this.tags.put(tag, fdsArrayList);
    }

    /**
     * Gets a list of {@link FDSPosition} from the Map using the provided tag.
     *
     * @param tag The tag to search for.
     * @return The value. Becomes an empty list if it does not exist.
     */
    @NotNull
    public ObjectList<FDSPosition> getPositionArrayList(@NotNull String tag) {
        FDSArrayList<FDSPosition> fdsArrayList = this.tags.containsKey(tag) ? (FDSArrayList<FDSPosition>) this.tags.get(tag) : null;

        if (fdsArrayList != null) {
            ObjectList<FDSPosition> result = new ObjectArrayList<>();

            for (FDSPosition fdsPosition : fdsArrayList.getValue()) {
                result.add(fdsPosition.getValue());
            }
            return result;
        }

        return new ObjectArrayList<>();
    }

    /**
     * Sets the title of this Tag Compound.
     *
     * @param tag The new title.
     * @return Instance of {@link FDSTagCompound} for chaining.
     */
    @NotNull
    public FDSTagCompound setTag(@NotNull String tag) {
        // Only this compound's name changes; its key in a parent map stays as it was.
        this.tag = tag;
        return this;
    }

    @Override
    public void writeData(@NotNull DataOutputStream dos) throws IOException {
        super.writeData(dos);

        // Each entry is a type byte followed by its data, and a 0 byte closes the compound, so
        // type byte 0 serves as the terminator. Entries are written in hash-map iteration order,
        // not insertion order.
        for (FDSBase<?> fdsBase : this.tags.values()) {

            // Write tag data type.
            dos.writeByte(FDSDataTypes.getByteFromFDSType(fdsBase.getClass()));

            // Write tag data.
            fdsBase.writeData(dos);
        }

        // Write end of tag data.
        dos.writeByte(0);
    }

    @Override
    public void readData(@NotNull DataInputStream dis) throws IOException {
        super.readData(dis);
        // Clearing first makes a reused instance hold only the decoded entries.
        this.tags.clear();

        byte typeByte;
        String lastTag = "Unknown";
        // Reads until the 0 terminator. A stream without it runs out, and readByte throws
        // EOFException.
        while ((typeByte = dis.readByte()) != 0) {
            try {

                FDSBase<?> fdsBase = (FDSBase<?>) FDSDataTypes.getFDSBaseFromByte(typeByte).getDeclaredConstructor().newInstance();
                fdsBase.readData(dis);
                lastTag = fdsBase.getTag();
                // A later entry with the same tag replaces the earlier one.
                this.tags.put(fdsBase.getTag(), fdsBase);

            } catch (InvocationTargetException | InstantiationException | IllegalAccessException |
                     NoSuchMethodException e) {
                // Reflection failures abort the whole read after logging. Entries already read
                // stay in tags.
                LOGGER.error("Bad byte in tag '{}' ({}). Skipping. (Last known tag: '{}')", this.tag, typeByte, lastTag, e);
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    @NotNull
    public String toString() {
        return this.tags.toString();
    }

    @Override
    @NotNull
    public FDSTagCompound copy() {
        // Deep copy: each value is copied and kept under its map key.
        FDSTagCompound tagCompound = new FDSTagCompound(this.tag);
        // Iterates over a snapshot of the keys rather than the live map view.
        ArrayList<String> keys = Lists.newArrayList(this.tags.keySet());
        for (String key : keys) {
            tagCompound.tags.put(key, this.tags.get(key).copy());
        }
        return tagCompound;
    }

    /**
     * Checks if a String has the length of a UUID.
     *
     * @param value The value.
     * @return Returns true if it is 36 characters long; false if it is not.
     */
    private boolean isValidUUID(@NotNull String value) {
        return value.length() == 36;
    }

    @Override
    public @NotNull JsonElement toJson() {

        // JSON is an array of {tag, type, data} objects with type as the enum name. This
        // compound's own tag is not written.
        JsonArray jsonArray = new JsonArray();
        for (Map.Entry<String, FDSBase<?>> entry : this.tags.entrySet()) {
            JsonObject jsonElement = new JsonObject();
            jsonElement.addProperty("tag", entry.getKey());

            FDSDataTypes.FDSType typeEnum = FDSDataTypes.getEnumFromFDSType(entry.getValue().getClass());
            jsonElement.addProperty("type", typeEnum.name());

            FDSBase<?> fdsValue = entry.getValue();
            jsonElement.add("data", fdsValue.toJson());
            jsonArray.add(jsonElement);
        }

        return jsonArray;
    }

    @Override
    public boolean fromJson(@NotNull JsonElement json) {
        // Entries are merged into the existing map without clearing, keyed by the "tag" field,
        // which also becomes the value's own tag.
        JsonArray jsonArray = json.getAsJsonArray();

        for (JsonElement jsonElement : jsonArray) {
            JsonObject jsonObject = jsonElement.getAsJsonObject();

            String tag = jsonObject.get("tag").getAsString();

            JsonElement data = jsonObject.get("data");

            Class<?> aClass = null;
            JsonElement typeElement = jsonObject.get("type");
            if (typeElement instanceof JsonPrimitive jsonPrimitive && jsonPrimitive.isNumber()) {
                byte typeByte = typeElement.getAsByte();
                aClass = FDSDataTypes.getFDSBaseFromByte(typeByte);
            }
            else if (typeElement.isJsonPrimitive() && typeElement.getAsJsonPrimitive().isString()) {
                FDSDataTypes.FDSType typeEnum = FDSDataTypes.FDSType.valueOf(typeElement.getAsString());
                aClass = FDSDataTypes.getFDSBaseFromEnum(typeEnum);
            }

            // An unusable type throws and stops the read; entries added before it stay in the map.
            if (aClass == null)
                throw new IllegalArgumentException("Invalid FDS type: " + typeElement);

            try {
                FDSBase<?> base = ((FDSBase<?>) aClass.getDeclaredConstructor().newInstance());
                base.tag = tag;
                if (base.fromJson(data))
                    this.tags.put(tag, base);
            } catch (InstantiationException | IllegalAccessException | InvocationTargetException |
                     NoSuchMethodException e) {
                // Unlike readData, a reflection failure here only skips this entry and the loop
                // continues.
                LOGGER.error("Failed to deserialize FDS tag compound for tag '{}'", tag, e);
            }
        }

        return true;
    }
}
