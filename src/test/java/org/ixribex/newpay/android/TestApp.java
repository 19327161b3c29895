package org.ixribex.newpay.android;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;

/**
 * The app as Robolectric runs it in tests (found by its name): before each test it creates the
 * manifest's Picasso provider, as Android does at start and Robolectric leaves to tests; after each
 * test it destroys the screens the test left open, as the host would, so their view models stop
 * polling and no late answer reaches a screen of the next test.
 */
public class TestApp extends App implements TestLifecycleApplication {

    private final List<Activity> open = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle state) { open.add(activity); }
            @Override public void onActivityDestroyed(Activity activity) { open.remove(activity); }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        });
    }

    @Override
    public void beforeTest(Method method) {
        Robolectric.setupContentProvider(PicassoProvider.class, "org.ixribex.newpay.android.com.squareup.picasso");
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity activity : new ArrayList<>(open)) {
            try {
                instrumentation.callActivityOnDestroy(activity);
            } catch (RuntimeException alreadyGone) {
                // a screen the test tore down halfway stays as it is
            }
        }
        open.clear();
    }
}
