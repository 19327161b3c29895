/*
 * Builds a ClaimFaucetParams from the address, recaptcha value and network name, and returns
 * ApiService's claimFaucet Observable as is; no scheduler is applied, so the caller chooses the
 * threads.
 */
package org.ixribex.newpay.android.data.interact;

import io.reactivex.Observable;

import org.ixribex.newpay.android.data.entity.request.ClaimFaucetParams;
import org.ixribex.newpay.android.data.entity.response.Faucet;
import org.ixribex.newpay.android.data.service.ApiService;

public class FaucetInteract {

    private ApiService nodeService;

    public FaucetInteract(ApiService nodeService) {
        this.nodeService = nodeService;
    }

    public Observable<Faucet> claimFaucet(String address, String recaptcha, String networkName) {
        ClaimFaucetParams request = new ClaimFaucetParams(address, recaptcha, networkName);
        return nodeService.claimFaucet(request);
    }

}
