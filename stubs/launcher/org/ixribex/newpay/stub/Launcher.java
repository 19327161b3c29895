// Launcher: does the Android host's part of starting the app here. It starts the stand-in server,
// points the app at it, and has Robolectric create App and start the manifest's launcher activity,
// as Android would; then it prints the screen shown and saves a screenshot under target/.
// Native graphics (the picture) exist for x86_64 only: elsewhere the app starts without it.
package org.ixribex.newpay.stub;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.ixribex.newpay.android.App;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

public class Launcher {

    public static void main(String[] args) {
        StubServer server = StubServer.start();
        pointAppAt(server);
        boolean pictures = System.getProperty("os.arch").matches("amd64|x86_64");
        Result result = JUnitCore.runClasses(pictures ? WithPicture.class : WithoutPicture.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    // The app's settings (AppConfig) read newpay.server; the hosts the code names reach the
    // stand-in server through the JVM's standard proxy settings.
    public static void pointAppAt(StubServer server) {
        System.setProperty("newpay.server", server.url());
        System.setProperty("newpay.socket", server.socketUrl());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    static void start(boolean picture) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("App started: " + app.getClass().getName() + ", screen shown: " + activity.getClass().getSimpleName());
        if (!picture) return;
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(application = App.class, qualifiers = "w360dp-h640dp-xhdpi")
    public static class WithPicture {
        @Test
        public void startApp() throws Exception {
            start(true);
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = App.class, qualifiers = "w360dp-h640dp-xhdpi")
    public static class WithoutPicture {
        @Test
        public void startApp() throws Exception {
            start(false);
        }
    }
}
