package com.cyvovia.bflib.cloud.common.item.equipped;

import com.cyvovia.bflib.cloud.common.item.CloudItem;
import com.cyvovia.bflib.cloud.common.item.CloudItemType;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nonnull;

/**
 * Represents the items equipped for the melee category.
 * <p>
 * Whereas a plain EquippedItem only stores one item, this class can store multiple separate items
 * and serializes them all.
 * <p>
 * The key is the equipped item id.
 */
public class MeleeEquippedItem extends EquippedItem {

    @Nonnull
    public final Object2ObjectMap<String, UUID> equippedMeleeItems = new Object2ObjectOpenHashMap<>();

    public MeleeEquippedItem() {
        // The MELEE type is what writeToFDS stores as the "cat" ordinal.
        super(CloudItemType.MELEE);
    }

    @Override
    public void clearCategory(@Nonnull String category) {
        // The shared "stack" UUID is reset to EMPTY_UUID even when only one of several ids is
        // removed.
        super.clearCategory(category);
        this.equippedMeleeItems.remove(category);
    }

    /**
     * @return the {@link UUID} for the given item id
     */
    @Override
    public UUID getCloudStackUUID(@Nonnull String category) {
        // Returns null for an id with nothing equipped; the base field is not consulted.
        return this.equippedMeleeItems.get(category);
    }

    /**
     * Adds a new equipped item uuid.
     *
     * @param cloudStackUUID the {@link UUID} associated with the {@link CloudItem} through the CloudStack that has the item.
     * @param type           the {@link CloudItem} that is associated with the CloudStack. Only used to access
     *                       {@link CloudItem#getMcItemId()}.
     */
    @Override
    public void setCloudStackUUID(@Nonnull UUID cloudStackUUID, @Nonnull CloudItem<?> type) {
        super.setCloudStackUUID(cloudStackUUID, type);
        // An entry is replaced only when the same item id is equipped again; other ids stay
        // alongside it.
        this.equippedMeleeItems.put(type.getMcItemId(), cloudStackUUID);
    }

    @Override
    public void writeToFDS(@Nonnull FDSTagCompound fds) {
        super.writeToFDS(fds);
        fds.setInteger("cat", this.getItemType().ordinal());

        // write arrays for ids & uuids. they follow each other.
        fds.setStringArrayList("meleeids", new ObjectArrayList<>(this.equippedMeleeItems.keySet()));
        // Keys and values come from the same unchanged map, so their orders match and index i
        // pairs them.
        fds.setUUIDArrayList("meleeuuids", new ObjectArrayList<>(this.equippedMeleeItems.values()));
    }

    @Override
    public void readFromFDS(@Nonnull FDSTagCompound fds) {
        super.readFromFDS(fds);

        // When "meleeids" is missing, the current map contents are left untouched.
        if (fds.hasTag("meleeids")) {
            final List<String> ids = fds.getStringArrayList("meleeids");
            final List<UUID> uuids = fds.getUUIDArrayList("meleeuuids");

            this.equippedMeleeItems.clear();

            int size = ids.size();
            for (int i = 0; i < size; i++) {
                // Reads up to the length of "meleeids", so "meleeuuids" must be no shorter. For a
                // repeated id the later UUID wins.
                this.equippedMeleeItems.put(ids.get(i), uuids.get(i));
            }
        }
    }
}
