/*
 * Gathers in one body what the backend needs to register a NewID: the key's address and public
 * key, the cellphone the oracle has vouched for, an invite code, the new key's own signature, a
 * transaction and a display name. The constructor only copies its fourteen arguments and checks
 * none of them, so a null argument leaves that field null.
 */
package org.ixribex.newpay.android.data.entity.request;

import com.google.gson.annotations.SerializedName;

/**
 * NewID creation request. Every field is a String because the object is flattened through Gson
 * into a String map and sent as multipart parts, one per key.
 */
public class CreateNewIdParams {

    /**
     * The SerializedName strings are the part names the backend sees; renaming a Java field is
     * harmless, but changing one of these strings changes the request.
     */
    @SerializedName("address")
    public String address;
    @SerializedName("public_key_address")
    public String publicKeyAddress;
    @SerializedName("public_key")
    public String publicKey;
    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("cellphone")
    public String cellphone;
    /**
     * The oracle's phone verification: unSignMessage signed by the oracle into oracleSignR and
     * oracleSignS.
     */
    @SerializedName("un_sign_message")
    public String unSignMessage;
    /**
     * oracleSignR and oracleSignS are the two halves of one signature and belong together with
     * unSignMessage; keep them apart from the signR and signS pair further down.
     */
    @SerializedName("oracle_sign_r")
    public String oracleSignR;
    @SerializedName("oracle_sign_s")
    public String oracleSignS;
    @SerializedName("invite_code")
    public String inviteCode;
    /**
     * Unlike the oracle's pair, this r and s come from the key being registered.
     */
    @SerializedName("sign_r")
    public String signR;
    @SerializedName("sign_s")
    public String signS;
    /**
     * The nonce the new key signed into signR and signS.
     */
    @SerializedName("sign_message")
    public String signMessage;
    @SerializedName("tx")
    public String tx;
    @SerializedName("name")
    public String name;

    /**
     * Every argument is a String, so swapping two, such as signR and signS or oracleSignR and
     * oracleSignS, still compiles; callers must follow this parameter order exactly.
     */
    public CreateNewIdParams(String address, String publicKeyAddress, String publicKey,
                             String countryCode, String cellphone, String unSignMessage,
                             String oracleSignR, String oracleSignS, String inviteCode,
                             String signR, String signS, String signMessage, String tx,
                             String name) {
        this.address = address;
        this.publicKeyAddress = publicKeyAddress;
        this.publicKey = publicKey;
        this.countryCode = countryCode;
        this.cellphone = cellphone;
        this.unSignMessage = unSignMessage;
        this.oracleSignR = oracleSignR;
        this.oracleSignS = oracleSignS;
        this.inviteCode = inviteCode;
        this.signR = signR;
        this.signS = signS;
        this.signMessage = signMessage;
        this.tx = tx;
        this.name = name;
    }

    /**
     * Prints every field, signature halves and cellphone included.
     */
    @Override
    public String toString() {
        return "CreateNewIdParams{" +
                "address='" + address + '\'' +
                ", publicKeyAddress='" + publicKeyAddress + '\'' +
                ", publicKey='" + publicKey + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", cellphone='" + cellphone + '\'' +
                ", unSignMessage='" + unSignMessage + '\'' +
                ", oracleSignR='" + oracleSignR + '\'' +
                ", oracleSignS='" + oracleSignS + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                ", signR='" + signR + '\'' +
                ", signS='" + signS + '\'' +
                ", signMessage='" + signMessage + '\'' +
                ", tx='" + tx + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
