/*
 * Gives callers the NewNetApi operations without Retrofit's Response wrapper or the query map.
 * Each method returns the bare value, so the implementation supplies the query parameters and does
 * the unwrapping.
 */
package org.ixribex.newpay.android.data.service;

import io.reactivex.Observable;

import org.ixribex.newpay.android.data.entity.hepnode.ConfirmPayResponse;
import org.ixribex.newpay.android.data.entity.hepnode.ConfirmProofResponse;
import org.ixribex.newpay.android.data.entity.hepnode.HepProfile;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetAuth;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetPay;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetProofSubmit;

public interface NewNetClient {
    Observable<NewNetAuth> getNewNetAuth(String authHash);

    Observable<String> submitProfile(String url, HepProfile profile);

    Observable<String> submitPayConfirm(String url, ConfirmPayResponse confirmPayResponse);

    Observable<String> submitProofConfirm(String url, ConfirmProofResponse confirmProofResponse);

    Observable<NewNetPay> getNewNetPay(String payHash);

    Observable<NewNetProofSubmit> getProofSubmit(String proofHash);
}
