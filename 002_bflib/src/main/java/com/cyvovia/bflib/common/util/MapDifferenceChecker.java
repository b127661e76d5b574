/*
 * Keeps a copy of a map and tells whether a later map's entries differ from it.
 */
package com.cyvovia.bflib.common.util;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

public class MapDifferenceChecker<K, V> {
    private final Map<K, V> originalMap;

    public MapDifferenceChecker(@Nonnull Map<K, V> originalMap) {
        // Copying means later edits to the passed map count as differences.
        this.originalMap = new HashMap<>(originalMap);
    }

    // Method to compare with the original map
    public boolean isDifferent(@Nonnull Map<K, V> currentMap) {
        return !originalMap.equals(currentMap);
    }
}
