/*
 * Carries one address across the Parcel boundary: writeToParcel writes it as a single string, and
 * CREATOR rebuilds a Wallet by reading that string back through the private Parcel constructor.
 */
package org.ixribex.newpay.android.data.entity.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A wallet known only by its address. Parcelable, because screens receive it as the "wallet"
 * intent extra.
 */
public class Wallet implements Parcelable {

    public String address;

    public Wallet(String address) {
        this.address = address;
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order; a new field has to be added
     * to both, or every field read after it comes back shifted.
     */
    private Wallet(Parcel in) {
        address = in.readString();
    }

    public static final Creator<Wallet> CREATOR = new Creator<Wallet>() {
        @Override
        public Wallet createFromParcel(Parcel in) {
            return new Wallet(in);
        }

        @Override
        public Wallet[] newArray(int size) {
            return new Wallet[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors, which is true while address is the only
        // content.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
    }

    @Override
    public String toString() {
        return "Wallet{" +
                "address='" + address + '\'' +
                '}';
    }
}
