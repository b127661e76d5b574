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
 * Represents the items equipped for the gun category.
 * <p>
 * Whereas a plain EquippedItem only stores one item, this class can store multiple separate items
 * and serializes them all.
 * <p>
 * The key is the equipped item id.
 */
public class GunEquippedItem extends EquippedItem {

    @Nonnull
    public final Object2ObjectMap<String, UUID> equippedGunItems = new Object2ObjectOpenHashMap<>();

    public GunEquippedItem() {
        // The GUN type is what writeToFDS stores as the "cat" ordinal.
        super(CloudItemType.GUN);
    }

    @Override
    public void clearCategory(@Nonnull String category) {
        // This resets the shared "stack" UUID whichever id is removed, although lookups here read
        // only the map.
        super.clearCategory(category);
        this.equippedGunItems.remove(category);
    }

    /**
     * @return the {@link UUID} for the given item id
     */
    @Override
    public UUID getCloudStackUUID(@Nonnull String category) {
        // Returns null for an id that is not equipped, not EMPTY_UUID as the base does after a
        // clear.
        return this.equippedGunItems.get(category);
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
        // Keyed by item id. A second stack of the same item replaces the earlier UUID, while
        // different ids accumulate.
        this.equippedGunItems.put(type.getMcItemId(), cloudStackUUID);
    }

    @Override
    public void writeToFDS(@Nonnull FDSTagCompound fds) {
        super.writeToFDS(fds);
        fds.setInteger("cat", this.getItemType().ordinal());

        // write arrays for ids & uuids. they follow each other.
        fds.setStringArrayList("gunids", new ObjectArrayList<>(this.equippedGunItems.keySet()));
        // Both views iterate the unchanged map in the same slot order, which keeps the two lists
        // aligned by index.
        fds.setUUIDArrayList("gunuuids", new ObjectArrayList<>(this.equippedGunItems.values()));
    }

    @Override
    public void readFromFDS(@Nonnull FDSTagCompound fds) {
        super.readFromFDS(fds);

        // If "gunids" is absent the existing map is kept as is.
        if (fds.hasTag("gunids")) {
            final List<String> ids = fds.getStringArrayList("gunids");
            final List<UUID> uuids = fds.getUUIDArrayList("gunuuids");

            this.equippedGunItems.clear();

            int size = ids.size();
            for (int i = 0; i < size; i++) {
                // Needs "gunuuids" to be at least as long as "gunids"; a duplicate id keeps its
                // last UUID.
                this.equippedGunItems.put(ids.get(i), uuids.get(i));
            }
        }
    }
}
