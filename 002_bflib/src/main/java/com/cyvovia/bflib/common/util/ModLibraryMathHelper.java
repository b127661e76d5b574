package com.cyvovia.bflib.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ModLibraryMathHelper {

    /**
     * Rounds half up to the given number of decimal places; 1.45 to one place gives 1.5.
     */
    public static double round(double value, int places) {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
