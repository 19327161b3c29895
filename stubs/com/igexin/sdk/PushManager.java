// Stand-in for the GeTui push SDK's com.igexin.sdk.PushManager, written for this app: GeTui's push
// service is not part of this build, so initialize() and registerPushIntentService() only record
// the app's service classes, nothing connects to GeTui, and no client id is ever assigned
// (getClientid answers null, as the real SDK does before registration).
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends Service> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized <T extends Service> void initialize(Context context, Class<T> userServiceClass) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        pushServiceClass = userServiceClass;
    }

    public synchronized <T extends GTIntentService> void registerPushIntentService(Context context,
            Class<T> userIntentServiceClass) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        intentServiceClass = userIntentServiceClass;
    }

    public String getClientid(Context context) {
        return null;
    }
}
