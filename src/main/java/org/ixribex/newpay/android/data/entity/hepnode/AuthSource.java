package org.ixribex.newpay.android.data.entity.hepnode;

/**
 * Where an authorization request came from: a hep:// link resolved through the hep node (WEB), a
 * native app's intent (NATIVE), or a page inside the app's DApp browser (H5).
 */
public enum AuthSource {
    WEB,
    NATIVE,
    H5
}
