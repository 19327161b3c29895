/*
 * Carries a single token symbol that defaults to NEW.
 */
package org.ixribex.newpay.android.data.entity.request;

import com.google.gson.annotations.SerializedName;

public class MarketTokenParams {

    public MarketTokenParams() {
    }

    public MarketTokenParams(String symbol) {
        this.symbol = symbol;
    }

    /**
     * This initializer runs before either constructor body even though it appears below them, so
     * the no-argument form sends NEW and the one-argument form overwrites it, null included.
     */
    @SerializedName("symbol")
    public String symbol = "NEW";
}
