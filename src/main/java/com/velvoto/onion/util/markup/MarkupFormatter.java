/*
 * Converts bracket markup to HTML tags. [b]…[/b] becomes strong, and [color=…]…[/color] becomes
 * font color, so "[color=#f00]hi[/color]" becomes "<font color='#f00'>hi</font>".
 */
package com.velvoto.onion.util.markup;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MarkupFormatter {
    private static final Pattern BOLD_PATTERN = Pattern.compile("\\[b\\](s*|.+?)\\[/b\\]");
    private static final Pattern COLOR_PATTERN = Pattern.compile("\\[color=(s*|.+?)\\](s*|.+?)\\[/color\\]");

    private static final Map<Pattern, String> REPLACEMENTS = new HashMap<>();
    static {
        REPLACEMENTS.put(BOLD_PATTERN, "<strong>$1</strong>");
        REPLACEMENTS.put(COLOR_PATTERN, "<font color='$1'>$2</font>");
    }

    /**
     * Each pattern is applied once across the whole string, and a lazy group stops at the first
     * closing tag it reaches. Tags whose content crosses a line break stay unconverted, because .
     * does not match newlines. A null str throws.
     */
    public static String applyMarkup(String str) {
        for (Map.Entry<Pattern, String> entry : REPLACEMENTS.entrySet()) {
            Pattern pattern = entry.getKey();
            String replacement = entry.getValue();
            Matcher matcher = pattern.matcher(str);
            str = matcher.replaceAll(replacement);
        }
        return str;
    }
}
