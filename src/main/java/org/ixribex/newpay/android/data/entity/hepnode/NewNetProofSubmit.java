package org.ixribex.newpay.android.data.entity.hepnode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A hep.proof.submit request fetched from the hep node by its proof hash: the order items the user
 * is asked to confirm.
 * protocol, version, signature and sign_type are never read as fields: the object is turned back
 * into JSON and those keys are checked there (protocol "HEP", a supported version, the DApp's
 * signature over the other keys), so they must survive the round trip.
 */
public class NewNetProofSubmit {

    @SerializedName("protocol")
    private String protocol;
    @SerializedName("version")
    private String version;
    @SerializedName("signature")
    private String signature;
    @SerializedName("sign_type")
    private String signType;

    @SerializedName("action")
    public String action;
    @SerializedName("dapp_id")
    public String dappId;
    @SerializedName("uuid")
    public String uuid;

    @SerializedName("order_items")
    private ArrayList<OrderItem> orderItems;

    /**
     * Null when the request carries no order_items key.
     */
    public ArrayList<OrderItem> getAllOrderItem() {
        return orderItems;
    }

    @Override
    public String toString() {
        return "NewNetProofSubmit{" +
                "protocol='" + protocol + '\'' +
                ", version='" + version + '\'' +
                ", action='" + action + '\'' +
                ", dappId='" + dappId + '\'' +
                ", uuid='" + uuid + '\'' +
                ", orderItems=" + orderItems +
                ", signature='" + signature + '\'' +
                ", signType='" + signType + '\'' +
                '}';
    }

    /**
     * One line of a proof: price is decimal text in priceCurrency (e.g. "CNY"), orderQuantity a
     * count.
     */
    public class OrderItem {
        @SerializedName("order_item_number")
        public String orderItemNumber;

        @SerializedName("order_detail")
        public OrderDetail orderDetail;

        @SerializedName("price_currency")
        public String priceCurrency;

        @SerializedName("price")
        public String price;

        @SerializedName("order_quantity")
        public int orderQuantity;

        @Override
        public String toString() {
            return "OrderItem{" +
                    "orderItemNumber='" + orderItemNumber + '\'' +
                    ", orderDetail=" + orderDetail +
                    ", priceCurrency='" + priceCurrency + '\'' +
                    ", price='" + price + '\'' +
                    ", orderQuantity=" + orderQuantity +
                    '}';
        }
    }

    public class OrderDetail {
        @SerializedName("name")
        public String name;

        @Override
        public String toString() {
            return "OrderDetail{" +
                    "name='" + name + '\'' +
                    '}';
        }
    }
}
