/*
 * Scans a string one code point at a time and returns at the first code point that falls in the
 * listed ranges.
 */
package com.gj.base.lib.util;

/**
 * Tells whether a text holds an emoji (pictographs, dingbats and misc. symbols, emoji variation
 * selector).
 */
public class EmojiChecker {
    public static boolean hasEmoji(String text) {
        for (int i = 0; i < text.length(); ) {
            int c = text.codePointAt(i);
            if ((c >= 0x1F000 && c <= 0x1FAFF) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2B00 && c <= 0x2BFF) || c == 0xFE0F) {
                return true;
            }
            // Advances by two chars for a supplementary code point such as 0x1F600, so a surrogate
            // pair is never read as two halves.
            i += Character.charCount(c);
        }
        return false;
    }
}
