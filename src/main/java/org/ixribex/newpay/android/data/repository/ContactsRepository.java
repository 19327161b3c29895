/*
 * Contract for per-wallet address-book storage: list a wallet's contacts, and save or delete one
 * by address, reporting success as a boolean.
 */
package org.ixribex.newpay.android.data.repository;

import java.util.ArrayList;

import org.ixribex.newpay.android.data.entity.common.ContactsInfo;
import org.ixribex.newpay.android.data.entity.common.Wallet;

public interface ContactsRepository {
    ArrayList<ContactsInfo> getContacts(Wallet wallet);

    boolean deleteContact(Wallet wallet, String address);

    boolean saveContact(Wallet wallet, ContactsInfo contactsInfo);
}
