/*
 * Builds the body for a verification-code request from a phone number, a country code and captcha
 * data. Fixed defaults supply usage, dapp_id, media_type and a per-instance captcha_random. The
 * five-argument constructor also lets the caller pick the media type.
 */
package org.ixribex.newpay.android.data.entity.request;

import com.google.gson.annotations.SerializedName;

import org.ixribex.newpay.android.utils.ResourceUtils;

public class GetVerifyCodeParams {

    /**
     * These two constants name the accepted media_type values; the mediaType default repeats the
     * literal text rather than referencing MEDIATYPE_TEXT.
     */
    public static final String MEDIATYPE_TEXT = "text";
    public static final String MEDIATYPE_VOICE = "voice";

    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("cellphone")
    public String cellphone;
    /**
     * No constructor changes usage, so it is sent as register unless a caller reassigns the public
     * field.
     */
    @SerializedName("usage")
    public String usage = "register";
    @SerializedName("captcha_service_type")
    public String captchaServiceType;
    @SerializedName("captcha_ticket")
    public String captchaTicket;
    @SerializedName("captcha_random")
    public String captchaRandom = ResourceUtils.randomString();
    @SerializedName("dapp_id")
    public String dappId = "newpay";
    @SerializedName("media_type")
    public String mediaType = "text";

    /**
     * Keeps mediaType at its default text.
     */
    public GetVerifyCodeParams(String countryCode, String cellphone, String captchaServiceType, String captchaTicket) {
        this.countryCode = countryCode;
        this.cellphone = cellphone;
        this.captchaServiceType = captchaServiceType;
        this.captchaTicket = captchaTicket;
    }
    /**
     * Replaces the default mediaType with the argument as given; passing null clears it, and with
     * Gson's defaults the key is then omitted.
     */
    public GetVerifyCodeParams(String countryCode, String cellphone, String captchaServiceType, String captchaTicket, String mediaType) {
        this.countryCode = countryCode;
        this.cellphone = cellphone;
        this.captchaServiceType = captchaServiceType;
        this.captchaTicket = captchaTicket;
        this.mediaType = mediaType;
    }
}
