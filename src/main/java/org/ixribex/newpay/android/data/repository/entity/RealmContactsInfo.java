package org.ixribex.newpay.android.data.repository.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A saved contact as stored in a wallet's contacts Realm: the address is the primary key, set when
 * the object is created, and only the name changes afterwards.
 */
public class RealmContactsInfo extends RealmObject {

    @PrimaryKey
    private String address;
    private String name;

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
