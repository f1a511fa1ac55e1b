package com.velvoto.onion.util;

/**
 * Static helpers for strings that may be null.
 */
public final class StringUtils {

    /**
     * Trim whitespace, including the ideographic space, from both ends of the given String.
     *
     * @param str the String to trim
     * @return the trimmed String, or null if the given String is null
     */
    public static String trim(String str) {
        if (str == null) {
            return null;
        }
        // String.trim drops every char <= ' ' but keeps the ideographic space (U+3000). The loops
        // below also strip that, mixed in any order at either end.
        String s = str.trim();
        int start = 0, end = s.length();
        char[] val = s.toCharArray();

        while ((start < end) && (val[start] <= ' ' || val[start] == '　')) {
            start++;
        }
        while ((start < end) && (val[end - 1] <= ' ' || val[end - 1] == '　')) {
            end--;
        }
        return s.substring(start, end);
    }

    /**
     * Null-safe: two nulls are equal, and null never equals a non-null string.
     */
    public static boolean equals(String str1, String str2) {
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    /**
     * Returns 0 for null or unparsable text, so "0" and bad input cannot be told apart.
     */
    public static int toInt(String text) {
        int result = 0;
        if (text != null) {
            try {
                result = Integer.parseInt(text);
            } catch (NumberFormatException ignore) {
            }
        }
        return result;
    }
}
