package org.ixribex.newpay.android;

import android.app.Application;
import android.content.Context;

/**
 * The Application: holds the process-wide instance for code without a Context.
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
