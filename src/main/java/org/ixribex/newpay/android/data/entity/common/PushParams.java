/*
 * Request body for registering a device for push messages, serialized by Gson under snake_case
 * names. Both constructors mark the registration active and fix the application id. Equality
 * compares only the address, wallet type and registration id.
 */
package org.ixribex.newpay.android.data.entity.common;

import com.google.gson.annotations.SerializedName;

public class PushParams {
    @SerializedName("address")
    public String address;

    @SerializedName("active")
    public String active;

    @SerializedName("wallet_type")
    public String walletType ;

    @SerializedName("application_id")
    public String applicationId;

    /**
     * Sent as push_service_type; the MESSAGE_TYPE_ constants hold the two values defined here.
     */
    @SerializedName("push_service_type")
    public String messageType;

    /**
     * The client id goes out under the JSON name registration_id.
     */
    @SerializedName("registration_id")
    public String clientId;

    public static String MESSAGE_TYPE_GT = "GT";
    public static String MESSAGE_TYPE_FCM = "FCM";

    public static String WALLET_NEW = "0";
    public static String WALLET_BTC = "3000";
    public static String WALLET_ETH = "3001";

    private static String ACTIVE_TRUE = "1";
    private static String ACTIVE_FALSE = "0";

    /**
     * Uses WALLET_NEW as the wallet type.
     */
    public PushParams(String address, String messageType, String clientId) {
        this.address = address;
        this.messageType = messageType;
        this.clientId = clientId;
        this.active = ACTIVE_TRUE;
        this.applicationId = "org.ixribex.newpay.android";
        walletType = WALLET_NEW;
    }

    public PushParams(String address, String messageType, String walletType, String clientId) {
        this.address = address;
        this.messageType = messageType;
        this.clientId = clientId;
        this.active = ACTIVE_TRUE;
        this.applicationId = "org.ixribex.newpay.android";
        this.walletType = walletType;
    }

    /**
     * messageType and active are ignored, so a GT and an FCM registration with the same address,
     * wallet type and id are equal. This object's address, walletType and clientId must be
     * non-null, or a NullPointerException is thrown.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PushParams)) return false;

        PushParams params = (PushParams) obj;
        if (this.address.equals(params.address)
                && this.walletType.equals(params.walletType)
                && this.clientId.equals(params.clientId)) {
            return true;
        }

        return false;
    }

    @Override
    public String toString() {
        // Leaves out wallet type and active.
        return String.format("{address: %s, messageType: %s, registerId: %s}", address, messageType, clientId);
    }
}
