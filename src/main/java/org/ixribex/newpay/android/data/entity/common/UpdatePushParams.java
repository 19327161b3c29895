/*
 * Gson request body that replaces the registration id of an existing push registration. It sends
 * the address, the push service kind and both the old and the new id under snake_case names, with
 * the application id fixed by the constructor.
 */
package org.ixribex.newpay.android.data.entity.common;

import com.google.gson.annotations.SerializedName;

public class UpdatePushParams {
    @SerializedName("address")
    public String address;

    @SerializedName("application_id")
    public String applicationId;

    @SerializedName("push_service_type")
    public String messageType;

    @SerializedName("old_registration_id")
    public String oldClientId;

    @SerializedName("new_registration_id")
    public String newClientId;

    public UpdatePushParams(String address, String messageType, String oldClientId, String newClientId) {
        this.address = address;
        this.messageType = messageType;
        this.oldClientId = oldClientId;
        this.newClientId = newClientId;
        this.applicationId = "org.ixribex.newpay.android";
    }

    @Override
    public String toString() {
        // Includes both ids but not the application id.
        return String.format("{address: %s, messageType: %s, oldClientId: %s, newClientId: %s}", address, messageType, oldClientId, newClientId);
    }
}
