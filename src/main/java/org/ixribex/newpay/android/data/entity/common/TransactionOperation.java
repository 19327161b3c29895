/*
 * Transaction operation record that can pass through Android Parcels, for example in Intent
 * extras. The fields are public, and the no-argument constructor leaves them all null.
 */
package org.ixribex.newpay.android.data.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionOperation implements Parcelable {
    public String transactionId;
    public String viewType;
    public String from;
    public String to;
    public String value;
    public TransactionContract contract;

    public TransactionOperation() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later value. The contract is loaded with TransactionContract's class loader so that
     * its Creator can be found.
     */
    private TransactionOperation(Parcel in) {
        transactionId = in.readString();
        viewType = in.readString();
        from = in.readString();
        to = in.readString();
        value = in.readString();
        contract = in.readParcelable(TransactionContract.class.getClassLoader());
    }

    /**
     * Parcelable requires this: the framework calls CREATOR to rebuild single instances and
     * arrays.
     */
    public static final Creator<TransactionOperation> CREATOR = new Creator<TransactionOperation>() {
        @Override
        public TransactionOperation createFromParcel(Parcel in) {
            return new TransactionOperation(in);
        }

        @Override
        public TransactionOperation[] newArray(int size) {
            return new TransactionOperation[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parceled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transactionId);
        dest.writeString(viewType);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(value);
        // Null strings and a null contract are written as nulls and read back as null.
        dest.writeParcelable(contract, flags);
    }
}
