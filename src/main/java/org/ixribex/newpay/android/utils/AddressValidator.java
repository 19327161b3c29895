package org.ixribex.newpay.android.utils;

/**
 * Checks on ids typed by the user.
 */
public class AddressValidator {

    // True when the text has no space, tab or line break (an empty text has none).
    public static boolean containsNoWhitespace(String text) {
        if (text == null) return true;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isWhitespace(text.charAt(i))) return false;
        }
        return true;
    }
}
