package org.ixribex.newpay.android.data.entity.common;

/**
 * Token symbols accepted by the DEX send screen; the value travels as the String "SYMBOL" extra.
 */
public class DexSymbol {
    public static final String BNB = "BNB";
}
