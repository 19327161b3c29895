/*
 * Keeps dapp records in one shared Realm file keyed by bundle id, independent of any wallet. The
 * class can update a stored record or read one back as a detached DappInfo, but it has no insert
 * path: a bundle id absent from the store makes both methods report failure. Each call opens the
 * Realm and closes it in a finally block.
 */
package org.ixribex.newpay.android.data.repository;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.ixribex.newpay.android.data.entity.common.DappInfo;
import org.ixribex.newpay.android.data.repository.entity.RealmDappInfo;

public class DappRepository {
    private String logTag = DappRepository.class.getSimpleName();

    /**
     * A schema mismatch with version 3 deletes the whole file, losing every cached dapp, instead
     * of migrating.
     */
    private Realm openRealm() {
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("newpay_dapp_database.realm")
                .schemaVersion(3L)
                .deleteRealmIfMigrationNeeded().build();

        return Realm.getInstance(config);
    }

    /**
     * Overwrites every stored field except the bundle id with the values in dappInfo, nulls
     * included; returns false without creating a record when the bundle id is unknown.
     */
    public boolean updateDapp(String bundleId, DappInfo dappInfo) {
        Realm realm = null;
        try {
            realm = openRealm();

            RealmDappInfo realmDappInfo = realm.where(RealmDappInfo.class).equalTo("bundleId", bundleId).findFirst();
            if (realmDappInfo == null) {
                return false;
            }

            realm.executeTransaction(t -> copyDappFields(realmDappInfo, dappInfo, t));
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return true;
    }

    /**
     * Twelve setters; the bundle id key is not among them, so a record is never re-keyed here. A
     * field added to both classes has to be copied both here and in getDapp.
     */
    private static void copyDappFields(RealmDappInfo realmDappInfo, DappInfo dappInfo, Realm realm) {
        realmDappInfo.setDappDesc(dappInfo.dappDesc);
        realmDappInfo.setDappDownloadUrl(dappInfo.dappDownloadUrl);
        realmDappInfo.setDappId(dappInfo.dappId);
        realmDappInfo.setDappImage(dappInfo.dappImage);
        realmDappInfo.setDappOwner(dappInfo.dappOwner);
        realmDappInfo.setDappName(dappInfo.dappName);
        realmDappInfo.setDappStatus(dappInfo.dappStatus);
        realmDappInfo.setDappVersion(dappInfo.dappVersion);
        realmDappInfo.setDappUrl(dappInfo.dappUrl);
        realmDappInfo.setMd5(dappInfo.md5);
        realmDappInfo.setType(dappInfo.type);
        realmDappInfo.setOpenType(dappInfo.openType);
    }

    public DappInfo getDapp(String bundleId) {
        Realm realm = null;
        try {
            realm = openRealm();

            RealmDappInfo realmDappInfo = realm.where(RealmDappInfo.class).equalTo("bundleId", bundleId).findFirst();
            if (realmDappInfo == null) {
                return null;
            }

            // Fields are copied into a plain object because the managed record is invalid once
            // finally closes the Realm; unlike the update path, this copy includes the bundle id.
            DappInfo dappInfo = new DappInfo();
            dappInfo.setBundleId(realmDappInfo.getBundleId());
            dappInfo.setDappDesc(realmDappInfo.getDappDesc());
            dappInfo.setDappDownloadUrl(realmDappInfo.getDappDownloadUrl());
            dappInfo.setDappId(realmDappInfo.getDappId());
            dappInfo.setDappImage(realmDappInfo.getDappImage());
            dappInfo.setDappOwner(realmDappInfo.getDappOwner());
            dappInfo.setDappName(realmDappInfo.getDappName());
            dappInfo.setDappStatus(realmDappInfo.getDappStatus());
            dappInfo.setDappVersion(realmDappInfo.getDappVersion());
            dappInfo.setDappUrl(realmDappInfo.getDappUrl());
            dappInfo.setMd5(realmDappInfo.getMd5());
            dappInfo.setType(realmDappInfo.getType());
            dappInfo.setOpenType(realmDappInfo.getOpenType());
            return dappInfo;

        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
}
