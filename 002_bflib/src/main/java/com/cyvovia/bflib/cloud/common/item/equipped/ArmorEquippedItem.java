package com.cyvovia.bflib.cloud.common.item.equipped;

import com.cyvovia.bflib.cloud.common.item.CloudItem;
import com.cyvovia.bflib.cloud.common.item.CloudItemType;
import com.cyvovia.bflib.cloud.common.item.types.CloudItemArmor;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Represents an equipped item that is specifically categorized as armor.
 * <p>
 * This specialization can store multiple different pieces of armor simultaneously,
 * distinguishing them by their nation tag, so one piece of armor can be equipped per nation.
 */
public class ArmorEquippedItem extends EquippedItem {

    /**
     * A map linking an armor piece's nation tag to its corresponding CloudStack UUID.
     */
    public final Object2ObjectMap<String, UUID> equippedArmorItems = new Object2ObjectOpenHashMap<>();

    /**
     * Constructs a new ArmorEquippedItem.
     */
    public ArmorEquippedItem() {
        // The ARMOR type is what writeToFDS stores as the "cat" ordinal.
        super(CloudItemType.ARMOR);
    }

    /**
     * Clears the equipped armor for a specific nation tag.
     *
     * @param category The nation tag of the armor to clear.
     * @see EquippedItem#clearCategory(String)
     */
    @Override
    public void clearCategory(@Nonnull String category) {
        // Removes the armor associated with the specific nation tag.
        this.equippedArmorItems.remove(category);
    }

    /**
     * Gets the UUID of the equipped armor corresponding to the given nation category.
     *
     * @param category The nation tag to look for.
     * @return The UUID of the equipped {@link CloudItemArmor}, or null if none is equipped for that nation.
     * @see EquippedItem#getCloudStackUUID(String)
     */
    @Nullable
    @Override
    public UUID getCloudStackUUID(@Nonnull String category) {
        // Fetches the UUID from the map for the given nation tag.
        return this.equippedArmorItems.get(category);
    }

    /**
     * Equips an armor item to the correct slot based on its nation tag.
     *
     * @param uuid      The UUID of the CloudStack to equip.
     * @param cloudItem The CloudItem definition of the armor.
     * @see EquippedItem#setCloudStackUUID(UUID, CloudItem)
     */
    @Override
    public void setCloudStackUUID(@Nonnull UUID uuid, @Nonnull CloudItem<?> cloudItem) {
        // Base call is required and also keeps the single "stack" UUID pointing at the most
        // recently equipped piece.
        super.setCloudStackUUID(uuid, cloudItem);

        // A non-armor item has no nation tag, so it updates only the base slot and never the map.
        if (cloudItem instanceof CloudItemArmor cloudItemArmor) {
            // The key for the map is the armor's nation tag.
            this.equippedArmorItems.put(cloudItemArmor.getNation().getTag(), uuid);
        }
    }

    /**
     * Writes the state of this equipped armor set to an FDS tag.
     * This overrides the base implementation to save the entire map of equipped armor.
     *
     * @param fds The {@link FDSTagCompound} to write to.
     * @see EquippedItem#writeToFDS(FDSTagCompound)
     */
    @Override
    public void writeToFDS(@Nonnull FDSTagCompound fds) {
        super.writeToFDS(fds);
        fds.setInteger("cat", this.getItemType().ordinal());

        // Write the keys (nation tags) and values (UUIDs) to parallel lists.
        fds.setStringArrayList("armids", new ObjectArrayList<>(this.equippedArmorItems.keySet()));
        // keySet and values walk the same hash table with no change in between, so index i in both
        // lists belongs to the same entry.
        fds.setUUIDArrayList("armuuids", new ObjectArrayList<>(this.equippedArmorItems.values()));
    }

    /**
     * Reads the state of the equipped armor set from an FDS tag.
     *
     * @param fds The {@link FDSTagCompound} to read from.
     * @see EquippedItem#readFromFDS(FDSTagCompound)
     */
    @Override
    public void readFromFDS(@Nonnull FDSTagCompound fds) {
        super.readFromFDS(fds);

        // With no "armids" tag the map keeps whatever it already held; it is not cleared.
        if (fds.hasTag("armids")) {
            final List<String> ids = fds.getStringArrayList("armids");
            // The loop is bounded by the ids list, so "armuuids" must hold at least as many
            // entries as "armids".
            final List<UUID> uuids = fds.getUUIDArrayList("armuuids");

            // Clear the map before loading.
            this.equippedArmorItems.clear();

            // Reconstruct the map from the parallel lists.
            // Assumes IDs and UUIDs lists are correctly synchronized during writing.
            int size = ids.size();
            for (int i = 0; i < size; i++) {
                // A repeated nation tag keeps only the last UUID read for it.
                this.equippedArmorItems.put(ids.get(i), uuids.get(i));
            }
        }
    }
}
