/*
 * Builds a faucet claim body with fixed dapp_id and event_id defaults plus a captcha type and
 * ticket supplied by the caller. A captcha_random value is produced once per instance when the
 * object is created.
 */
package org.ixribex.newpay.android.data.entity.request;

import com.google.gson.annotations.SerializedName;

import org.ixribex.newpay.android.utils.ResourceUtils;

public class ClaimFaucetParams {

    @SerializedName("address")
    public String address;
    /**
     * Defaults are plain field initializers; the constructor never overwrites them, but the public
     * fields can still be reassigned before serialization.
     */
    @SerializedName("dapp_id")
    public String dappId = "newpay";
    @SerializedName("event_id")
    public String eventId = "bootstrap";
    @SerializedName("captcha_service_type")
    public String captchaServiceType;
    @SerializedName("captcha_ticket")
    public String captchaTicket;
    /**
     * Field initializers run before the constructor body, so each new instance calls
     * ResourceUtils.randomString() exactly once and keeps that value.
     */
    @SerializedName("captcha_random")
    public String captchaRandom = ResourceUtils.randomString();

    public ClaimFaucetParams(String address, String captchaServiceType, String captchaTicket) {
        this.address = address;

        this.captchaServiceType = captchaServiceType;
        this.captchaTicket = captchaTicket;
    }
}
