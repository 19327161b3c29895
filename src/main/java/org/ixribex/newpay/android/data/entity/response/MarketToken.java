/*
 * Gson fills a token's market data from JSON: its name, its symbol and a list of quotes, each a
 * float price with its own symbol.
 */
package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MarketToken {

    @SerializedName("name")
    public String name = "Newton";

    @SerializedName("quote")
    public ArrayList<Quote> quotes;

    @SerializedName("symbol")
    public String symbol;

    public class Quote {
        @SerializedName("price")
        public float price;

        @SerializedName("symbol")
        public String symbol;
    }

}
