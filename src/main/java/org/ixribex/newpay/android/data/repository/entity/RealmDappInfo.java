/*
 * Holds one dapp's stored fields as a Realm model object. Realm persists each private field and
 * reads and writes them through the getters and setters. bundleId is the primary key and has no
 * setter, so it is fixed when the object is created with that key and never changes afterwards.
 * Every other field has a getter and setter pair and can be overwritten in place, inside a Realm
 * write transaction, when fresher DappInfo data arrives.
 */
package org.ixribex.newpay.android.data.repository.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The stored copy of a DappInfo in the shared dapp Realm, keyed by bundleId. Field types follow
 * DappInfo's fields of the same names.
 */
public class RealmDappInfo extends RealmObject {

    /**
     * As the primary key, a second object with the same bundleId cannot coexist. copyToRealm fails
     * on a duplicate, while copyToRealmOrUpdate overwrites the existing row.
     */
    @PrimaryKey
    private String bundleId;
    private String dappId;
    private String dappName;
    private String dappDesc;
    private String dappImage;
    private String dappOwner;
    private String dappUrl;
    private String dappDownloadUrl;
    private String dappVersion;
    /**
     * This is an int, so an object stored without it reads back as 0. Nothing in this class gives
     * the codes any meaning.
     */
    private int dappStatus;
    /**
     * This is stored as given. Nothing here computes it or compares it against downloaded content.
     */
    private String md5;
    /**
     * This defaults to 0 like dappStatus and openType. Any mapping from these numbers to behaviour
     * lives in whatever reads them.
     */
    private int type;
    private int openType;

    public String getBundleId() {
        return bundleId;
    }

    public String getDappId() {
        return dappId;
    }

    public void setDappId(String dappId) {
        this.dappId = dappId;
    }

    public String getDappName() {
        return dappName;
    }

    public void setDappName(String dappName) {
        this.dappName = dappName;
    }

    public String getDappDesc() {
        return dappDesc;
    }

    public void setDappDesc(String dappDesc) {
        this.dappDesc = dappDesc;
    }

    public String getDappImage() {
        return dappImage;
    }

    public void setDappImage(String dappImage) {
        this.dappImage = dappImage;
    }

    public String getDappOwner() {
        return dappOwner;
    }

    public void setDappOwner(String dappOwner) {
        this.dappOwner = dappOwner;
    }

    public String getDappUrl() {
        return dappUrl;
    }

    public void setDappUrl(String dappUrl) {
        this.dappUrl = dappUrl;
    }

    public String getDappDownloadUrl() {
        return dappDownloadUrl;
    }

    public void setDappDownloadUrl(String dappDownloadUrl) {
        this.dappDownloadUrl = dappDownloadUrl;
    }

    public String getDappVersion() {
        return dappVersion;
    }

    public void setDappVersion(String dappVersion) {
        this.dappVersion = dappVersion;
    }

    public int getDappStatus() {
        return dappStatus;
    }

    public void setDappStatus(int dappStatus) {
        this.dappStatus = dappStatus;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }
}
