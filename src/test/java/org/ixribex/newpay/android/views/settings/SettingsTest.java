/*
 * Robolectric tests of the settings, network switching, language, about and notification screens,
 * run against a StubServer obtained once per class. Each test clears the process-wide wallet and
 * profile holders before and after it. openMeTab makes a new key, keeps it in the static field key
 * and opens Home's me tab; from there openSettings taps the settings button, and open checks which
 * activity was started next and builds it from that intent. The tests that change process-wide
 * state, AppConfig.networkEnv and the server's latest release, put it back in a finally block so
 * the other tests still see the dev build and version 1.
 */
package org.ixribex.newpay.android.views.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.ixribex.newpay.android.Screens.await;
import static org.ixribex.newpay.android.Screens.newKey;
import static org.ixribex.newpay.android.Screens.nextStarted;
import static org.ixribex.newpay.android.Screens.openHome;
import static org.ixribex.newpay.android.Screens.tab;
import static org.ixribex.newpay.android.Screens.tap;
import static org.ixribex.newpay.android.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.RadioButton;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;

import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.Screens;
import org.ixribex.newpay.android.data.entity.common.NetworkInfo;
import org.ixribex.newpay.android.data.entity.common.NotificationInfo;
import org.ixribex.newpay.android.data.repository.AccountRepository;
import org.ixribex.newpay.android.data.repository.NotificationRepositoryImpl;
import org.ixribex.newpay.android.data.repository.NetworkRepositoryImpl;
import org.ixribex.newpay.android.data.repository.WalletRepositoryImpl;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.data.session.WalletHolder;
import org.ixribex.newpay.android.views.account.WelcomeActivity;
import org.ixribex.newpay.android.views.home.MeFragment;
import org.ixribex.newpay.android.views.intro.WebViewActivity;
import org.ixribex.newpay.android.views.notification.NotificationActivity;
import org.ixribex.newpay.android.views.transaction.TransactionDetailActivity;
import org.ixribex.newpay.stub.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.Credentials;

/**
 * Settings, network, language, about and notifications, each reached as the app
 * reaches it: the me tab's settings button and notification row, and the welcome screen's
 * language control.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Screens.server();
    }

    // Each test is a fresh start of the app: the process-wide wallet and profile of the last go.
    @Before
    @After
    public void forgetSession() {
        WalletHolder.getInstance().clear();
        ProfileHolder.getInstance().clear();
    }

    // ---- helpers ------------------------------------------------------------------------------

    // Imports a new key through the import screen, then opens Home's me tab as the app does.
    private static Credentials key;

    /**
     * Replaces the static key on each call; the notification test reads the address from it
     * afterwards.
     */
    private static View openMeTab() {
        key = newKey();
        Activity home = openHome(key);
        // The me tab is switched through the bottom bar's item, as a user would.
        tap(home.findViewById(R.id.bottomLayout).findViewById(R.id.meLinearLayout));
        return tab(home, MeFragment.class);
    }

    private static Activity activityOf(View view) {
        // The cast holds for views inside an activity's layout, whose context is that activity.
        return (Activity) view.getContext();
    }

    // The screen the view's activity started next, built and shown.
    private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent = nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Each call starts from a new key and a new Home.
     */
    private static ActivityController<NewPaySettingsActivity> openSettings() {
        View me = openMeTab();
        tap(me.findViewById(R.id.settingImageView));
        return open(activityOf(me), NewPaySettingsActivity.class);
    }

    /**
     * Does not scroll, so it only waits for rows that come into view without scrolling; it idles
     * the main looper 100 ms per poll until the holder is bound.
     */
    private static View row(RecyclerView list, int position) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String started(Activity activity) {
        // Consumes the next started intent, so consecutive calls each see a different screen.
        return nextStarted(activity).getComponent().getClassName();
    }

    // ---- 1. settings --------------------------------------------------------------------------

    @Test
    public void meTabSettingsShowTheNetworkAndLanguageOpenEachRowAndKeepTheSwitches() {
        ActivityController<NewPaySettingsActivity> screen = openSettings();
        Activity settings = screen.get();
        // The dev build's network is the default current one.
        assertEquals(settings.getString(R.string.huabei_net), text(settings, R.id.currentNetNameTextView));
        // With nothing chosen, the language shows as following the system.
        assertEquals(settings.getString(R.string.language_system), text(settings, R.id.currentLanguageTextView));

        tap(settings, R.id.networkLayout);
        assertEquals(SwitchNetworkActivity.class.getName(), started(settings));
        tap(settings, R.id.languageLayout);
        assertEquals(LanguageSettingsActivity.class.getName(), started(settings));
        tap(settings, R.id.aboutLayout);
        assertEquals(AboutActivity.class.getName(), started(settings));
        tap(settings, R.id.faqLayout);
        Intent faq = nextStarted(settings);
        assertEquals(WebViewActivity.class.getName(), faq.getComponent().getClassName());
        // The FAQ opens in the web view with the app's FAQ address and its title passed as extras.
        assertEquals(AppConfig.FAQ_URL, faq.getStringExtra("URL"));
        assertEquals(settings.getString(R.string.faq), faq.getStringExtra("TITLE"));

        // the switches flip on their rows and are kept for the next visit
        tap(settings, R.id.switchLockAppLayout);
        tap(settings, R.id.touchIdLayout);
        tap(settings, R.id.touchIdLayout);
        // A new settings screen built from the same intent reads the switches back from what was
        // saved.
        Activity again = Robolectric.buildActivity(NewPaySettingsActivity.class, settings.getIntent()).setup().get();
        assertTrue(((Checkable) again.findViewById(R.id.switchCompat)).isChecked());
        assertFalse(((Checkable) again.findViewById(R.id.touchIdSwitchCompat)).isChecked());
    }

    // ---- 2. switch network --------------------------------------------------------------------

    @Test
    public void networkScreenListsTheBuildsNetworksAndSavesTheTappedOne() {
        ActivityController<NewPaySettingsActivity> settings = openSettings();
        tap(settings.get(), R.id.networkLayout);
        Activity networks = open(settings.get(), SwitchNetworkActivity.class).get();
        RecyclerView list = networks.findViewById(R.id.networkRecycleView);
        // Runs the posted work so the adapter is filled before its count is read.
        shadowOf(Looper.getMainLooper()).idle();

        // the dev build has one network, which is the current one
        assertEquals(1, list.getAdapter().getItemCount());
        View huabei = row(list, 0);
        assertEquals(networks.getString(R.string.huabei_net), text(huabei, R.id.networkNameTextView));
        assertEquals(View.VISIBLE, huabei.findViewById(R.id.networkCheckedImageView).getVisibility());
        // Tapping the row saves its name even though it is already current.
        huabei.performClick();
        assertEquals(networks.getString(R.string.huabei_net), new WalletRepositoryImpl(networks).getSavedNetworkName());

        // Resuming settings makes it read the current network again.
        settings.pause().resume();
        assertEquals(networks.getString(R.string.huabei_net), text(settings.get(), R.id.currentNetNameTextView));
    }

    @Test
    public void aChosenNetworkIsWhereTheNextStartBeginsWhileItsBuildKnowsIt() {
        Application app = RuntimeEnvironment.getApplication();
        WalletRepositoryImpl saved = new WalletRepositoryImpl(app);
        // networkEnv is process-wide; build 1 has three networks. The finally block puts back 2,
        // the dev build the other tests expect.
        AppConfig.networkEnv = 1;
        try {
            NetworkRepositoryImpl testnet = new NetworkRepositoryImpl(saved, null);
            NetworkInfo[] networks = testnet.getNetworks();
            assertEquals(3, networks.length);
            // nothing saved yet: the first network, and it is saved
            assertEquals(app.getString(R.string.west_us_net), testnet.getCurrentNetwork().name);
            assertEquals(app.getString(R.string.west_us_net), saved.getSavedNetworkName());

            // Saves the third network, then a new repository starts from it.
            testnet.setCurrentNetwork(networks[2]);
            NetworkInfo next = new NetworkRepositoryImpl(saved, null).getCurrentNetwork();
            assertEquals(app.getString(R.string.singapore_net), next.name);
            // The restored network keeps the saved one's RPC address, not only its name.
            assertEquals(networks[2].rpcServerUrl, next.rpcServerUrl);

            // a build without that network starts on its own first one
            AppConfig.networkEnv = 2;
            // Build 2 lacks that network, falls back to its own first one and writes that back as
            // the saved name.
            assertEquals(app.getString(R.string.huabei_net), new NetworkRepositoryImpl(saved, null).getCurrentNetwork().name);
            assertEquals(app.getString(R.string.huabei_net), saved.getSavedNetworkName());

            // a mainnet build checks its own hep node, over https, not the dev build's one
            String devHepNode = new NetworkRepositoryImpl(saved, null).getCurrentNetwork().hepNodeUrl;
            AppConfig.networkEnv = 0;
            String mainnetHepNode = new NetworkRepositoryImpl(saved, null).getCurrentNetwork().hepNodeUrl;
            assertTrue(mainnetHepNode.startsWith("https://"));
            assertNotEquals(devHepNode, mainnetHepNode);
        } finally {
            AppConfig.networkEnv = 2;
        }
    }

    // ---- 3. language --------------------------------------------------------------------------

    @Test
    public void welcomeLanguageControlRestartsTheAppInTheChosenLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        // The app's launch intent, which starts the welcome screen as a cold start does.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        tap(welcome, R.id.languageTextView);
        Activity language = open(welcome, LanguageSettingsActivity.class).get();
        // System language is the default choice.
        assertTrue(((RadioButton) language.findViewById(R.id.systemRadioButton)).isChecked());

        // Choosing Chinese saves it and restarts the app: the screen finishes and starts welcome
        // with the task cleared.
        language.findViewById(R.id.chineseRadioButton).performClick();
        assertTrue(language.isFinishing());
        Intent restart = nextStarted(language);
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        // Masks out the other flags so only CLEAR_TASK is checked.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertEquals("zh", new AccountRepository(app).getLanguage());
        // the resources the screens and the signed requests read
        assertEquals("zh", app.getResources().getConfiguration().locale.getLanguage());

        Activity restarted = Robolectric.buildActivity(WelcomeActivity.class, restart).setup().get();
        // The restarted welcome screen already resolves its resources in Chinese.
        assertEquals("zh", restarted.getResources().getConfiguration().locale.getLanguage());
        tap(restarted, R.id.languageTextView);
        Activity chosen = open(restarted, LanguageSettingsActivity.class).get();
        // The saved choice is checked on the next visit.
        assertTrue(((RadioButton) chosen.findViewById(R.id.chineseRadioButton)).isChecked());
    }

    // ---- 4. about -----------------------------------------------------------------------------

    @Test
    public void aboutShowsTheVersionAndChecksForANewerRelease() {
        ActivityController<NewPaySettingsActivity> settings = openSettings();
        tap(settings.get(), R.id.aboutLayout);
        Activity about = open(settings.get(), AboutActivity.class).get();
        assertEquals("Version 1.0.0", text(about, R.id.versionTextView));

        // the server knows no newer release
        tap(about, R.id.checkUpdateLayout);
        // The server's default release is not newer, so the check only shows a toast.
        await(() -> "already the newest version".equals(ShadowToast.getTextOfLatestToast()));

        // Announces release 2; the finally block sets release 1 again so other tests see no
        // update.
        server.backendState().setLatestVersion(2, "2.0", "http://example.org/app.apk", "Faster");
        try {
            tap(about, R.id.checkUpdateLayout);
            String title = about.getString(R.string.title_new_version);
            // Waits for the dialog titled for a new version, since the check answers
            // asynchronously.
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            // The message carries the new version name and its notes.
            assertEquals(about.getString(R.string.message_new_version, "2.0", "Faster"), shadowOf(dialog).getMessage().toString());
        } finally {
            server.backendState().setLatestVersion(1, "1.0", "", "");
        }
    }

    // ---- 5. notifications ---------------------------------------------------------------------

    private static JsonObject notification(String id, String title, String txid) {
        // A feed message of type 1 whose title and body share one "en" text; send_time and time
        // are in seconds, and value is 1 NEW in base units.
        JsonObject message = new JsonObject();
        message.addProperty("message_type", 1);
        message.addProperty("message_id", id);
        message.addProperty("send_time", System.currentTimeMillis() / 1000);
        JsonObject text = new JsonObject();
        text.addProperty("en", title);
        message.add("title", text);
        message.add("body", text);
        JsonObject payload = new JsonObject();
        // Left out when txid is null, making a notification that opens no transaction.
        if (txid != null) payload.addProperty("txid", txid);
        payload.addProperty("value", "1000000000000000000");
        payload.addProperty("time", System.currentTimeMillis() / 1000);
        message.add("payload", payload);
        return message;
    }

    @Test
    public void notificationsListTheReceivedOnesMarkThemReadAndOpenATransaction() {
        View me = openMeTab();
        String address = key.getAddress();
        // Notifications are pushed only after the app has subscribed for this address, so it waits
        // for that first.
        assertTrue(server.awaitSubscribed(address, 10_000));
        assertTrue(server.notify(address, notification("tx-" + address, "Received 1 NEW", "0xbeef")) > 0);
        assertTrue(server.notify(address, notification("no-tx-" + address, "Lost 1 NEW", null)) > 0);
        // Home keeps what the feed brings
        await(() -> {
            ArrayList<NotificationInfo> stored = new NotificationRepositoryImpl().getNotifications();
            // Stored newest first: the second one sent, without a transaction, comes first.
            return stored != null && stored.get(0).messageId.equals("no-tx-" + address);
        });

        tap(me.findViewById(R.id.notificationLayout));
        Activity notifications = open(activityOf(me), NotificationActivity.class).get();
        RecyclerView list = notifications.findViewById(R.id.notification_list);
        // newest first
        View lost = row(list, 0);
        View received = row(list, 1);
        assertEquals("Lost 1 NEW", text(lost, R.id.notificationTitleTextView));
        assertEquals("Received 1 NEW", text(received, R.id.notificationTitleTextView));
        // The older notification is still marked unread before read-all.
        assertEquals(View.VISIBLE, received.findViewById(R.id.notificationUnreadView).getVisibility());

        // Read-all hides the unread mark, leaving the row's space in place.
        shadowOf(notifications).clickMenuItem(R.id.action_read_all);
        await(() -> row(list, 1).findViewById(R.id.notificationUnreadView).getVisibility() == View.INVISIBLE);

        // a transaction notification opens its transaction; one without a transaction says so
        row(list, 1).performClick();
        Intent detail = nextStarted(notifications);
        assertEquals(TransactionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The transaction id of the notification is passed to the detail screen.
        assertEquals("0xbeef", detail.getStringExtra("EXTRA_TXID"));
        row(list, 0).performClick();
        // The notification without a txid shows an error toast instead of opening a screen.
        assertEquals(notifications.getString(R.string.notify_error), ShadowToast.getTextOfLatestToast());
    }
}
