package org.ixribex.newpay.android.data.entity.common;

/**
 * One transaction of the chain as the detail screen shows it. value and fee (gas used times gas
 * price) are raw integer text; to is null for a contract creation; input is the hex of the data;
 * time is the Unix seconds of its block.
 */
public class TransactionDetail {

    public String txid;
    public String from;
    public String to;
    public String value;
    public String fee;
    public String input;
    public long time;

    public TransactionDetail(String txid, String from, String to, String value, String fee,
                             String input, long time) {
        this.txid = txid;
        this.from = from;
        this.to = to;
        this.value = value;
        this.fee = fee;
        this.input = input;
        this.time = time;
    }

    @Override
    public String toString() {
        return "TransactionDetail{" +
                "txid='" + txid + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", value='" + value + '\'' +
                ", fee='" + fee + '\'' +
                ", input='" + input + '\'' +
                ", time=" + time +
                '}';
    }
}
