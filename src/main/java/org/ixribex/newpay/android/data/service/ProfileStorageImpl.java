/*
 * Keeps ProfileInfo records as Gson JSON files. getProfile and saveProfile are Singles on the io
 * scheduler, and updateProfile and the two store methods are built from them, so every record
 * write goes through saveProfile's write-then-rename.
 */
package org.ixribex.newpay.android.data.service;

import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.utils.AddressUtils;

/**
 * Keeps the records under the given directory, one JSON file per address ("<address>.json", the
 * address in lower-case hex). No balance is stored here: updateBalance only makes sure the
 * directory exists.
 */
public class ProfileStorageImpl implements ProfileStorage {

    private final File profileDir;
    private final Gson gson = new Gson();

    public ProfileStorageImpl(File profileDir) {
        this.profileDir = profileDir;
    }

    @Override
    public Completable updateBalance(String address) {
        // Unlike the other methods, this has no subscribeOn, so makeDir runs on the subscribing
        // thread.
        return Completable.fromAction(this::makeDir);
    }

    @Override
    public Single<ProfileInfo> getProfile(String address) {
        return Single.fromCallable(() -> {
            File file = file(address);
            // isFile is false both for a missing record and for a directory of that name.
            if (!file.isFile()) {
                throw new FileNotFoundException("No profile for " + address);
            }
            ProfileInfo profile;
            try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                profile = gson.fromJson(source.readUtf8(), ProfileInfo.class);
            }
            // Gson gives null for an empty file, which fails here rather than emitting null.
            if (profile == null) {
                throw new IOException("Empty profile for " + address);
            }
            return profile;
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<ProfileInfo> saveProfile(ProfileInfo profile) {
        return Single.fromCallable(() -> {
            makeDir();
            // Written beside the record, then moved over it, so a read never finds it half written.
            File file = file(profile.address);
            File written = new File(file.getPath() + ".new");
            BufferedSink sink = Okio.buffer(Okio.sink(written));
            sink.writeUtf8(gson.toJson(profile));
            sink.close();
            // When the rename fails, the old record stays as it was and the ".new" file is left
            // behind.
            if (!written.renameTo(file)) {
                throw new IOException("Cannot store the profile for " + profile.address);
            }
            return profile;
        }).subscribeOn(Schedulers.io());
    }

    // The server's records carry no access key (only the restore hands it out): a record without
    // one keeps the key stored for the address.
    @Override
    public Single<ProfileInfo> updateProfile(String address, ProfileInfo profile) {
        // defer runs the address assignment and the key lookup at subscription time. The profile
        // passed in is itself changed.
        return Single.defer(() -> {
            profile.address = address;
            if (profile.accessKey == null && file(address).isFile()) {
                // blockingGet makes the thread subscribing to this Single wait for the io read.
                profile.accessKey = getProfile(address).blockingGet().accessKey;
            }
            return saveProfile(profile);
        });
    }

    @Override
    public Completable storeCellphone(String address, String cellphone) {
        // Read, change one field, then write through updateProfile, which keeps the address and
        // the stored access key.
        return getProfile(address).flatMapCompletable(profile -> {
            profile.cellphone = cellphone;
            return updateProfile(address, profile).ignoreElement();
        });
    }

    @Override
    public Completable storeCountryCode(String address, String countryCode) {
        return getProfile(address).flatMapCompletable(profile -> {
            profile.countryCode = countryCode;
            return updateProfile(address, profile).ignoreElement();
        });
    }

    private void makeDir() throws IOException {
        // Checking isDirectory first keeps an existing directory from counting as a failure, since
        // mkdirs returns false for it.
        if (!profileDir.isDirectory() && !profileDir.mkdirs()) {
            throw new IOException("Cannot create " + profileDir);
        }
    }

    private File file(String address) throws IOException {
        if (address == null) {
            throw new IOException("A profile needs an address");
        }
        return new File(profileDir, AddressUtils.formatAddress(address) + ".json");
    }
}
