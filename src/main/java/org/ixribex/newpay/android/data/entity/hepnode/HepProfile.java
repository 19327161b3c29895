/*
 * Builds a Gson-serialised profile from a uuid and a ProfileInfo, copying a set of fields chosen
 * by the mode string. Mode "1" copies name, newid and avatar, and mode "2" also copies country
 * code, cellphone, invite code and a formatted address. Any other mode, including null or empty,
 * leaves only uuid set. The signature is not computed here and has to be supplied afterwards
 * through setSignature.
 */
package org.ixribex.newpay.android.data.entity.hepnode;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.utils.AddressUtils;

public class HepProfile {

    @SerializedName("signature")
    private String signature;
    /**
     * Starts as "secp256r1"; no method here changes it.
     */
    @SerializedName("sign_type")
    private String sign_type = "secp256r1";
    @SerializedName("uuid")
    private String uuid;
    @SerializedName("name")
    public String name;
    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("cellphone")
    public String cellphone;
    @SerializedName("avatar")
    public String avatarPath;
    @SerializedName("address")
    public String address;
    @SerializedName("newid")
    public String newid;

    @SerializedName("invite_code")
    public String inviteCode;

    public HepProfile(String uuid, ProfileInfo profileInfo, String mode) {
        this.uuid = uuid;
        // On this early return, and for any mode other than "1" or "2", profileInfo is never read,
        // so it may be null in those cases.
        if (TextUtils.isEmpty(mode)) {
            return;
        }

        if (TextUtils.equals("1", mode)) {
            name = profileInfo.name;
            newid = profileInfo.newid;
            avatarPath = profileInfo.avatarPath;
        } else if (TextUtils.equals("2", mode)) {
            name = profileInfo.name;
            countryCode = profileInfo.countryCode;
            cellphone = profileInfo.cellphone;
            // Only mode "2" fills address, and it passes through AddressUtils.formatAddress rather
            // than being copied as is.
            address = AddressUtils.formatAddress(profileInfo.address);
            newid = profileInfo.newid;
            avatarPath = profileInfo.avatarPath;
            inviteCode = profileInfo.inviteCode;
        }
    }

    /**
     * Must be called after construction for the signature field to be non-null; the constructor
     * never sets it.
     */
    public void setSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public String toString() {
        return "HepProfile{" +
                "signature='" + signature + '\'' +
                ", sign_type='" + sign_type + '\'' +
                ", uuid='" + uuid + '\'' +
                ", name='" + name + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", cellphone='" + cellphone + '\'' +
                ", avatarPath='" + avatarPath + '\'' +
                ", address='" + address + '\'' +
                ", newid='" + newid + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                '}';
    }
}
