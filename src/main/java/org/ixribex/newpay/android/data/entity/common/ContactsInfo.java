package org.ixribex.newpay.android.data.entity.common;

/**
 * An address book entry. firstPinYin is the index letter of the name, filled in by the repository
 * when the list is loaded; it stays null for a contact built directly.
 */
public class ContactsInfo {

    public String address;
    public String name;
    public String firstPinYin;

    public ContactsInfo(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public void setFirstPinYin(String firstPinYin) {
        this.firstPinYin = firstPinYin;
    }

    public String getFirstPinYin() {
        return firstPinYin;
    }

    @Override
    public String toString() {
        return "ContactsInfo{" +
                "address='" + address + '\'' +
                ", name='" + name + '\'' +
                ", firstPinYin='" + firstPinYin + '\'' +
                '}';
    }
}
