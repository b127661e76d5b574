/*
 * A named permission group with a display tag and RGB colour, serialized to and from an FDS
 * compound and also filled one key at a time through process. A permission check passes on an
 * exact match or on a "*" entry, which grants everything.
 */
package com.cyvovia.bflib.cloud.common.player;

import com.cyvovia.bflib.fds.IFDSObject;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.math.BigInteger;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nonnull;

public final class PlayerGroup implements IFDSObject<FDSTagCompound> {

    // Group attributes.
    @Nonnull
    public String name = "Default";
    @Nonnull
    public String tag = "";
    public int color = 0xFFFFFF;
    @Nonnull
    public List<String> permissions = new ObjectArrayList<>();

    @Override
    public void writeToFDS(@Nonnull FDSTagCompound tagCompound) {
        tagCompound.setString("name", this.name);
        tagCompound.setString("tag", this.tag);
        tagCompound.setInteger("color", this.color);
        tagCompound.setStringArrayList("permissions", this.permissions);
    }

    @Override
    public void readFromFDS(@Nonnull FDSTagCompound tagCompound) {
        this.name = tagCompound.getString("name", "Unknown");
        this.tag = tagCompound.getString("tag", "UKNWN");
        // The fallback colour for a missing tag differs from the field default of 0xFFFFFF.
        this.color = tagCompound.getInteger("color", 0xFFFF0000);
        this.permissions = tagCompound.getStringArrayList("permissions");
    }

    public void process(@Nonnull String key, @Nonnull String value) {
        switch (key) {
            // "#FF8800" drops the first "#" and parses as hex to 0xFF8800; intValue keeps only the
            // low 32 bits, an empty value resets to white, non-hex text makes BigInteger throw,
            // and unknown keys are ignored.
            case "color" -> this.color = value.isEmpty() ? 0xFFFFFF : new BigInteger(value.replaceFirst("#", ""), 16).intValue();
            case "tag" -> this.tag = value;
            // Duplicates are kept, since the list is appended to without a check.
            case "perm" -> this.permissions.add(value);
        }
    }

    @Nonnull
    public String getName() {
        // Upper-cased with the root locale only on read, so the stored name keeps its case.
        return this.name.toUpperCase(Locale.ROOT);
    }

    @Nonnull
    public String getTag() {
        return this.tag;
    }

    public int getColor() {
        return this.color;
    }

    public boolean hasPermission(@Nonnull String permission) {
        return this.permissions.contains(permission) || this.permissions.contains("*");
    }
}
