package org.ixribex.newpay.android.data.service;

import io.reactivex.Completable;
import io.reactivex.Single;

import org.ixribex.newpay.android.data.entity.response.ProfileInfo;

/**
 * The wallets' profile records on the device, one per address. The Singles run on the io
 * scheduler.
 */
public interface ProfileStorage {

    /**
     * Called once a wallet is backed up; completes when the wallet's record can be written.
     */
    Completable updateBalance(String address);

    /**
     * The stored record of the address; fails when it has none.
     */
    Single<ProfileInfo> getProfile(String address);

    /**
     * Stores the profile under its own address, replacing any record there; emits it.
     */
    Single<ProfileInfo> saveProfile(ProfileInfo profile);

    /**
     * Stores the profile under the given address (which it takes as its own), replacing the
     * record there; a profile without an access key keeps the stored one. Emits it.
     */
    Single<ProfileInfo> updateProfile(String address, ProfileInfo profile);

    /**
     * Sets the cellphone in the address's stored record; fails when it has none.
     */
    Completable storeCellphone(String address, String cellphone);

    /**
     * Sets the cellphone's country code in the address's stored record; fails when it has none.
     */
    Completable storeCountryCode(String address, String countryCode);
}
