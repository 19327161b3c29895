/*
 * Carries a faucet request: an address plus dapp_id and event_id, which default to newpay and
 * bootstrap.
 */
package org.ixribex.newpay.android.data.entity.request;

import com.google.gson.annotations.SerializedName;

public class RequestFaucetParams {

    @SerializedName("address")
    public String address;
    @SerializedName("dapp_id")
    public String dappId = "newpay";
    @SerializedName("event_id")
    public String eventId = "bootstrap";

    /**
     * Keeps both defaults.
     */
    public RequestFaucetParams(String address) {
        this.address = address;
    }

    /**
     * Overwrites both defaults with the arguments, including null.
     */
    public RequestFaucetParams(String address, String dappId, String eventId) {
        this.address = address;
        this.dappId = dappId;
        this.eventId = eventId;
    }
}
