package com.cyvovia.bflib.cloud.common.item;

import com.cyvovia.bflib.cloud.common.CloudRegistry;
import com.cyvovia.bflib.common.RandomCollection;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * The self-referencing type parameter lets the chained setters return the concrete subclass. Every
 * construction registers the item globally by id.
 */
public class CloudItem<T extends CloudItem<T>> {
    @NotNull
    private static final String DEFAULT_SUFFIX = "Default";
    /**
     * Both caches are filled on the first getRandomDrop call and never rebuilt here. Later calls
     * reuse them no matter which registry they pass.
     */
    @Nullable
    private static Map<CloudItemRarity, List<CloudItem<?>>> cachedItemsByRarity = null;
    @Nullable
    private static RandomCollection<CloudItemRarity> cachedRarityCollection = null;
    private final int id;
    @NotNull
    private final CloudResourceLocation cloudResourceLocation;
    @NotNull
    private final String name;
    @Nullable
    private String author = null;
    @NotNull
    private String suffix = DEFAULT_SUFFIX;
    @Nullable
    private String collection = null;
    /**
     * Derived from suffix and kept in step only through setSuffix. The default "Default" gives
     * "default".
     */
    @NotNull
    private String displaySuffix = DEFAULT_SUFFIX.toLowerCase(Locale.ROOT);
    private float skin = 0.0F;
    private boolean isDefault = false;
    private boolean canRename = true;
    private boolean canEquip = true;
    private boolean canShowcase = true;
    private boolean deprecated = false;
    @NotNull
    private CloudItemType cloudItemType = CloudItemType.GENERIC;
    @NotNull
    private CloudItemRarity rarity = CloudItemRarity.DEFAULT;

    /**
     * Creates a CloudItem and registers it in {@link CloudItems#CLOUD_ITEMS}.
     * @param id A unique number id for the item.
     * @param name The name of the item.
     * @param cloudResourceLocation The cloud resource location this item should be associated to.
     * @throws IllegalArgumentException if an item with the same id is already registered.
     */
    public CloudItem(int id, @NotNull String name, @NotNull CloudResourceLocation cloudResourceLocation) {
        this.id = id;
        this.name = name;
        this.cloudResourceLocation = cloudResourceLocation;

        // The check runs before the put, so a duplicate id throws and the item already registered
        // under that id stays in place.
        if (CloudItems.CLOUD_ITEMS.containsKey(id)) {
            throw new IllegalArgumentException("Cloud item with ID " + id + " already exists!");
        } else {
            CloudItems.CLOUD_ITEMS.put(id, this);
        }
    }

    /**
     * Finds and returns a CloudItem that matches the given Minecraft item resource location and skin ID.
     * @param cloudRegistry The CloudRegistry containing all available cloud items.
     * @param cloudResourceLocation The resource location of the Minecraft item to match.
     * @param skinId The skin ID to match.
     * @return The matching CloudItem, or null if no match is found.
     */
    @Nullable
    public static CloudItem<?> getItemFromSkinId(@NotNull CloudRegistry cloudRegistry,
                                            @NotNull CloudResourceLocation cloudResourceLocation,
                                            float skinId) {
        // Skin ids are floats compared with ==, so only an exact value matches. When several items
        // qualify, the first in the registry's iteration order wins.
        return cloudRegistry.getItems().stream()
                .filter(cloudItem -> cloudItem.getMinecraftItem().equals(cloudResourceLocation)
                        && cloudItem.getSkin() == skinId)
                .findFirst().orElse(null);
    }

    /**
     * Returns a random CloudItemStack based on cached item categories and rarities.
     * Items that are default or deprecated, or whose drop chances are zero or negative,
     * are excluded from the set of possible items. Utilizes a RandomCollection for
     * weighted random selection based on item's rarity drop chance.
     *
     * @param cloudRegistry The CloudRegistry containing all available cloud items.
     * @return A random CloudItemStack from the available, weighted by rarity.
     */
    @NotNull
    public static CloudItemStack getRandomDrop(@NotNull CloudRegistry cloudRegistry) {
        // Build the cache if it hasn't been created yet.
        if (cachedItemsByRarity == null) {
            // Create the empty item map.
            Map<CloudItemRarity, List<CloudItem<?>>> itemsByRarity = new EnumMap<>(CloudItemRarity.class);

            // Loop through all registered items.
            for (CloudItem<?> item : cloudRegistry.getItems()) {
                // If the item is deprecated,
                // has a drop chance of 0,
                // or is default,
                // skip it.
                if (item.isDefault() || item.isDeprecated()
                        || item.getRarity().getDropChance() <= 0
                        || item.getItemType().getDropChance() <= 0F) {
                    // An item must pass all four tests to be droppable. The item type's drop
                    // chance only gates inclusion here; it plays no part in the weighting.
                    continue;
                }

                // Add this item to the map.
                itemsByRarity.computeIfAbsent(item.getRarity(), k -> new ObjectArrayList<>()).add(item);
            }

            // Create a weighted collection of rarities.
            RandomCollection<CloudItemRarity> rarityCollection = new RandomCollection<>();

            // Loop through all item rarities.
            for (Map.Entry<CloudItemRarity, List<CloudItem<?>>> entry : itemsByRarity.entrySet()) {
                // Add the rarity weighted by its drop chance.
                rarityCollection.add(entry.getKey().getDropChance(), entry.getKey());
            }

            // Cache our item rarities and drop chances.
            // This way we don't have to hop through all items again every time we want to choose a random drop.
            cachedItemsByRarity = itemsByRarity;
            // A rarity enters the weighted collection only if it has at least one item, so the
            // candidate list for a chosen rarity is never empty. Within a rarity, nextInt(size)
            // gives each item an equal chance.
            cachedRarityCollection = rarityCollection;
        }

        // Choose a random key rarity.
        CloudItemRarity selectedRarity = cachedRarityCollection.getRandom();

        // Get all items of the selected rarity.
        List<CloudItem<?>> candidates = cachedItemsByRarity.get(selectedRarity);

        // Randomly select an item from the candidates for the selected rarity.
        CloudItem<?> selectedItem = candidates.get(ThreadLocalRandom.current().nextInt(candidates.size()));

        // Return a new cloud item stack containing our item.
        return new CloudItemStack(selectedItem);
    }

    /**
     * Finds and returns a CloudItem that matches the given Minecraft item resource location.
     * @param cloudRegistry The CloudRegistry containing all available cloud items.
     * @param cloudResourceLocation The resource location of the Minecraft item to match.
     * @return The matching CloudItem, or null if no match is found.
     */
    @Nullable
    public static CloudItem<?> getCloudItemFromMcItem(@NotNull CloudRegistry cloudRegistry, @NotNull CloudResourceLocation cloudResourceLocation) {
        // Skin is ignored here, so among items sharing a location and differing only by skin, the
        // first in iteration order is returned.
        for (CloudItem<?> item : cloudRegistry.getItems()) {
            if (item.getMinecraftItem().equals(cloudResourceLocation)) {
                return item;
            }
        }

        return null;
    }

    public int getId() {
        return this.id;
    }

    /**
     * Gets the minecraft item this cloud item is associated to.
     */
    @NotNull
    public CloudResourceLocation getMinecraftItem() {
        return this.cloudResourceLocation;
    }

    /**
     * Gets the name associated to the cosmetic ingame.
     */
    @NotNull
    public String getName() {
        return this.name;
    }

    /**
     * Gets the author associated with this item.
     * It might return a developer,
     * player or any other source of
     * origin where this cosmetic came from.
     */
    @NotNull
    public Optional<String> getAuthor() {
        return Optional.ofNullable(author);
    }

    /**
     * Sets the author of the item.
     * It might be a developer,
     * player or any other source of
     * origin where this cosmetic came from.
     * @param author The author.
     */
    @NotNull
    @SuppressWarnings("unchecked")
    public T setAuthor(@NotNull String author) {
        this.author = author;
        // The unchecked cast holds as long as each subclass passes itself as T. The same applies
        // to every setter below.
        return (T) this;
    }

    /**
     * Gets the suffix of this item.
     * Set to {@link #DEFAULT_SUFFIX} by default.
     */
    @NotNull
    public String getSuffix() {
        return this.suffix;
    }

    /**
     * Sets the suffix of this item and updates the display suffix,
     * which is the suffix in lower case with spaces replaced by underscores.
     */
    @NotNull
    @SuppressWarnings("unchecked")
    public T setSuffix(@NotNull String suffix) {
        this.suffix = suffix;
        // Only spaces are replaced. For example, "Gold Plated" becomes "gold_plated", while other
        // whitespace and punctuation stay as they are.
        this.displaySuffix = suffix.replace(" ", "_").toLowerCase(Locale.ROOT);
        return (T) this;
    }

    /**
     * Gets the rarity of this item, this influences the drop frequency.
     */
    @NotNull
    public CloudItemRarity getRarity() {
        return this.rarity;
    }

    /**
     * Sets the rarity of this item, this influences the drop frequency.
     * @param rarity The rarity of the item.
     */
    @NotNull
    @SuppressWarnings("unchecked")
    public T setRarity(@NotNull CloudItemRarity rarity) {
        this.rarity = rarity;
        return (T) this;
    }

    /**
     * Obtains the collection the item is part of.
     * It can be used to identify multiple items.
     */
    @Nullable
    public String getCollection() {
        return this.collection;
    }

    /**
     * Sets the collection the item is part of.
     * It can be used to identify multiple items.
     */
    @NotNull
    @SuppressWarnings("unchecked")
    public T setCollection(@NotNull String collection) {
        this.collection = collection;
        return (T) this;
    }

    /**
     * Obtains the suffix for display purposes in game:
     * lower case, with spaces replaced by underscores.
     */
    @NotNull
    public String getSuffixForDisplay() {
        return this.displaySuffix;
    }

    /**
     * Marks this item as default.
     * Default items are excluded from random drops.
     * */
    @NotNull
    @SuppressWarnings("unchecked")
    public T setDefault() {
        // This is one-way, as no setter clears the flag. Default items never enter the random drop
        // cache.
        this.isDefault = true;
        return (T) this;
    }

    /**
     * Gets if this item is marked as a default item.
     */
    public boolean isDefault() {
        return this.isDefault;
    }

    /**
     * Disables the ability to rename this cosmetic item.
     */
    public void disableRename() {
        // Unlike the setters, the disable methods return void and cannot be chained. Nothing here
        // re-enables a flag once cleared.
        this.canRename = false;
    }

    /**
     * Gets if this cloud item can be renamed.
     */
    public boolean canRename() {
        return this.canRename;
    }

    /**
     * Disables the ability to equip this cosmetic.
     * If no checks are made then
     * there will be no effect in-game.
     */
    public void disableEquip() {
        this.canEquip = false;
    }

    /**
     * Gets if this cloud item can be equipped.
     */
    public boolean canEquip() {
        return this.canEquip;
    }

    /**
     * Disables the ability to showcase this cosmetic item.
     */
    public void disableShowcase() {
        this.canShowcase = false;
    }

    /**
     * Gets if this cloud item can be showcased.
     */
    public boolean canShowcase() {
        return this.canShowcase;
    }

    /**
     * Describes the kind of cosmetic this item is.
     */
    @NotNull
    public CloudItemType getItemType() {
        return this.cloudItemType;
    }

    /**
     * Describes the kind of cosmetic this item is.
     * The type's drop chance also affects random drops.
     * @param cloudItemType The type of the item.
     */
    @NotNull
    @SuppressWarnings("unchecked")
    public T setItemType(@NotNull CloudItemType cloudItemType) {
        this.cloudItemType = cloudItemType;
        return (T) this;
    }

    /**
     * Gets if this cloud item is considered deprecated.
     */
    public boolean isDeprecated() {
        return this.deprecated;
    }

    /**
     * Marks this item as considered "deprecated".
     * Deprecated items are excluded from random drops.
     */
    @NotNull
    @SuppressWarnings("unchecked")
    public T setDeprecated() {
        // This is one-way. The item is excluded from random drops only if it is marked before the
        // drop cache is first built.
        this.deprecated = true;
        return (T) this;
    }

    /**
     * Gets the skin ID assigned to the item.
     * Allows for multiple cloud items to all reference the same model,
     * which is useful if you want to reuse the item for unique collections
     * or anything like that.
     */
    public float getSkin() {
        return this.skin;
    }

    /**
     * Sets the skin ID assigned to the item.
     * Allows for multiple cloud items to all reference the same model,
     * which is useful if you want to reuse the item for unique collections
     * or anything like that.
     */
    @NotNull
    @SuppressWarnings("unchecked")
    public T setSkin(float skin) {
        this.skin = skin;
        return (T) this;
    }

    /**
     * Gets the display name as [name] [suffix].
     */
    @NotNull
    public String getDisplayName() {
        return this.getDisplayName(false);
    }

    /**
     * Gets the display name as [name] [suffix], or [suffix] [name] when reversed.
     * Returns only the name if the suffix is empty.
     */
    @NotNull
    public String getDisplayName(boolean reversed) {
        String name = this.getName();
        String suffix = this.getSuffix();
        // An empty suffix returns the bare name, avoiding a stray space. For example, name
        // "Magnum" with suffix "Dogtag" gives "Magnum Dogtag", or "Dogtag Magnum" when reversed.
        if (suffix.isEmpty()) {
            return name;
        }
        return reversed ? suffix + " " + name : name + " " + suffix;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        if (object instanceof CloudItem<?> cloudItem) {
            // Equality rests on the id alone, and the constructor keeps ids unique across
            // registered items.
            return cloudItem.getId() == this.getId();
        }
        return false;
    }
}
