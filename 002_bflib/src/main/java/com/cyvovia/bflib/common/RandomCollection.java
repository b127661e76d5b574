package com.cyvovia.bflib.common;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Nonnull;

/**
 * The RandomCollection class represents a collection of elements with associated weights and provides methods for
 * retrieving random elements based on their weights.
 *
 * @param <E> The type of elements in the collection.
 */
public final class RandomCollection<E> {

    /**
     * Keys are running totals of the weights, and each element owns the range above the previous
     * key up to its own. For example, adding weights 50 and then 30 gives keys 50.0 and 80.0.
     */
    private final NavigableMap<Double, E> map;
    private double totalWeight;

    /**
     * Creates a new RandomCollection object with an empty collection and total weight of 0.0.
     */
    public RandomCollection() {
        this.map = new TreeMap<>();
        this.totalWeight = 0.0;
    }

    /**
     * Pairs elements[i] with weights[i]. Each pair goes through add, so a non-positive weight
     * throws partway through construction.
     */
    public RandomCollection(@Nonnull E[] elements, @Nonnull double[] weights) {
        if (elements.length != weights.length)
            throw new IllegalArgumentException("Invalid input parameters");

        this.map = new TreeMap<>();
        this.totalWeight = 0.0;

        for (int i = 0; i < elements.length; i++) {
            this.add(weights[i], elements[i]);
        }
    }

    /**
     * Adds a weighted value to the RandomCollection.
     * The weight determines the probability of the result being selected randomly, with higher weights having a higher probability.
     *
     * @param weight The weight of the result. Must be greater than zero.
     * @param result The value to be added. Must not be null.
     * @return The current RandomCollection instance with the added value.
     * @throws IllegalArgumentException If the weight is zero or less.
     */
    @Nonnull
    public RandomCollection<E> add(double weight, @Nonnull E result) {
        // Positive weights keep the cumulative keys strictly increasing, so a new entry never
        // overwrites an earlier one.
        if (weight <= 0.0) {
            throw new IllegalArgumentException("Weight must be greater than zero");
        }
        totalWeight += weight;
        map.put(totalWeight, result);
        return this;
    }

    /**
     * Retrieves a random element from the collection based on its probability weight.
     * E.g If the collection is populated by two entries of "baller" with weight 50,
     * and "baller2" with weight 30, then "baller" has a 50 out of 80 chance
     * to be randomly picked, whereas "baller2" has a 30 out of 80 chance
     * to be randomly picked.
     *
     * @return A randomly selected element from the collection.
     * @throws IllegalStateException If the collection is empty.
     */
    public E getRandom() {
        // Every add contributes a positive weight, so a total of zero means nothing has been
        // added.
        if (totalWeight == 0.0) {
            throw new IllegalStateException("Cannot get random item from an empty collection");
        }

        // nextDouble is in [0, 1), so randomValue lies in [0, totalWeight). higherEntry takes the
        // first key strictly above it, so with keys 50 and 80 a value of 62.5 picks the second
        // element.
        final double randomValue = ThreadLocalRandom.current().nextDouble() * totalWeight;
        return map.higherEntry(randomValue).getValue();
    }

    /**
     * Retrieves the number of elements in the random collection.
     *
     * @return The size of the random collection.
     */
    public int size() {
        return map.size();
    }

    /**
     * Checks if the RandomCollection is empty.
     *
     * @return true if the RandomCollection is empty, false otherwise.
     */
    public boolean isEmpty() {
        return map.isEmpty();
    }

    /**
     * Returns the live map, keyed by cumulative weight rather than by each element's own weight.
     */
    public Map<Double, E> getMap() {
        return this.map;
    }

    /**
     * Clears the RandomCollection, removing all elements and resetting the total weight to zero.
     */
    public void clear() {
        this.map.clear();
        this.totalWeight = 0;
    }
}
