package org.ixribex.newpay.android.data.service;

import io.reactivex.Completable;

import java.io.File;
import java.io.IOException;

/**
 * Keeps the records under the given directory. No balance is stored here: updateBalance only makes
 * sure the directory exists.
 */
public class ProfileStorageImpl implements BalanceService {

    private final File profileDir;

    public ProfileStorageImpl(File profileDir) {
        this.profileDir = profileDir;
    }

    @Override
    public Completable updateBalance(String address) {
        return Completable.fromAction(() -> {
            if (!profileDir.isDirectory() && !profileDir.mkdirs()) {
                throw new IOException("Cannot create " + profileDir);
            }
        });
    }
}
