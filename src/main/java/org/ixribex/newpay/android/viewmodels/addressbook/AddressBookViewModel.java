package org.ixribex.newpay.android.viewmodels.addressbook;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import java.util.ArrayList;

import org.ixribex.newpay.android.data.entity.common.ContactsInfo;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.repository.ContactsRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.viewmodels.BaseViewModel;

/**
 * The address book of one wallet: its contacts, sorted by the repository, and their removal.
 * Without a wallet given, the current wallet's book is used.
 */
public class AddressBookViewModel extends BaseViewModel {

    private final ContactsRepository contactsRepository;
    private final WalletRepository walletRepository;

    private final MutableLiveData<ArrayList<ContactsInfo>> contacts = new MutableLiveData<>();
    private Wallet wallet;

    public AddressBookViewModel(ContactsRepository contactsRepository, WalletRepository walletRepository) {
        this.contactsRepository = contactsRepository;
        this.walletRepository = walletRepository;
    }

    public LiveData<ArrayList<ContactsInfo>> contacts() {
        return contacts;
    }

    // The wallet whose book is shown: the given one, else the current wallet (null without one).
    public Wallet setWallet(Wallet wallet) {
        if (wallet == null) {
            String address = walletRepository.getCurrentAddress();
            wallet = address == null ? null : new Wallet(address);
        }
        this.wallet = wallet;
        return wallet;
    }

    public void loadContacts() {
        contacts.postValue(wallet == null ? new ArrayList<>() : contactsRepository.getContacts(wallet));
    }

    public void deleteContact(String address) {
        if (wallet != null && contactsRepository.deleteContact(wallet, address)) {
            loadContacts();
        }
    }
}
