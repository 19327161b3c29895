package org.ixribex.newpay.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.time.Duration;

import java.util.function.BooleanSupplier;

import org.ixribex.newpay.android.views.account.ImportWalletActivity;
import org.ixribex.newpay.android.views.account.WelcomeActivity;
import org.ixribex.newpay.android.views.home.HomeActivity;
import org.ixribex.newpay.stub.Launcher;
import org.ixribex.newpay.stub.StubServer;
import org.robolectric.Robolectric;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.Keys;
import org.web3j.utils.Numeric;

/**
 * What the screen tests share: tapping as a user does and waiting for the app's background work.
 */
public final class Screens {

    // The password openHome imports keys with, so the one the password popups take.
    public static final String PASSWORD = "secret-123";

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

    // A finger drags the list down by 600 px and lets go. The spinner's settling animation ends
    // in a drawn frame, which Robolectric does not draw: the helper ends it as that frame would.
    public static void pullDown(SwipeRefreshLayout refresh) {
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 610; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 620, MotionEvent.ACTION_UP, x, 610, 0));
        assertTrue("the pull did not start a refresh", refresh.isRefreshing());
        for (int i = 0; i < refresh.getChildCount(); i++) {
            View child = refresh.getChildAt(i);
            if (!child.getClass().getSimpleName().equals("CircleImageView")) continue;
            try {
                Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(child);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    // A fresh wallet key, so that what the server holds for one test's wallet shows in no other.
    public static Credentials newKey() {
        try {
            return Credentials.create(Keys.createEcKeyPair());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // Imports the key with PASSWORD through the welcome and import screens; the intent of Home
    // they start.
    public static Intent importKey(Credentials key) {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup().get();
        tap(welcome, R.id.action_import);
        Activity importScreen = Robolectric.buildActivity(ImportWalletActivity.class, nextStarted(welcome)).setup().get();
        tap(importScreen, R.id.privateKeyRadioButton);
        ((EditText) importScreen.findViewById(R.id.contentEditText))
                .setText(Numeric.toHexStringNoPrefixZeroPadded(key.getEcKeyPair().getPrivateKey(), 64));
        ((EditText) importScreen.findViewById(R.id.passwordEditText)).setText(PASSWORD);
        tap(importScreen, R.id.importButton);
        Intent home = nextStarted(importScreen);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    // Imports the key, then opens Home as the app does.
    public static Activity openHome(Credentials key) {
        return Robolectric.buildActivity(HomeActivity.class, importKey(key)).setup().get();
    }

    // The view of Home's tab fragment of this class; ids repeat between the tabs.
    public static View tab(Activity home, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    // The text a TextView shows: this one, or the one of this id in the view or on the screen.
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }
}
