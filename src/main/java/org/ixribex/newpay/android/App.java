package org.ixribex.newpay.android;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasServiceInjector;
import dagger.android.support.HasSupportFragmentInjector;

import io.realm.Realm;

import java.io.File;

import javax.inject.Inject;

import org.ixribex.newpay.android.di.DaggerAppInjectorComponent;

/**
 * The Application: holds the process-wide instance for code without a Context, opens the local
 * store and builds the dependency graph that injects the screens.
 */
public class App extends Application implements HasActivityInjector, HasSupportFragmentInjector,
        HasServiceInjector {

    private static App instance;

    @Inject
    DispatchingAndroidInjector<Activity> activityInjector;

    @Inject
    DispatchingAndroidInjector<Fragment> supportFragmentInjector;

    @Inject
    DispatchingAndroidInjector<Service> serviceInjector;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: ResourceUtils and the repositories built with the graph read it.
        instance = this;
        Realm.init(this);
        // The folders the camera, the crop and the profile screens write into.
        for (String dir : new String[]{AppConfig.PHOTO_DIR, AppConfig.AVATAR_DIR, AppConfig.HEAD_IMAGE_DIR}) {
            new File(dir).mkdirs();
        }
        DaggerAppInjectorComponent.builder().app(this).build().inject(this);
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return supportFragmentInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }
}
