/*
 * True when the text is null or empty after String.trim.
 */
package com.galvovex.longtouxinwen.util;

public class StringUtils {
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
