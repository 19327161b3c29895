/*
 * Maps a decentralised app's listing, read from JSON through Gson's SerializedName keys, onto
 * public fields, with separate status and download URL fields for Android, iOS, dweb and
 * "newdapp". The two published checks and the platform label all read the dappTypeIds list. The
 * checks also need a status equal to 3 and non-empty fields for that platform, so a listing must
 * meet every condition before it counts.
 */
package org.ixribex.newpay.android.data.entity.hepnode;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DAppProfile2 {

    /**
     * Any status key absent from the JSON leaves its field at 0, which fails the equals-3 tests
     * below.
     */
    @SerializedName("android_status")
    public int androidStatus;
    @SerializedName("ios_status")
    public int iosStatus;
    @SerializedName("newdapp_status")
    public int newDappStatus;
    @SerializedName("dweb_status")
    public int dwebStatus;

    /**
     * Holds the Android URL ("android_download_url"); of the four URLs only this one and
     * dWebDownloadUrl are read by methods here.
     */
    @SerializedName("android_download_url")
    public String downloadUrl;
    @SerializedName("dweb_download_url")
    public String dWebDownloadUrl;
    @SerializedName("newdapp_download_url")
    public String newDappDownloadUrl;
    @SerializedName("ios_download_url")
    public String iosDownloadUrl;

    @SerializedName("dapp_id")
    public String dAppId;

    @SerializedName("dapp_name")
    public String dAppName;

    @SerializedName("description_short")
    public String descriptionShort;

    @SerializedName("icon")
    public String icon;

    @SerializedName("dapp_type_name")
    public String dAppType;

    @SerializedName("package_name")
    public String packageName;

    @SerializedName("bundle_id")
    public String bundleId;

    @SerializedName("schema")
    public String schema;

    @SerializedName("website")
    public String website;

    /**
     * The list and the single dAppTypeId are mapped separately; the methods below use only the
     * list, so a profile with only dAppTypeId set reads as unpublished with a null platform label.
     */
    @SerializedName("dapp_type_ids")
    public ArrayList<Integer> dappTypeIds;
    @SerializedName("dapp_type_id")
    public int dAppTypeId;

    @SerializedName("banner")
    public String banner;

    @SerializedName("description_long")
    public String descriptionLong;

    @SerializedName("developer_name")
    public String developerName;

    @SerializedName("dapp_category_name")
    public String dappCategory;

    @SerializedName("dapp_category_id")
    public int dappCategoryId;

    @SerializedName("dapp_public_key")
    public String publicKey;

    @SerializedName("deposit_contract_address")
    public String address;

    @SerializedName("auth_login_callback")
    public String authLoginCallback;

    @SerializedName("pay_order_callback")
    public String payOrderCallback;

    @SerializedName("proof_submit_callback")
    public String proofSubmitCallback;

    @SerializedName("number_of_users")
    public String numberOfUsers;

    @SerializedName("is_recommended")
    public boolean isRecommended;

    @SerializedName("developer_copyright")
    public String dappCopyRight;

    /**
     * Leaves out the status ints, the type ids, the iOS, dweb and newdapp URLs and several other
     * fields, so a printed profile cannot show why a published check failed.
     */
    @Override
    public String toString() {
        return "DAppProfile2{" +
                "dAppId='" + dAppId + '\'' +
                ", dAppName='" + dAppName + '\'' +
                ", descriptionShort='" + descriptionShort + '\'' +
                ", icon='" + icon + '\'' +
                ", dAppType='" + dAppType + '\'' +
                ", packageName='" + packageName + '\'' +
                ", bundleId='" + bundleId + '\'' +
                ", schema='" + schema + '\'' +
                ", website='" + website + '\'' +
                ", banner='" + banner + '\'' +
                ", descriptionLong='" + descriptionLong + '\'' +
                ", developerName='" + developerName + '\'' +
                ", dappCategory='" + dappCategory + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", publicKey='" + publicKey + '\'' +
                ", address='" + address + '\'' +
                ", authLoginCallback='" + authLoginCallback + '\'' +
                ", payOrderCallback='" + payOrderCallback + '\'' +
                ", proofSubmitCallback='" + proofSubmitCallback + '\'' +
                '}';
    }

    /**
     * True only if the type list holds 1, androidStatus is 3, and packageName and downloadUrl are
     * both non-empty; for example, ids [1,3] with status 3 but an empty packageName give false.
     */
    public boolean isAndroidPublished(){
        if (dappTypeIds == null) return false;
        return dappTypeIds.contains(1) &&
                androidStatus == 3 &&
                !TextUtils.isEmpty(packageName) &&
                !TextUtils.isEmpty(downloadUrl)
                ;
    }

    /**
     * Unlike the Android check, no package name is needed, only type 3, dwebStatus 3 and a
     * non-empty dWebDownloadUrl.
     */
    public boolean isDWebPublished(){
        if (dappTypeIds == null) return false;
        return dappTypeIds.contains(3) &&
                dwebStatus == 3 &&
                !TextUtils.isEmpty(dWebDownloadUrl)
                ;
    }

    /**
     * Labels are added in a fixed order whatever the list order: [3,1] gives "Android WEB", and
     * [1,2] gives "Android IOS " with a trailing space, since only "WEB" has none.
     */
    public String getSupportPlatform(){
        // Returns null for a missing list, but an empty string for an empty list or one with none
        // of 1, 2 or 3.
        if (dappTypeIds == null) return null;
        StringBuilder x = new StringBuilder();
        if (dappTypeIds.contains(1)) x.append("Android ");
        if (dappTypeIds.contains(2)) x.append("IOS ");
        if (dappTypeIds.contains(3)) x.append("WEB");
        return x.toString();
    }
}
