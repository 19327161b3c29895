package org.ixribex.newpay.android.data.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Contract part of a TransactionOperation. It carries no fields yet, so it writes nothing to the
 * parcel; it exists so the operation can be parcelled with it.
 */
public class TransactionContract implements Parcelable {

    public TransactionContract() {
    }

    private TransactionContract(Parcel in) {
    }

    public static final Creator<TransactionContract> CREATOR = new Creator<TransactionContract>() {
        @Override
        public TransactionContract createFromParcel(Parcel in) {
            return new TransactionContract(in);
        }

        @Override
        public TransactionContract[] newArray(int size) {
            return new TransactionContract[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
