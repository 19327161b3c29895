package org.ixribex.newpay.android.data.entity.common;

/**
 * A locally installed DApp bundle. type 1 opens dappUrl, type 2 opens the unzipped bundle under
 * bundleId; openType 0 means the bundle is ready to open, any other value that it must be
 * downloaded first. Also the plain copy of the Realm record, hence the setters.
 */
public class DappInfo {

    public String bundleId;
    public String dappDesc;
    public String dappDownloadUrl;
    public String dappId;
    public String dappImage;
    public String dappOwner;
    public String dappName;
    public int dappStatus;
    public String dappVersion;
    public String dappUrl;
    public String md5;
    public int type;
    public int openType;

    public DappInfo() {
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setDappDesc(String dappDesc) {
        this.dappDesc = dappDesc;
    }

    public void setDappDownloadUrl(String dappDownloadUrl) {
        this.dappDownloadUrl = dappDownloadUrl;
    }

    public void setDappId(String dappId) {
        this.dappId = dappId;
    }

    public void setDappImage(String dappImage) {
        this.dappImage = dappImage;
    }

    public void setDappOwner(String dappOwner) {
        this.dappOwner = dappOwner;
    }

    public void setDappName(String dappName) {
        this.dappName = dappName;
    }

    public void setDappStatus(int dappStatus) {
        this.dappStatus = dappStatus;
    }

    public void setDappVersion(String dappVersion) {
        this.dappVersion = dappVersion;
    }

    public void setDappUrl(String dappUrl) {
        this.dappUrl = dappUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    @Override
    public String toString() {
        return "DappInfo{" +
                "bundleId='" + bundleId + '\'' +
                ", dappId='" + dappId + '\'' +
                ", dappName='" + dappName + '\'' +
                ", dappVersion='" + dappVersion + '\'' +
                ", dappUrl='" + dappUrl + '\'' +
                ", type=" + type +
                ", openType=" + openType +
                '}';
    }
}
