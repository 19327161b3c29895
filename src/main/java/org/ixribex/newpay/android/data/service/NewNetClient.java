package org.ixribex.newpay.android.data.service;

import io.reactivex.n;

import org.ixribex.newpay.android.data.entity.hepnode.ConfirmPayResponse;
import org.ixribex.newpay.android.data.entity.hepnode.ConfirmProofResponse;
import org.ixribex.newpay.android.data.entity.hepnode.HepProfile;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetAuth;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetPay;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetProofSubmit;

/**
 * Unwraps the NewNet responses into payload streams. Status checking is left to the
 * implementation.
 */
public interface NewNetClient {
    n<NewNetAuth> getNewNetAuth(String authHash);

    n<String> submitProfile(String url, HepProfile profile);

    n<String> submitPayConfirm(String url, ConfirmPayResponse confirmPayResponse);

    n<String> submitProofConfirm(String url, ConfirmProofResponse confirmProofResponse);

    n<NewNetPay> getNewNetPay(String payHash);

    n<NewNetProofSubmit> getProofSubmit(String proofHash);
}
