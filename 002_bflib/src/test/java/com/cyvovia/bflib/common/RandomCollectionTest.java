/*
 * Tests the weighted random picker: every draw must be one of the added elements, frequencies must
 * follow the weights, and a zero weight, a draw from an empty collection and arrays of unequal
 * length must each be refused with the expected exception.
 */
package com.cyvovia.bflib.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RandomCollectionTest {

    @Test
    void drawsOnlyAddedElementsInProportionToTheirWeights() {
        // add returns the collection itself, so calls chain; weights 3 and 1 give "a" a share of 3
        // / (3 + 1) = 0.75.
        RandomCollection<String> collection = new RandomCollection<String>().add(3, "a").add(1, "b");
        int a = 0;
        // At 0.75 over 4000 draws the expected count is 3000 and the standard deviation is
        // sqrt(4000 * 0.75 * 0.25), about 27.4, so the 2700 to 3300 window is roughly eleven
        // deviations wide and a correct picker practically never fails it.
        for (int i = 0; i < 4000; i++) {
            String drawn = collection.getRandom();
            assertTrue(drawn.equals("a") || drawn.equals("b"));
            if (drawn.equals("a")) {
                a++;
            }
        }
        // expected 3000 of 4000
        assertTrue(a > 2700 && a < 3300, "a drawn " + a + " times");
    }

    @Test
    void refusesBadInput() {
        // Zero is rejected as a weight.
        assertThrows(IllegalArgumentException.class, () -> new RandomCollection<String>().add(0, "a"));
        assertThrows(IllegalStateException.class, () -> new RandomCollection<String>().getRandom());
        assertThrows(IllegalArgumentException.class,
                () -> new RandomCollection<>(new String[]{"a", "b"}, new double[]{1}));
        assertEquals(2, new RandomCollection<>(new String[]{"a", "b"}, new double[]{1, 2}).size());
    }
}
