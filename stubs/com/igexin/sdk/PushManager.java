// Stand-in for the GeTui push SDK's com.igexin.sdk.PushManager, written for this app: GeTui's push
// service is not part of this build, so nothing connects to GeTui. initialize() records the app's
// service and gives this install a client id; registerPushIntentService() hands that id to the
// app's intent service, as the SDK does once it has registered. getClientid answers null before
// initialize(), as the real SDK does before registration.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends Service> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;
    private String clientId;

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
        if (clientId == null) {
            clientId = java.util.UUID.randomUUID().toString().replace("-", "");
        }
    }

    public synchronized <T extends GTIntentService> void registerPushIntentService(Context context,
            Class<T> userIntentServiceClass) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        intentServiceClass = userIntentServiceClass;
        if (clientId != null) {
            try {
                userIntentServiceClass.newInstance().onReceiveClientId(context.getApplicationContext(), clientId);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public synchronized String getClientid(Context context) {
        return clientId;
    }
}
