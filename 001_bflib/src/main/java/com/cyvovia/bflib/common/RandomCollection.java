package com.cyvovia.bflib.common;

import it.unimi.dsi.fastutil.doubles.Double2ObjectRBTreeMap;
import it.unimi.dsi.fastutil.doubles.Double2ObjectSortedMap;

import java.util.concurrent.ThreadLocalRandom;

import org.jetbrains.annotations.NotNull;

/**
 * A collection of objects that can be randomly selected based on their weights.
 *
 * @param <E> The type of object in the collection.
 */
public final class RandomCollection<E> {

    @NotNull
    private final Double2ObjectRBTreeMap<E> map;
    /**
     * Running sum of all weights added so far. It equals the key of the last entry.
     */
    private double totalWeight;

    /**
     * Constructs an empty {@link RandomCollection}
     */
    public RandomCollection() {
        this.map = new Double2ObjectRBTreeMap<>();
        this.totalWeight = 0.0;
    }

    /**
     * Constructs a {@link RandomCollection} with the given items and weights.
     *
     * @param items   {@link E} array of items.
     * @param weights Array of weights. Must be the same size as the input array.
     */
    public RandomCollection(@NotNull E @NotNull [] items, final double @NotNull [] weights) {
        this();

        if (items.length != weights.length) {
            throw new IllegalArgumentException("Invalid input parameters");
        }

        for (int index = 0; index < items.length; ++index) {
            this.add(weights[index], items[index]);
        }
    }

    /**
     * Appends a new entry to this {@link RandomCollection}.
     *
     * @param weight The weight associated with <code>result</code>.
     * @param result The result associated with <code>weight</code>.
     * @return {@link RandomCollection<E>}
     */
    @NotNull
    public RandomCollection<E> add(double weight, @NotNull E result) {
        // A zero or negative weight would give a key no higher than the previous one. That would
        // replace an entry or leave an item with no interval of its own.
        if (weight <= 0.0) {
            throw new IllegalArgumentException("Weight must be greater than zero");
        }

        this.totalWeight += weight;
        // Each item is keyed by the cumulative weight up to and including it. Weights 2, 3 and 5
        // give keys 2, 5 and 10, and each item owns the interval ending at its key.
        this.map.put(this.totalWeight, result);

        return this;
    }

    /**
     * Gets a random object from the collection based on weight.
     *
     * @return {@link E}
     */
    @NotNull
    public E getRandom() {
        // Every added weight is positive, so this is 0.0 only before any add or after clear.
        if (this.totalWeight == 0.0) {
            throw new IllegalStateException("Cannot get random item from an empty collection");
        }

        // nextDouble lies in [0, 1), so randomValue lies in [0, totalWeight). With keys 2, 5 and
        // 10, a value of 4.7 selects key 5, the second item.
        final double randomValue = ThreadLocalRandom.current().nextDouble() * this.totalWeight;
        final Double2ObjectSortedMap<E> tailMap = this.map.tailMap(randomValue);

        // tailMap includes its start key, so a value exactly on a key picks that key's item. An
        // empty tail can only come from rounding above the last key, so the last entry is the
        // fallback.
        return (tailMap.isEmpty() ? this.map.lastEntry() : tailMap.firstEntry()).getValue();
    }

    /**
     * Gets the number of entries in the collection.
     *
     * @return The number of entries in the collection.
     */
    public int size() {
        return this.map.size();
    }

    /**
     * Returns true if the collection is empty.
     *
     * @return true if the collection is empty, false otherwise.
     */
    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    /**
     * Returns the backing map itself, keyed by cumulative weights. Changes made through it do not
     * update totalWeight.
     */
    @NotNull
    public Double2ObjectRBTreeMap<E> getMap() {
        return this.map;
    }

    /**
     * Both fields are reset together, so later adds start their cumulative keys from zero again.
     */
    public void clear() {
        this.map.clear();
        this.totalWeight = 0.0;
    }
}
