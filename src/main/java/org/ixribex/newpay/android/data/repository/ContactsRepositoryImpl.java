/*
 * Stores each wallet's contacts in its own Realm file, keyed by contact address, and hands callers
 * plain ContactsInfo copies. Every public method opens the wallet's Realm, runs one query or
 * transaction, and closes the Realm in a finally block, so no managed object outlives the call.
 * Writes are guarded: save refuses an address that already exists, while delete and rename refuse
 * one that does not, each returning false without touching the store. Listing also derives a
 * one-letter index from each name, via pinyin for Han characters or romaji for kana, and sorts the
 * list with the nested comparator.
 */
package org.ixribex.newpay.android.data.repository;

import com.moji4j.MojiConverter;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.ixribex.newpay.android.data.entity.common.ContactsInfo;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.repository.entity.RealmContactsInfo;

public class ContactsRepositoryImpl implements ContactsRepository {

    private String logTag = "ContactsRepository";
    /**
     * Shared by getContacts and the nested comparator to turn kana into romaji when a character
     * has no pinyin reading.
     */
    private MojiConverter romajiConverter;

    public ContactsRepositoryImpl() {
        romajiConverter = new MojiConverter();
    }

    /**
     * The file name is derived from the wallet address, so each wallet gets a separate contact
     * store; when the stored schema does not match version 3, Realm deletes the file and every
     * contact in it instead of migrating.
     */
    private Realm openRealm(Wallet wallet) {
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name(wallet.address + "-contacts.realm")
                .schemaVersion(3L)
                .deleteRealmIfMigrationNeeded().build();

        return Realm.getInstance(config);
    }

    @Override
    public boolean saveContact(Wallet wallet, ContactsInfo contactsInfo) {
        Realm realm = null;
        try {
            realm = openRealm(wallet);
            // Address is the lookup key; an existing row makes the save a no-op that returns false
            // rather than overwriting the name.
            RealmContactsInfo realmContacts = realm.where(RealmContactsInfo.class).equalTo("address", contactsInfo.address).findFirst();

            if (realmContacts != null) {
                return false;
            }

            realm.executeTransaction(t -> writeContact(contactsInfo, t));
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return true;
    }

    private static void writeContact(ContactsInfo contactsInfo, Realm realm) {
        // createObject takes the address as the primary key value, which is why the duplicate
        // check in saveContact must run first.
        realm.createObject(RealmContactsInfo.class, contactsInfo.address)
                .setName(contactsInfo.name);
    }

    @Override
    public boolean deleteContact(Wallet wallet, String address) {
        Realm realm = null;
        try {
            realm = openRealm(wallet);
            RealmContactsInfo realmContacts = realm.where(RealmContactsInfo.class).equalTo("address", address).findFirst();

            if (realmContacts == null) {
                return false;
            }

            // The managed object found above is deleted inside the transaction; it belongs to this
            // same open Realm, which is why the lookup and the delete share one instance.
            realm.executeTransaction(t -> deleteRealmContact(realmContacts, t));
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return true;
    }

    private static void deleteRealmContact(RealmContactsInfo realmContacts, Realm realm) {
        realmContacts.deleteFromRealm();
    }

    /**
     * Renames the contact stored under the address; returns false, changing nothing, when no such
     * contact exists.
     */
    public boolean updateContactName(Wallet wallet, String address, String name) {
        Realm realm = null;
        try {
            realm = openRealm(wallet);
            RealmContactsInfo realmContacts = realm.where(RealmContactsInfo.class).equalTo("address", address).findFirst();

            if (realmContacts == null) {
                return false;
            }

            realm.executeTransaction(t -> setRealmContactName(realmContacts, name, t));
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return true;
    }

    private static void setRealmContactName(RealmContactsInfo realmContacts, String name, Realm realm) {
        realmContacts.setName(name);
    }

    /**
     * Returns null for an unknown address; otherwise copies address and name into a new
     * ContactsInfo, because the managed row becomes invalid once the Realm closes in finally.
     */
    public ContactsInfo getContact(Wallet wallet, String address) {
        Realm realm = null;
        try {
            realm = openRealm(wallet);
            RealmContactsInfo realmContacts = realm.where(RealmContactsInfo.class).equalTo("address", address).findFirst();

            if (realmContacts == null) {
                return null;
            }

            return new ContactsInfo(realmContacts.getAddress(), realmContacts.getName());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    @Override
    public ArrayList<ContactsInfo> getContacts(Wallet wallet) {
        ArrayList<ContactsInfo> contacts = new ArrayList<>();
        Realm realm = null;
        try {
            realm = openRealm(wallet);

            RealmResults<RealmContactsInfo> realmResults
                    = realm.where(RealmContactsInfo.class).findAll();
            if (realmResults == null || realmResults.size() <= 0) {
                return contacts;
            }

            for (RealmContactsInfo realmContact : realmResults) {
                ContactsInfo contact = new ContactsInfo(realmContact.getAddress(), realmContact.getName());

                // The index letter comes from the first character only. Example: "bob" yields "b"
                // directly, since 'b' lies in a..z; a name starting with a Han character uses the
                // first letter of its first pinyin reading; kana falls back to the first letter of
                // its romaji. Empty or null names, and characters neither path converts, leave the
                // index unset.
                if (contact.name != null && contact.name.length() > 0) {
                    char c = contact.name.charAt(0);
                    // Uppercase letters, digits and all non-ASCII characters take this branch, not
                    // only CJK text.
                    if (c > 'z' || c < 'a') {
                        String[] hanyuPinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(c);
                        if (hanyuPinyinStringArray != null && hanyuPinyinStringArray.length > 0) {
                            //pinyin
                            contact.setFirstPinYin(hanyuPinyinStringArray[0].charAt(0)+"");
                        } else {
                            String convertedString = romajiConverter.convertKanaToRomaji(String.valueOf(c));
                            if (convertedString != null && convertedString.length() > 0) {
                                //japanese
                                contact.setFirstPinYin(convertedString.charAt(0)+"");
                            }
                        }
                    } else {
                        contact.setFirstPinYin(c + "");
                    }
                }
                contacts.add(contact);
            }

            // Sorting happens after every contact is built, and orders by the full romanized name
            // rather than by the single index letter.
            Collections.sort(contacts, new PinyinComparator());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return contacts;
    }

    /**
     * Orders contacts by a romanized form of the whole name: pinyin for Han, romaji for kana, and
     * the raw character otherwise, compared case-insensitively. A null name is compared as an
     * empty name.
     */
    class PinyinComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {

            ContactsInfo left = (ContactsInfo) o1;
            ContactsInfo right = (ContactsInfo) o2;

            return compareByPinyin(left, right);
        }

        /**
         * Builds both romanized keys from scratch on every call, so sorting repeats the conversion
         * for each comparison; for a Han character with several readings only the first is used.
         */
        public int compareByPinyin(ContactsInfo left, ContactsInfo right) {

            // Example: a contact with a null name gets an empty key, and an empty key compares
            // below any non-empty one, so nameless contacts sort first.
            String leftName = left.name == null ? "" : left.name;
            String rightName = right.name == null ? "" : right.name;

            StringBuilder leftKey = new StringBuilder();
            StringBuilder rightKey = new StringBuilder();
            for (int j = 0; j < leftName.length(); j++) {
                char c = leftName.charAt(j);
                String[] hanyuPinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(c);
                if (hanyuPinyinStringArray != null && hanyuPinyinStringArray.length > 0) {
                    leftKey.append(hanyuPinyinStringArray[0]);
                } else {
                    String convertedString = romajiConverter.convertKanaToRomaji(String.valueOf(c));
                    if (convertedString != null && convertedString.length() > 0) {
                        leftKey.append(convertedString);
                    } else {
                        leftKey.append(c);
                    }
                }
            }
            for (int j = 0; j < rightName.length(); j++) {
                char c = rightName.charAt(j);
                String[] hanyuPinyinStringArray = PinyinHelper.toHanyuPinyinStringArray(c);
                if (hanyuPinyinStringArray != null && hanyuPinyinStringArray.length > 0) {
                    rightKey.append(hanyuPinyinStringArray[0]);
                } else {
                    String convertedString = romajiConverter.convertKanaToRomaji(String.valueOf(c));
                    if (convertedString != null && convertedString.length() > 0) {
                        rightKey.append(convertedString);
                    } else {
                        rightKey.append(c);
                    }
                }
            }

            // Both keys are lowercased so case alone does not separate names; equal keys give 0,
            // leaving those contacts in their existing order because Collections.sort is stable.
            return leftKey.toString().toLowerCase().compareTo(rightKey.toString().toLowerCase());
        }
    }
}
