package com.cyvovia.bflib.cloud.common.item;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;

/**
 * Contains methods for filtering categorized cloud items.
 */
public class CloudInventoryFilter {

    /**
     * Filters the provided cloud item stacks by their rarity in descending order.
     * @param itemStacks The cloud item stacks.
     * @return The sorted cloud item stack list.
     */
    public static List<CloudItemStack> filterByRarity(@Nonnull Collection<CloudItemStack> itemStacks) {
        // Stacks whose ID has no registered item are dropped first, because grouping calls
        // getRarity on the item and groupingBy rejects null keys.
        final Map<CloudItemRarity, List<CloudItemStack>> groupedByRarity = itemStacks.stream()
                // Filter out items without a cloud item.
                .filter(stack -> stack.getCloudItem() != null)
                // Group the item stacks by rarity.
                .collect(Collectors.groupingBy(stack -> stack.getCloudItem().getRarity()));

        // Enums sort by declaration order, so reversing it puts OBSIDIAN first and DEFAULT last.
        // Input order is kept within each rarity, rarities with no stacks add nothing, and the
        // returned list is unmodifiable.
        return Arrays.stream(CloudItemRarity.values())
                // Sort rarities in descending order.
                .sorted(Collections.reverseOrder())
                // Retrieve items for each rarity group.
                .flatMap(rarity -> groupedByRarity.getOrDefault(rarity, List.of()).stream())
                .toList();
    }

    /**
     * Filters the provided cloud item stacks to a specific type.
     * @param cloudItemStacks The cloud item stack list.
     * @param cloudItemType The cloud item type.
     * @return The filtered list.
     */
    public static List<CloudItemStack> filterByType(@Nonnull Collection<CloudItemStack> cloudItemStacks, @Nonnull CloudItemType cloudItemType) {
        // Stacks with unregistered IDs never match. ALL is compared like any other type, so it
        // matches only items whose type is ALL.
        return cloudItemStacks.stream().filter(stack -> {
                    final CloudItem<? extends CloudItem<?>> cloudItem = stack.getCloudItem();
                    return cloudItem != null && cloudItem.getItemType() == cloudItemType;
                })
                .toList();
    }

    /**
     * Filters the provided cloud item stacks to remove any default items.
     * @param itemStacks The cloud item stacks.
     * @return The filtered list.
     */
    public static List<CloudItemStack> filterOutDefaults(@Nonnull Collection<CloudItemStack> itemStacks) {
        // Stacks with unregistered IDs are removed along with default items.
        return itemStacks.stream().filter(stack -> {
                    final CloudItem<? extends CloudItem<?>> cloudItem = stack.getCloudItem();
                    return cloudItem != null && !cloudItem.isDefault();
                })
                .toList();
    }
}
