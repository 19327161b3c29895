package org.ixribex.newpay.android.widget;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the letters of a field in capitals (true) or in small letters (false), as codes are
 * printed; the field's text itself keeps what was typed.
 */
public class MaskTransformationMethod extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final boolean upperCase;

    public MaskTransformationMethod(boolean upperCase) {
        this.upperCase = upperCase;
    }

    @Override
    protected char[] getOriginal() {
        return upperCase ? LOWER : UPPER;
    }

    @Override
    protected char[] getReplacement() {
        return upperCase ? UPPER : LOWER;
    }
}
