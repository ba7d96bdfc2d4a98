/*
 * Adds and multiplies floats through BigDecimal values built from their decimal text, so results
 * avoid binary rounding noise.
 */
package com.galnovik.bttenlibrary.util;

import java.math.BigDecimal;

/**
 * 精确的浮点运算
 */
public class Arithmetic {

    public static float add(float v1, float v2) {
        return new BigDecimal(Float.toString(v1)).add(new BigDecimal(Float.toString(v2))).floatValue();
    }

    public static float mul(float v1, int v2) {
        return new BigDecimal(Float.toString(v1)).multiply(new BigDecimal(v2)).floatValue();
    }
}
