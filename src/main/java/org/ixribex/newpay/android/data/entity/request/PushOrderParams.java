/*
 * Turns two signatures, one from the buyer and one from the dapp, into a contract call body. It
 * holds a fixed contract_id and method, plus params, which is a JSON string. The constructor
 * copies each SigMessage's message, signR and signS into two private holder classes, wraps them in
 * a StandardOrder and serializes that with a fresh Gson. Only the resulting string is kept, so
 * later changes to the SigMessage objects do not affect the body.
 */
package org.ixribex.newpay.android.data.entity.request;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.ixribex.newpay.android.data.entity.common.SigMessage;

public class PushOrderParams {

    @SerializedName("contract_id")
    public String contractId = "OnChainIncentiveDataContract";
    @SerializedName("method")
    public String method = "submit_order";
    @SerializedName("params")
    public String params;

    /**
     * A null dappSig or buyerSig throws NullPointerException on the field reads below, before
     * anything is assigned.
     */
    public PushOrderParams(String buyerNewId, String dappId, SigMessage buyerSig, SigMessage dappSig) {

        DAppSigInfo dAppSigInfo = new DAppSigInfo(dappId, dappSig.message, dappSig.signR, dappSig.signS);
        BuyerSigInfo buyerSigInfo = new BuyerSigInfo(buyerNewId, buyerSig.message, buyerSig.signR, buyerSig.signS);

        StandardOrder standardOrder = new StandardOrder(dAppSigInfo, buyerSigInfo);

        // Because params is a string rather than a nested object, serializing the outer object
        // yields an escaped value. For example,
        // "params":"{\"dapp\":{\"dapp_id\":\"d\",...},\"buyer\":{\"buyer_newid\":\"b\",...}}".
        this.params = new Gson().toJson(standardOrder);
    }

    @Override
    public String toString() {
        return "PushOrderParams{" +
                "contractId='" + contractId + '\'' +
                ", method='" + method + '\'' +
                ", params=" + params +
                '}';
    }

    /**
     * Field names are prefixed with dapp_ so the keys stay distinct from the buyer's, even though
     * they sit under separate objects.
     */
    private class DAppSigInfo {
        @SerializedName("dapp_id")
        String dappId;
        @SerializedName("dapp_sign_message")
        String dappSignMessage;
        @SerializedName("dapp_sign_r")
        String dappSignR;
        @SerializedName("dapp_sign_s")
        String dappSignS;

        DAppSigInfo(String dappId, String dappSignMessage, String dappSignR, String dappSignS) {
            this.dappId = dappId;
            this.dappSignMessage = dappSignMessage;
            this.dappSignR = dappSignR;
            this.dappSignS = dappSignS;
        }
    }

    private class BuyerSigInfo {
        @SerializedName("buyer_newid")
        String buyerNewId;
        @SerializedName("buyer_sign_message")
        String buyerSignMessage;
        @SerializedName("buyer_sign_r")
        String buyerSignR;
        @SerializedName("buyer_sign_s")
        String buyerSignS;

        BuyerSigInfo(String buyerNewId, String buyerSignMessage, String buyerSignR, String buyerSignS) {
            this.buyerNewId = buyerNewId;
            this.buyerSignMessage = buyerSignMessage;
            this.buyerSignR = buyerSignR;
            this.buyerSignS = buyerSignS;
        }
    }

    /**
     * Its two fields become the top-level keys dapp and buyer of the params JSON.
     */
    public class StandardOrder {
        @SerializedName("dapp")
        DAppSigInfo mDAppSigInfo;
        @SerializedName("buyer")
        BuyerSigInfo mBuyerSigInfo;

        StandardOrder(DAppSigInfo dAppSigInfo, BuyerSigInfo buyerSigInfo) {
            mDAppSigInfo = dAppSigInfo;
            mBuyerSigInfo = buyerSigInfo;
        }
    }
}
