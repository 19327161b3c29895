package org.ixribex.newpay.android.data.service;

import android.content.Context;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.ixribex.newpay.android.utils.LogUtils;

/**
 * Receives GeTui's events once HomeModel has registered it as the fallback push channel. The
 * client id GeTui assigns is this device's registration id for push type GT.
 */
public class GeTuiIntentService extends GTIntentService {

    private static final String TAG = "GeTuiIntentService";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.d(TAG, "GeTui client id: " + clientid);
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
