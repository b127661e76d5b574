/*
 * Checks that the map difference checker compares content, not iteration order: equal entries in
 * another order are not different, but a changed value is.
 */
package com.cyvovia.bflib.common.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

class MapDifferenceCheckerTest {

    @Test
    void changedValueIsDifferentAndOrderIsNot() {
        Map<String, Integer> original = new LinkedHashMap<>();
        original.put("b", 2);
        original.put("a", 1);
        MapDifferenceChecker<String, Integer> checker = new MapDifferenceChecker<>(original);

        assertFalse(checker.isDifferent(new TreeMap<>(Map.of("a", 1, "b", 2))));
        // The checker was built from this same map, so the true result below needs it to compare
        // against the entries as they stood at construction.
        original.put("a", 5);
        assertTrue(checker.isDifferent(original));
    }
}
