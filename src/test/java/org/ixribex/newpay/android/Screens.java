package org.ixribex.newpay.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

import org.ixribex.newpay.stub.Launcher;
import org.ixribex.newpay.stub.StubServer;

/**
 * What the screen tests share: tapping as a user does and waiting for the app's background work.
 */
public final class Screens {

    private static StubServer server;

    private Screens() {
    }

    /**
     * The stand-in server, started once for the test run; the app is pointed at it before any
     * test reads its settings, as the launcher does.
     */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start();
            Launcher.pointAppAt(server);
        }
        return server;
    }

    // ButterKnife's listeners take one tap per frame, so the frame ends after each tap.
    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void tap(View view) {
        assertTrue("not shown: " + view.getResources().getResourceEntryName(view.getId()), view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Runs the main looper until the condition holds; Rx work runs on other threads meanwhile.
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Intent nextStarted(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
