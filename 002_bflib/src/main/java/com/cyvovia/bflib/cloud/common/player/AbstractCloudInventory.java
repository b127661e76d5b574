package com.cyvovia.bflib.cloud.common.player;

import com.cyvovia.bflib.cloud.common.item.CloudItem;
import com.cyvovia.bflib.cloud.common.item.CloudItemStack;
import com.cyvovia.bflib.cloud.common.item.CloudItemType;
import com.cyvovia.bflib.cloud.common.item.equipped.ArmorEquippedItem;
import com.cyvovia.bflib.cloud.common.item.equipped.EquippedItem;
import com.cyvovia.bflib.cloud.common.item.equipped.GunEquippedItem;
import com.cyvovia.bflib.cloud.common.item.equipped.MeleeEquippedItem;
import com.cyvovia.bflib.fds.IFDSObject;
import com.cyvovia.bflib.fds.tag.FDSTagCompound;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.OverridingMethodsMustInvokeSuper;

/**
 * Holds one player's stacks keyed by stack UUID, together with the showcased stack UUIDs and one
 * equipped entry per item type, and reads and writes them as FDS tags.
 */
public class AbstractCloudInventory<P extends AbstractPlayerCloudData<?>> implements IFDSObject<FDSTagCompound> {

    /**
     * Number of stacks per transfer section, used by both writeSectionToFDS and
     * getInventorySplits.
     */
    protected static final int INVENTORY_SPLITS_AT = 64;
    /**
     * Upper bound on showcased UUIDs, enforced in addShowcasedItems.
     */
    private static final int SHOWCASE_SIZE = 5;

    /**
     * A comparator used to sort items based on cloud ID.
     */
    @Nonnull
    protected static final Comparator<CloudItemStack> ITEM_STACK_COMPARATOR = Comparator.comparingInt(stack -> {
        CloudItem<?> cloudItem = stack.getCloudItem();
        // A stack with no item sorts as id 0. List.sort is stable, so stacks with equal ids keep
        // the map's insertion order.
        return cloudItem != null ? cloudItem.getId() : 0;
    });

    protected final P playerData;

    @Nonnull
    private final Map<UUID, CloudItemStack> inventory = new Object2ObjectLinkedOpenHashMap<>();

    @Nonnull
    private final HashSet<UUID> showcasedItems = new LinkedHashSet<>();

    @Nonnull
    private final Object2ObjectMap<CloudItemType, EquippedItem> equippedItems = new Object2ObjectOpenHashMap<>();

    public AbstractCloudInventory(@Nonnull P playerData) {
        this.playerData = playerData;
    }

    /**
     * Retrieves a sorted list of items in the cloud inventory.
     * The list is unmodifiable.
     *
     * @return a list of {@link CloudItemStack} representing the sorted inventory items.
     */
    public List<CloudItemStack> getItemsSorted() {
        // A snapshot copy, so later inventory changes do not show up in the returned list.
        List<CloudItemStack> list = new ObjectArrayList<>(this.inventory.values());
        list.sort(ITEM_STACK_COMPARATOR);
        return Collections.unmodifiableList(list);
    }

    /**
     * Retrieves an optional {@link CloudItemStack} from the inventory using the provided UUID.
     *
     * @param uuid the UUID of the item stack to retrieve, must not be null
     * @return an Optional containing the item stack if found, otherwise an empty Optional
     */
    @Nonnull
    public Optional<CloudItemStack> getStackFromUUID(@Nonnull UUID uuid) {
        return Optional.ofNullable(this.inventory.get(uuid));
    }

    /**
     * Checks if the specified item exists within the inventory.
     *
     * @param cloudItem the cloud item to check for presence in the inventory
     * @return true if the item exists in the inventory, false otherwise
     */
    public boolean hasItem(@Nonnull CloudItem<?> cloudItem) {
        return this.inventory.values().stream().map(CloudItemStack::getCloudItem).anyMatch(cloudItem::equals);
    }

    /**
     * Retrieves the first item stack from the inventory that matches the specified item.
     *
     * @param item the cloud item to match within the inventory, must not be null
     * @return an {@link Optional} containing the first matching item stack, or an empty {@link Optional}
     * if no match is found
     */
    @Nonnull
    public Optional<CloudItemStack> getFirstStack(@Nonnull CloudItem<?> item) {
        return this.getFirstStack(item.getId());
    }

    /**
     * Retrieves the first item stack with the specified ID from the inventory.
     *
     * @param id the ID of the item whose first stack is to be retrieved
     * @return an Optional containing the first matching CloudItemStack if found, otherwise an empty Optional
     */
    @Nonnull
    public Optional<CloudItemStack> getFirstStack(int id) {
        // Searching the sorted copy means the match returned is the earliest inserted stack with
        // that id. The whole inventory is copied and sorted on every call.
        for (CloudItemStack stack : getItemsSorted()) {
            CloudItem<? extends CloudItem<?>> cloudItem = stack.getCloudItem();
            if (cloudItem == null || cloudItem.getId() != id) continue;
            return Optional.of(stack);
        }
        return Optional.empty();
    }

    /**
     * Retrieves an unmodifiable collection of all item stacks in the inventory.
     *
     * @return an unmodifiable {@link Collection} containing all {@link CloudItemStack} objects in the inventory.
     */
    @Nonnull
    public Collection<CloudItemStack> getItems() {
        // A read-only view, so it reflects later changes to the inventory. Iterating it while the
        // inventory is modified is not supported.
        return Collections.unmodifiableCollection(this.inventory.values());
    }

    /**
     * Returns a list of CloudItemStack objects with an added CloudItem that matches the provided CloudItemType.
     * The returned list filters the inventory based on the specified CloudItemType.
     *
     * @param type The CloudItemType used to filter the items in the inventory.
     * @return A list of CloudItemStack objects that match the specified CloudItemType.
     */
    @Nonnull
    public List<CloudItemStack> getItems(@Nonnull CloudItemType type) {
        List<CloudItemStack> filteredStacks = new ObjectArrayList<>();
        for (Map.Entry<UUID, CloudItemStack> entry : this.inventory.entrySet()) {
            CloudItemStack cloudItemStack = entry.getValue();
            CloudItem<? extends CloudItem<?>> cloudItem = cloudItemStack.getCloudItem();

            // Stacks with no item never match any type.
            if (cloudItem != null && cloudItem.getItemType() == type) {
                filteredStacks.add(cloudItemStack);
            }
        }
        return filteredStacks;
    }

    /**
     * Computes the size of the inventory excluding default items.
     *
     * @return The number of non-default items in the inventory.
     */
    private int getInventorySizeNoDefault() {
        int count = 0;
        for (CloudItemStack item : this.inventory.values()) {
            CloudItem<? extends CloudItem<?>> cloudItem = item.getCloudItem();
            if (cloudItem != null && !cloudItem.isDefault()) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Gets the count of a specified cloud item in the inventory.
     *
     * @param item the cloud item to count
     * @return the number of occurrences of the specified cloud item
     */
    public long getCountForItem(@Nonnull CloudItem<?> item) {
        // Matches by reference with ==, whereas hasItem uses equals, so an equal but separate
        // CloudItem instance counts 0.
        return this.inventory.values().stream().filter(invItem -> invItem.getCloudItem() == item).count();
    }

    /**
     * Retrieves the number of inventory splits based on the current size of the inventory.
     *
     * @return the number of splits as an integer.
     */
    public int getInventorySplits() {
        int count = 0;
        for (int i = 0; i < this.getSize(); ++i) {
            // Counts the multiples of INVENTORY_SPLITS_AT strictly between 0 and the size, which
            // is (size - 1) / 64 for a non-empty inventory and 0 when empty. For example, 64
            // stacks give 0, 65 give 1 and 129 give 2. The result is the index of the last
            // section, not the section count.
            if (i == 0 || i % INVENTORY_SPLITS_AT != 0) continue;
            ++count;
        }
        return count;
    }

    /**
     * Calculates the size of the inventory excluding default items.
     *
     * @return the number of non-default items in the inventory.
     */
    public long getSizeNoDefaults() {
        // Stacks whose item is null count as neither default nor non-default and are left out.
        return this.inventory.values().stream().filter(item -> {
            CloudItem<? extends CloudItem<?>> cloudItem = item.getCloudItem();
            return cloudItem != null && !cloudItem.isDefault();
        }).count();
    }

    /**
     * Checks if an item stack exists in the inventory.
     *
     * @param uuid the unique identifier of the item stack to check.
     * @return {@code true} if the item stack exists in the inventory, otherwise {@code false}.
     */
    public boolean hasItemStack(@Nonnull UUID uuid) {
        return this.inventory.containsKey(uuid);
    }

    /**
     * Retrieves the current size of the inventory.
     *
     * @return the number of items in the inventory.
     */
    public int getSize() {
        return this.inventory.size();
    }

    /**
     * Handles the reception of a section of items from the cloud inventory.
     * If the section index is 0, the entire inventory is cleared before adding the new items.
     *
     * @param itemStacks a list of {@link CloudItemStack} instances representing the section of items received
     * @param section    the index of the section being received, where 0 indicates the beginning of a new inventory
     */
    public void onReceiveSection(@Nonnull List<CloudItemStack> itemStacks, int section) {
        // Section 0 wipes the inventory and later sections only add to it, so section 0 must
        // arrive first. A section arriving before it is lost. A UUID seen again replaces the
        // earlier stack.
        if (section == 0) {
            this.inventory.clear();
        }
        for (CloudItemStack itemStack : itemStacks) {
            this.inventory.put(itemStack.getUUID(), itemStack);
        }
    }

    /**
     * Reads the showcased items from the given FDS tag compound and updates the internal
     * showcased items collection.
     *
     * @param tagCompound the FDS tag compound containing the showcased items data
     */
    public void readShowcasedItemsFromFDS(@Nonnull FDSTagCompound tagCompound) {
        this.showcasedItems.clear();
        int showcaseSize = tagCompound.getInteger("showcaseSize");
        for (int i = 0; i < showcaseSize; ++i) {
            UUID showcaseStackId = tagCompound.getUUID("showcaseStack" + i);
            if (showcaseStackId == null) continue;
            // Adds one UUID at a time through the overridable method, so subclasses see every
            // loaded entry. Missing entries are skipped, and a stored showcase longer than
            // SHOWCASE_SIZE keeps only its last entries.
            this.addShowcasedItems(Collections.singleton(showcaseStackId));
        }
    }

    /**
     * Writes a section of cloud item stacks to a given FDS tag compound.
     *
     * @param tagCompound The compound tag where the section information will be stored.
     * @param itemStacks  The list of CloudItemStack objects to be written.
     * @param startIndex  The start index for the section to write.
     */
    public void writeSectionToFDS(@Nonnull FDSTagCompound tagCompound, @Nonnull List<CloudItemStack> itemStacks, int startIndex) {
        // startIndex is a section number, not an item index. Section 2 covers items 128 to 191 of
        // itemStacks. Past the end of the list the loop adds nothing, so the last section can be
        // short and a section beyond the list writes splitSize 0.
        int start = startIndex * INVENTORY_SPLITS_AT;
        ObjectArrayList<CloudItemStack> list = new ObjectArrayList<>();
        for (int i = start; i < start + INVENTORY_SPLITS_AT; ++i) {
            if (i >= itemStacks.size()) continue;
            list.add(itemStacks.get(i).copy());
        }
        int stackSize = list.size();
        tagCompound.setInteger("splitSize", stackSize);
        for (int i = 0; i < stackSize; ++i) {
            CloudItemStack stack = list.get(i);
            // Keys restart at stackSplit0 in every section, so a reader must pair each tag with
            // its section number to rebuild the order.
            FDSTagCompound stackTag = new FDSTagCompound("stackSplit" + i);
            stack.writeToFDS(stackTag);
            tagCompound.setTagCompound("stackSplit" + i, stackTag);
        }
    }

    /**
     * Writes the showcased items to an FDS tag compound.
     * This method adds the number of showcased items along with their UUIDs to the provided tag compound.
     *
     * @param tagCompound The FDS tag compound to which the showcased items will be written.
     *                    Must not be null.
     */
    public void writeShowcaseToFDS(@Nonnull FDSTagCompound tagCompound) {
        int showcaseSize = this.showcasedItems.size();
        tagCompound.setInteger("showcaseSize", showcaseSize);

        int count = 0;
        for (UUID item : this.showcasedItems) {
            // Indices run from 0 to size - 1 in insertion order, which is the layout
            // readShowcasedItemsFromFDS expects. Reading them back restores the same oldest-first
            // order.
            tagCompound.setUUID("showcaseStack" + count, item);
            ++count;
        }
    }

    /**
     * Populates a given list with all deprecated item stacks currently in the inventory.
     *
     * @param removedStacks a non-null list that will be filled with deprecated items
     */
    public void populateDeprecatedItems(@Nonnull List<CloudItemStack> removedStacks) {
        // Appends to the caller's list without clearing it and leaves the inventory unchanged.
        // Stacks with no item are never included.
        this.inventory.values().stream().filter(stack -> {
            CloudItem<? extends CloudItem<?>> cloudItem = stack.getCloudItem();
            return cloudItem != null && cloudItem.isDeprecated();
        }).forEach(removedStacks::add);
    }

    /**
     * Clears all items from the inventory.
     */
    public void clear() {
        this.inventory.clear();
    }

    /**
     * Retrieves the unmodifiable set of UUIDs representing items currently showcased in the cloud inventory.
     *
     * @return an unmodifiable {@link Set} of {@link UUID} objects representing the showcased items.
     */
    public Set<UUID> getShowcasedItems() {
        return Collections.unmodifiableSet(this.showcasedItems);
    }

    /**
     * Adds a cloud item stack to the showcased items.
     *
     * @param cloudItemStack The {@link CloudItemStack} to be added to showcased items.
     */
    public void addShowcasedItem(@Nonnull CloudItemStack cloudItemStack) {
        this.addShowcasedItems(Collections.singleton(cloudItemStack.getUUID()));
    }

    /**
     * Adds showcased items from the given set of UUIDs.
     * If the number of showcased items exceeds a predefined size,
     * the oldest items are removed to maintain the size constraint.
     *
     * @param items A non-null set of UUIDs representing the items to be added to the showcased items.
     */
    @OverridingMethodsMustInvokeSuper
    public void addShowcasedItems(@Nonnull Set<UUID> items) {
        // UUIDs are not checked against the inventory, and if more than SHOWCASE_SIZE are added at
        // once, only the last ones in the given set's iteration order survive.
        this.showcasedItems.addAll(items);
        // Constrain showcase size.
        while (this.showcasedItems.size() > SHOWCASE_SIZE) {
            // The set keeps insertion order, so the first element is the oldest one and trimming
            // keeps the newest SHOWCASE_SIZE entries. Re-adding a UUID that is already present
            // does not move it, so it can still be trimmed as the oldest.
            this.showcasedItems.remove(this.showcasedItems.iterator().next());
        }
    }

    /**
     * Removes a showcased item from the showcased items collection by its UUID.
     *
     * @param cloudItemStack the {@link CloudItemStack} to be removed from the showcased items,
     *                       identified by its UUID.
     */
    public void removeShowcasedItem(@Nonnull CloudItemStack cloudItemStack) {
        this.removeShowcasedItems(Collections.singleton(cloudItemStack.getUUID()));
    }

    /**
     * Removes the specified set of showcased items from the showcased items collection.
     * This method is annotated with {@code @OverridingMethodsMustInvokeSuper}, indicating
     * that any overriding methods must call the superclass implementation.
     *
     * @param items a Set containing the UUIDs of the items to be removed. It must not be null.
     */
    @OverridingMethodsMustInvokeSuper
    public void removeShowcasedItems(@Nonnull Set<UUID> items) {
        // Only affects the showcase, and the inventory stacks stay in place.
        this.showcasedItems.removeAll(items);
    }

    /**
     * Checks whether a cloud item with the given UUID is showcased in the inventory.
     *
     * @param uuid The unique identifier of the cloud item.
     * @return {@code true} if the cloud item is showcased; {@code false} otherwise.
     */
    public boolean isItemShowcased(@Nonnull UUID uuid) {
        return this.showcasedItems.contains(uuid);
    }

    /**
     * Checks if a CloudItemStack is showcased in the cloud inventory.
     *
     * @param cloudItemStack the CloudItemStack to check
     * @return true if the cloud item is showcased, false otherwise
     */
    public boolean isItemShowcased(@Nonnull CloudItemStack cloudItemStack) {
        return this.isItemShowcased(cloudItemStack.getUUID());
    }

    /**
     * Checks whether there are any equipped items in the inventory.
     *
     * @return true if there are equipped items, false otherwise.
     */
    public boolean hasEquippedItems() {
        return !this.equippedItems.isEmpty();
    }

    /**
     * Retrieves an equipped item based on the specified cloud item type.
     * If the equipped item does not exist, it will be created based on the type.
     *
     * @param itemType The type of the cloud item to be retrieved.
     * @return The equipped item corresponding to the specified cloud item type.
     */
    @Nonnull
    public EquippedItem getEquippedItem(@Nonnull CloudItemType itemType) {
        // Creates and stores the entry on first access. Merely asking for a type therefore makes
        // hasEquippedItems true and causes that type to be written by writeEquippedItemsToFDS.
        return this.equippedItems.computeIfAbsent(itemType, type -> {
            EquippedItem item;
            switch (itemType) {
                case GUN -> item = new GunEquippedItem();
                case MELEE -> item = new MeleeEquippedItem();
                case ARMOR -> item = new ArmorEquippedItem();
                // Types without a dedicated subclass get a plain EquippedItem tagged with their
                // type.
                default -> item = new EquippedItem(itemType);
            }
            return item;
        });
    }

    /**
     * Reads equipped items from an FDS tag compound.
     *
     * @param tagCompound the FDS tag compound containing the equipment states
     */
    public void readEquippedItemsFromFDS(@Nonnull FDSTagCompound tagCompound) {
        // Clears before reading, so types absent from the tag are no longer equipped afterwards.
        this.equippedItems.clear();
        int equippedItemCount = tagCompound.getInteger("defTags");
        for (int i = 0; i < equippedItemCount; ++i) {
            FDSTagCompound equippedTagCompound = tagCompound.getTagCompound("def" + i);
            if (equippedTagCompound == null) continue;
            try {
                // "cat" is read as an index into CloudItemType.values(), so reordering the enum
                // constants changes which type stored data maps to. Out-of-range values are
                // skipped.
                int category = equippedTagCompound.getInteger("cat");
                CloudItemType[] itemTypes = CloudItemType.values();
                if (category < 0 || category >= itemTypes.length) continue;
                CloudItemType filterItemType = itemTypes[category];
                EquippedItem equippedItem = this.getEquippedItem(filterItemType);
                equippedItem.readFromFDS(equippedTagCompound);
            } catch (ClassCastException ignored) {
            }
        }
    }

    /**
     * Writes the equipped items to an FDS tag compound.
     *
     * @param tagCompound the FDS tag compound to which the equipped items will be written.
     */
    public void writeEquippedItemsToFDS(@Nonnull FDSTagCompound tagCompound) {
        // With nothing equipped, not even "defTags" is written.
        if (!this.equippedItems.isEmpty()) {
            ObjectArrayList<EquippedItem> equippedItems = new ObjectArrayList<>(this.equippedItems.values());
            int equippedSize = equippedItems.size();
            tagCompound.setInteger("defTags", equippedSize);
            // Index order follows hash-map iteration and carries no meaning, since the reader
            // takes each entry's type from "cat" rather than from its position.
            for (int i = 0; i < equippedSize; ++i) {
                FDSTagCompound defTag = new FDSTagCompound("def" + i);
                EquippedItem equippedItem = equippedItems.get(i);
                equippedItem.writeToFDS(defTag);
                tagCompound.setTagCompound("def" + i, defTag);
            }
        }
    }

    /**
     * Adds a cloud item stack to the local inventory.
     * The method ensures the item stack is uniquely identified by its UUID,
     * and updates the corresponding entry in the inventory map.
     *
     * @param stack The CloudItemStack object to be added to the inventory.
     *              This parameter is annotated to indicate it must not be null.
     */
    @OverridingMethodsMustInvokeSuper
    public void addItemStackLocal(@Nonnull CloudItemStack stack) {
        this.inventory.put(stack.getUUID(), stack);
    }

    /**
     * Removes a cloud item stack from the local inventory based on its UUID.
     *
     * @param uuid the unique identifier of the cloud item stack to be removed
     */
    @OverridingMethodsMustInvokeSuper
    public void removeItemStackLocal(@Nonnull UUID uuid) {
        // Does not remove the UUID from the showcase, which has to be done separately.
        this.inventory.remove(uuid);
    }

    @Override
    @OverridingMethodsMustInvokeSuper
    public void readFromFDS(@Nonnull FDSTagCompound tagCompound) {
        this.inventory.clear();
        // Clears the inventory first, then skips indices whose tag is missing. A repeated UUID
        // keeps the later stack.
        int size = tagCompound.getInteger("size");
        for (int i = 0; i < size; ++i) {
            FDSTagCompound stackTagCompound = tagCompound.getTagCompound("stack" + i);
            if (stackTagCompound == null) continue;
            CloudItemStack cloudItemStack = CloudItemStack.readInstanceFromFDS(stackTagCompound);
            this.inventory.put(cloudItemStack.getUUID(), cloudItemStack);
        }
    }

    @Override
    @OverridingMethodsMustInvokeSuper
    public void writeToFDS(@Nonnull FDSTagCompound tagCompound) {
        // The layout readFromFDS expects: "size", then "stack0" to "stack" + (size - 1) in
        // insertion order.
        ObjectArrayList<CloudItemStack> itemStacks = new ObjectArrayList<>(this.inventory.values());
        int size = itemStacks.size();
        tagCompound.setInteger("size", size);
        for (int i = 0; i < size; ++i) {
            FDSTagCompound stackTag = new FDSTagCompound("stack" + i);
            itemStacks.get(i).writeToFDS(stackTag);
            tagCompound.setTagCompound("stack" + i, stackTag);
        }
    }
}
