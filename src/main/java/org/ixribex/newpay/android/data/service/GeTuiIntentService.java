package org.ixribex.newpay.android.data.service;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import com.google.gson.Gson;

import dagger.android.HasServiceInjector;

import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

import org.ixribex.newpay.android.data.entity.common.PushParams;
import org.ixribex.newpay.android.data.entity.common.UpdatePushParams;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.utils.LogUtils;
import org.web3j.utils.Numeric;

/**
 * Receives GeTui's events once HomeModel has registered it as the fallback push channel. The
 * client id GeTui assigns is this device's registration id for push type GT.
 */
public class GeTuiIntentService extends GTIntentService {

    private static final String TAG = "GeTuiIntentService";

    @Inject
    ApiService apiService;

    @Inject
    WalletRepository walletRepository;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    /**
     * Tells the server the current wallet's GT registration id, as HomeModel does for FCM: a new
     * id is registered, a changed one replaces the stored one, the same one is left alone.
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.d(TAG, "GeTui client id: " + clientid);
        // GeTui creates this service itself, so it is injected through the context it hands over.
        ((HasServiceInjector) context.getApplicationContext()).serviceInjector().inject(this);
        String address = walletRepository.getCurrentAddress();
        if (address == null) {
            return;
        }
        Gson gson = new Gson();
        String stored = walletRepository.getStoredTokens();
        HashMap tokens = stored == null ? new HashMap() : gson.fromJson(stored, HashMap.class);
        String key = address + "=" + PushParams.MESSAGE_TYPE_GT;
        String token = (String) tokens.get(key);
        if (clientid.equals(token)) {
            return;
        }
        tokens.put(key, clientid);
        (token == null
                ? apiService.registerPush(new PushParams(Numeric.prependHexPrefix(address), PushParams.MESSAGE_TYPE_GT, clientid))
                : apiService.updatePush(new UpdatePushParams(address, PushParams.MESSAGE_TYPE_GT, token, clientid)))
                .subscribeOn(Schedulers.io())
                .subscribe(response -> walletRepository.saveTokenMap(gson.toJson(tokens)),
                        throwable -> LogUtils.d(TAG, throwable.getMessage()));
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        LogUtils.d(TAG, "GeTui message: " + msg.getMessageId());
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtils.d(TAG, "GeTui online: " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }
}
