/*
 * Reports whether a string array holds a value by equals, giving false for a null array or value;
 * null items never match.
 */
package com.telvonix.sdk.util;

public class TPFArray {
    public static boolean contain(String[] array, String value) {
        if (array == null || value == null) {
            return false;
        }
        for (String item : array) {
            if (value.equals(item)) {
                return true;
            }
        }
        return false;
    }
}
