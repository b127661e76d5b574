package com.cyvovia.bflib.cloud.common.item;

import com.cyvovia.bflib.common.RandomCollection;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Each constructed item registers itself globally by ID. T is the concrete subclass, so the fluent
 * setters can return it without a cast at the call site.
 */
public class CloudItem<T extends CloudItem<T>> {

    public static final Logger LOGGER = LogManager.getLogger("Cloud Item");
    /**
     * Only setDefault adds to this list, and nothing here removes from it.
     */
    private static final List<CloudItem<?>> DEFAULT_ITEMS_LIST = new ObjectArrayList<>();
    private static final String DEFAULT_SUFFIX = "Default";

    /**
     * The ID of this cloud item. This must be unique.
     */
    private final int id;

    /**
     * The item ID of the Minecraft item used as the basis of this cloud item.
     */
    @Nonnull
    private final String mcItemId;

    /**
     * The displayed name of this cloud item.
     */
    @Nonnull
    private final String name;

    /**
     * Name of the author of the item.
     */
    @Nullable
    private String author = null;

    /**
     * The suffix of the cloud item.
     */
    @Nonnull
    private String suffix = DEFAULT_SUFFIX;

    /**
     * The collection that this item belongs to.
     */
    @Nullable
    private String collection = null;

    /**
     * The suffix that will be displayed in tooltips and messages.
     */
    @Nonnull
    private String displaySuffix = DEFAULT_SUFFIX.toLowerCase(Locale.ROOT);

    /**
     * The skin ID of this cloud item.
     */
    private float skin = 0;

    /**
     * The max amount of items that a player can hold of this cloud item.
     */
    private int inventoryMax = -1;

    /**
     * Whether the cloud item is a default item.
     */
    private boolean isDefault = false;

    /**
     * Whether the cloud item can be renamed.
     */
    private boolean canRename = true;

    /**
     * Whether the cloud item can be equipped.
     */
    private boolean canEquip = true;

    /**
     * Whether the cloud item can be showcase.
     */
    private boolean canShowcase = true;

    /**
     * Whether the item is deprecated. Deprecated items are excluded from random drops.
     */
    private boolean deprecated = false;

    /**
     * The cloud item type of this cloud item.
     */
    @Nonnull
    private CloudItemType cloudItemType = CloudItemType.GENERIC;

    /**
     * The rarity of this cloud item.
     */
    @Nonnull
    private CloudItemRarity rarity = CloudItemRarity.DEFAULT;

    /**
     * Constructor for {@link CloudItem}.
     *
     * @param id       The unique ID representing this item.
     * @param name     The name of the cloud item.
     * @param mcItemId The Minecraft item ID used as the base for the cloud item.
     */
    public CloudItem(int id, @Nonnull String name, @Nonnull String mcItemId) {
        this.id = id;
        this.name = name;
        this.mcItemId = mcItemId;

        // The duplicate check runs before the put, so the first item with a given ID stays
        // registered. The instance is registered before any setter runs, and later setter changes
        // show through lookups because the map holds this same object.
        LOGGER.log(Level.DEBUG, "Registering cloud item: {} ({})", name, id);
        if (CloudItems.CLOUD_ITEMS_MAP.containsKey(id)) throw new IllegalArgumentException("Cloud item with ID " + id + " already exists!");

        CloudItems.CLOUD_ITEMS_MAP.put(id, this);
    }

    /**
     * @param mcItemId The ID of the Minecraft item (or mod item).
     * @param skinId   The skin ID defined during the cloud item's initialization.
     * @return An instance of {@link CloudItem} matching the provided parameters, or {@code null} if no match is found.
     */
    @Nullable
    public static CloudItem<?> getItemFromSkinId(@Nonnull String mcItemId, float skinId) {
        // mcItemId is matched ignoring case, and skin by exact float equality. If several items
        // match, the first one the map yields wins. Returns null when none match.
        return CloudItems.CLOUD_ITEMS_MAP.values().stream()
                .filter(cloudItem -> cloudItem.getMcItemId().equalsIgnoreCase(mcItemId) && cloudItem.getSkin() == skinId)
                .findFirst().orElse(null);
    }

    /**
     * Gets a {@link CloudItem} instance from the provided ID (if it exists).
     *
     * @param cloudItemId The ID of the cloud item.
     * @return The cloud item, or null if it doesn't exist.
     */
    @Nullable
    public static CloudItem<?> getCloudItemFromId(int cloudItemId) {
        // Returns null for an ID that was never registered.
        return CloudItems.CLOUD_ITEMS_MAP.get(cloudItemId);
    }

    /**
     * Gets an immutable list of all default cloud items.
     *
     * @return a list of default cloud items.
     */
    @Nonnull
    public static List<CloudItem<?>> getDefaultCloudItems() {
        // This is a read-only view, so it also shows items that call setDefault later.
        return Collections.unmodifiableList(DEFAULT_ITEMS_LIST);
    }

    /**
     * Gets an immutable collection of all registered cloud items.
     *
     * @return a collection of registered cloud items.
     */
    @Nonnull
    public static Collection<CloudItem<?>> getCloudItems() {
        // This is a live read-only view of the registry's values.
        return Collections.unmodifiableCollection(CloudItems.CLOUD_ITEMS_MAP.values());
    }

    /**
     * Gets a random cloud item.
     * Filters out default and deprecated items. Weights results based on item rarity and type.
     *
     * @return The {@link CloudItemStack} representing the random drop item.
     */
    @Nonnull
    public static CloudItemStack getRandomDrop() {
        final RandomCollection<CloudItem<?>> randomCollection = new RandomCollection<>();
        for (CloudItem<?> item : CloudItems.CLOUD_ITEMS_MAP.values()) {

            // Default and deprecated items are skipped whatever their weights.
            if (item.isDefault() || item.isDeprecated()) continue;

            final double rarityChance = item.getRarity().getDropChance();
            final double typeChance = item.getItemType().getDropChance();
            // Items with zero or negative weight never enter the collection. With the enum values
            // as declared, only GUN items of a rarity other than DEFAULT qualify.
            if (rarityChance <= 0 || typeChance <= 0) continue;

            // The weight is rarity times type. For example, a COAL gun weighs 0.8 × 1 = 0.8 and an
            // OBSIDIAN gun 0.001, so the coal gun is 800 times as likely.
            final double finalChance = rarityChance * typeChance;
            randomCollection.add(finalChance, item);
        }

        // The dropped stack gets a fresh random UUID.
        return new CloudItemStack(randomCollection.getRandom());
    }

    /**
     * Gets the ID of the cloud item.
     *
     * @return the cloud item's ID.
     */
    public int getId() {
        return this.id;
    }

    /**
     * Gets the ID of the Minecraft item that this cloud item is based on.
     *
     * @return the Minecraft item ID.
     */
    @Nonnull
    public String getMcItemId() {
        return this.mcItemId;
    }

    /**
     * Gets the displayed name of this cloud item.
     *
     * @return the displayed name.
     */
    @Nonnull
    public String getName() {
        return this.name;
    }

    /**
     * Gets the name of the author of the item (nullable).
     *
     * @return the author.
     */
    @Nonnull
    public Optional<String> getAuthor() {
        return Optional.ofNullable(this.author);
    }

    /**
     * Sets the name of the author of the item.
     *
     * @param author The author.
     * @return the instance with author set.
     */
    public T setAuthor(@Nonnull String author) {
        this.author = author;
        return (T) this;
    }

    /**
     * Gets the suffix of this cloud item.
     *
     * @return the cloud item's suffix.
     */
    @Nonnull
    public String getSuffix() {
        return this.suffix;
    }

    /**
     * Sets the suffix of this cloud item.
     *
     * @param suffix The new cloud item suffix.
     * @return the instance with the suffix set.
     */
    public T setSuffix(@Nonnull String suffix) {
        this.suffix = suffix;
        // Only spaces are replaced before lowercasing, so "Desert Camo" becomes "desert_camo". The
        // initial displaySuffix matches this rule applied to DEFAULT_SUFFIX.
        this.displaySuffix = suffix.replace(" ", "_").toLowerCase(Locale.ROOT);

        return (T) this;
    }

    /**
     * Gets the rarity of this cloud item.
     *
     * @return the rarity.
     */
    @Nonnull
    public CloudItemRarity getRarity() {
        return this.rarity;
    }

    /**
     * Sets the rarity of this cloud item.
     *
     * @param rarity the rarity to set.
     * @return the instance with the rarity set.
     */
    @Nonnull
    public T setRarity(@Nonnull CloudItemRarity rarity) {
        this.rarity = rarity;
        return (T) this;
    }

    /**
     * Gets the collection that this item belongs to, if it does.
     * @return the collection.
     */
    @Nullable
    public String getCollection() {
        return this.collection;
    }

    /**
     * Sets the collection that the item belongs to.
     * @param collection The collection.
     * @return the instance with the collection set.
     */
    @Nonnull
    public T setCollection(@Nonnull String collection) {
        this.collection = collection;
        return (T) this;
    }

    /**
     * Returns the suffix formatted for display (lower case, spaces replaced by underscores).
     *
     * @return the display suffix.
     */
    @Nonnull
    public String getSuffixForDisplay() {
        return this.displaySuffix;
    }

    /**
     * Sets that this is a base default item.
     *
     * @return the instance with default set.
     */
    @Nonnull
    public T setDefault() {
        // Calling this twice adds the item to the default list twice.
        this.isDefault = true;

        DEFAULT_ITEMS_LIST.add(this);
        return (T) this;
    }

    /**
     * @return Whether this item is a default item.
     */
    public boolean isDefault() {
        return this.isDefault;
    }

    /**
     * Disables the ability to rename this item.
     * @return the instance with renaming disabled.
     */
    @Nonnull
    public T disableRename() {
        this.canRename = false;
        return (T) this;
    }

    /**
     * @return Whether this cloud item can be renamed.
     */
    public boolean canRename() {
        return this.canRename;
    }

    /**
     * Disables the ability to equip this item.
     * @return the instance with equip disabled.
     */
    @Nonnull
    public T disableEquip() {
        this.canEquip = false;
        return (T) this;
    }

    /**
     * @return Whether this cloud item can be equipped.
     */
    public boolean canEquip() {
        return this.canEquip;
    }

    /**
     * Disables the ability to showcase this item.
     * @return the instance with showcase disabled.
     */
    @Nonnull
    public T disableShowcase() {
        this.canShowcase = false;
        return (T) this;
    }

    /**
     * @return Whether this cloud item can be showcased
     */
    public boolean canShowcase() {
        return this.canShowcase;
    }

    /**
     * Gets the cloud item type of this cloud item.
     *
     * @return the cloud item type.
     */
    @Nonnull
    public CloudItemType getItemType() {
        return this.cloudItemType;
    }

    /**
     * Sets the item type of this cloud item.
     *
     * @param cloudItemType The cloud item type.
     * @return the instance with the new cloud item type.
     */
    @Nonnull
    public T setItemType(@Nonnull CloudItemType cloudItemType) {
        this.cloudItemType = cloudItemType;
        return (T) this;
    }

    /**
     * Whether this cloud item is deprecated. Deprecated items are excluded from random drops.
     * @return {@code true} if the item is deprecated.
     */
    public boolean isDeprecated() {
        return this.deprecated;
    }

    /**
     * Sets that this cloud item is deprecated.
     * @return the instance.
     */
    @Nonnull
    public T setDeprecated() {
        this.deprecated = true;
        return (T) this;
    }

    /**
     * Gets this item's skin ID, defined during its initialization.
     * @return the item's skin.
     */
    public float getSkin() {
        return this.skin;
    }

    /**
     * Sets this item's skin ID.
     * @param skin The skin ID.
     * @return the instance with a skin.
     */
    @Nonnull
    public T setSkin(float skin) {
        this.skin = skin;
        return (T) this;
    }

    /**
     * Gets the display name of this cloud item.
     * @return The display name of this cloud item.
     */
    @Nonnull
    public String getDisplayName() {
        return getDisplayName(false);
    }

    /**
     * Gets the display name of this cloud item.
     * @param reversed Whether to reverse the input of suffix and name in the output.
     * @return The display name of this cloud item.
     */
    @Nonnull
    public String getDisplayName(boolean reversed) {
        final String name = getName();
        final String suffix = getSuffix();
        // An empty suffix gives the bare name with no stray space. Otherwise name "Rifle" with
        // suffix "Default" gives "Rifle Default", or "Default Rifle" when reversed.
        if (suffix.isEmpty()) return name;
        return (reversed) ? suffix + " " + name : name + " " + suffix;
    }

    /**
     * Gets the max amount of this item that a player can hold in their inventory. Negative values signify no limit.
     * @return The max amount.
     */
    public final int getInventoryMax() {
        // The default is -1, meaning no limit, and any negative value means the same.
        return this.inventoryMax;
    }

    /**
     * Sets the max amount of this item type that a player can hold in their inventory.
     * @param max The max of this item.
     * @return the instance.
     */
    @Nonnull
    public T setInventoryMax(int max) {
        this.inventoryMax = max;
        return (T) this;
    }

    /**
     * Compares the ID of the instance to the ID of the passed cloud item instance.
     *
     * @param object the object to compare.
     * @return {@code true} if the IDs are equivalent.
     */
    @Override
    public boolean equals(Object object) {
        // Equality is by ID alone, so any two items with the same ID are equal whatever their
        // class or settings.
        if (object == this) {
            return true;
        } else if (object instanceof CloudItem<?> cloudItem) {
            return cloudItem.getId() == this.getId();
        }

        return false;
    }
}
