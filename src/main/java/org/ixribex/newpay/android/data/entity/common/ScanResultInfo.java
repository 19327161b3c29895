/*
 * Keeps the three parts of a parsed payment code as plain strings, with no check of their content.
 */
package org.ixribex.newpay.android.data.entity.common;

/**
 * A parsed payment QR code "scheme:address?amount=value". amount stays null when the code carries
 * none.
 */
public class ScanResultInfo {

    public String scheme;
    public String address;
    public String amount;

    public ScanResultInfo(String scheme, String address, String amount) {
        this.scheme = scheme;
        this.address = address;
        this.amount = amount;
    }

    /**
     * Leaves amount null, for a code without an amount part.
     */
    public ScanResultInfo(String scheme, String address) {
        this.scheme = scheme;
        this.address = address;
    }

    @Override
    public String toString() {
        // A missing amount prints as 'null' inside the quotes.
        return "ScanResultInfo{" +
                "scheme='" + scheme + '\'' +
                ", address='" + address + '\'' +
                ", amount='" + amount + '\'' +
                '}';
    }
}
