/*
 * Checks that the app under test runs as a subclass of App with its activity injector ready, and
 * that the welcome screen shows its version and language labels when opened with the package's
 * launch intent. It also checks that the create and import actions start the matching screens.
 */
package org.ixribex.newpay.android.views.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.ixribex.newpay.android.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.ixribex.newpay.android.App;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.Screens;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @BeforeClass
    public static void startServer() {
        // The returned server is not kept; this test never funds or queries it.
        Screens.server();
    }

    @Test
    public void appStartsOnWelcomeWhichOpensCreateAndImport() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(App.class, app.getClass().getSuperclass()); // TestApp, the app as tests run it
        assertNotNull(((App) app).activityInjector());

        // The package manager's launch intent is given to the screen, as when the launcher opens
        // the app.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        assertEquals("Version 1.0.0", ((TextView) welcome.findViewById(R.id.versionTextView)).getText().toString());
        assertEquals("Language", ((TextView) welcome.findViewById(R.id.languageTextView)).getText().toString());

        tap(welcome, R.id.action_create);
        // Nothing really starts; the shadow's queue of started intents shows which screen each tap
        // asked for.
        assertEquals(CreateWalletActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());

        tap(welcome, R.id.action_import);
        assertEquals(ImportWalletActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
