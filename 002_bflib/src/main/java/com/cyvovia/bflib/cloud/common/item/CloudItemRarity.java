package com.cyvovia.bflib.cloud.common.item;

import javax.annotation.Nonnull;

import net.kyori.adventure.text.format.TextColor;

/**
 * Declaration order is the sort order used by CloudInventoryFilter.filterByRarity, so reordering
 * constants changes how inventories are sorted.
 */
public enum CloudItemRarity {

    /**
     * Colors are packed ARGB ints, so an opaque alpha byte makes them negative. Drop chances are
     * relative weights multiplied by the item type's chance and need not sum to 1; DEFAULT at 0 is
     * never dropped.
     */
    DEFAULT("Default", 0xFF56585C, 0xFFDADEE5, 0.0f),
    COAL("Coal", 0xFF53738A, 0xFFDDF1FF, 0.8f),
    IRON("Iron", 0xFF0082DF, 0xFFC6E7FF, 0.15f),
    LAPIS("Lapis", 0xFF5549AD, 0xFFDDD8FF, 0.03f),
    GOLD("Gold", 0xFFAC43A1, 0xFFFFD8FB, 0.006f),
    DIAMOND("Diamond", 0xFFE73046, 0xFFFFD6DB, 0.002f),
    /**
     * Rarer tiers have smaller weights, from 0.8 for COAL down to 0.001 here.
     */
    OBSIDIAN("Obsidian", 0xFFFFC438, 0xFFFFEEC9, 0.001f);

    /**
     * @return the name of the rarity
     */
    private final String name;

    /**
     * @return the ARGB color of the rarity.
     */
    private final int color;

    /**
     * @return the ARGB chat color of the rarity.
     */
    private final int chatColor;

    /**
     * @return the drop chance multiplier for this rarity. (higher value typically represents more common rarity)
     */
    private final float dropChance;

    /**
     * Constructor to initialize a {@link CloudItemRarity} with its properties.
     *
     * @param name The name of the rarity tier (e.g., "Coal", "Obsidian").
     * @param color The color representing the rarity tier.
     * @param chatColor The color used in chat messages.
     * @param dropChance The drop chance multiplier for this rarity tier.
     */
    CloudItemRarity(@Nonnull final String name, final int color, final int chatColor, final float dropChance) {
        this.name = name;
        this.color = color;
        this.chatColor = chatColor;
        this.dropChance = dropChance;
    }

    /**
     * Gets the name of this rarity.
     *
     * @return the rarity name.
     */
    public final String getName() {
        return this.name;
    }

    /**
     * Gets the color associated with this rarity.
     *
     * @return the rarity color as an integer.
     */
    public final int getColor() {
        return this.color;
    }

    /**
     * Gets the chat color associated with this rarity.
     *
     * @return the chat color as an integer.
     */
    public final int getChatColor() {
        return this.chatColor;
    }

    /**
     * Gets the color associated with this rarity.
     *
     * @return {@link TextColor} instance the rarity color.
     */
    @Nonnull
    public final TextColor getTextColor() {
        // The packed int is passed straight to Adventure's TextColor.color(int).
        return TextColor.color(this.getColor());
    }

    /**
     * @return {@link TextColor} chat color instance the rarity.
     */
    @Nonnull
    public final TextColor getChatTextColor() {
        return TextColor.color(this.getChatColor());
    }

    /**
     * @return the drop chance multiplier for this rarity. (higher value typically represents more common rarity)
     */
    public final float getDropChance() {
        return this.dropChance;
    }
}
