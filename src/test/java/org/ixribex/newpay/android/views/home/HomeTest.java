/*
 * Drives Home in Robolectric against one StubServer, made once in startServer and kept in a static
 * field, so each test adds its own state on top of what earlier tests left. Every test opens Home
 * with the same fixed key and checks one behaviour: bottom-bar tab switching, the polled balance,
 * the announcement link, the NewID banner, a pushed notification lighting the badge, push
 * registration, and a double back press that exits.
 */
package org.ixribex.newpay.android.views.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.ixribex.newpay.android.Screens.await;
import static org.ixribex.newpay.android.Screens.nextStarted;
import static org.ixribex.newpay.android.Screens.openHome;
import static org.ixribex.newpay.android.Screens.tap;
import static org.ixribex.newpay.android.Screens.text;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;

import java.math.BigInteger;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.Screens;
import org.ixribex.newpay.stub.StubServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.web3j.crypto.Credentials;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Fixed wallet key shared by all tests, so the server sees one address throughout.
     */
    private static final Credentials KEY =
            Credentials.create("4c0ab6625fdd4b97f9725e3f91fdaabefeb6d482746a4af40f53399132fc61c1");

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Screens.server();
    }

    @Test
    public void homeOpensOnTheWalletTabAndTheBottomBarSwitchesTabs() {
        Activity home = openHome(KEY);
        ViewPager pager = home.findViewById(R.id.mainViewPager);
        // Pages are indexed wallet 0, node 1, me 2, and Home must open on the wallet page.
        assertEquals(0, pager.getCurrentItem());

        tap(home, R.id.nodeLinearLayout);
        assertEquals(1, pager.getCurrentItem());
        tap(home, R.id.meLinearLayout);
        assertEquals(2, pager.getCurrentItem());
        // the me tab has a row with the same id as the bottom bar's wallet button
        tap(home.findViewById(R.id.bottomLayout).findViewById(R.id.walletLinearLayout));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void walletTabShowsTheBalancePolledFromTheChain() {
        // Funds 2.5 × 10^18 base units, which the wallet tab must show as 2.5; await retries until
        // polling has updated both texts.
        server.fund(KEY.getAddress(), new BigInteger("2500000000000000000"));
        Activity home = openHome(KEY);

        await(() -> text(home, R.id.availableBalanceTextView).contains("2.5"));
        await(() -> text(home, R.id.totalBalanceTextView).contains("2.5"));
    }

    @Test
    public void walletTabShowsTheAnnouncementAndOpensIt() {
        server.backendState().addAnnouncement("Node election opens", "http://example.org/news/1");
        Activity home = openHome(KEY);

        await(() -> text(home, R.id.announcementTextView).equals("Node election opens"));
        tap(home, R.id.announcementLayout);
        Intent web = nextStarted(home);
        // Tapping the announcement starts an activity whose URL extra must be the announcement's
        // link.
        assertEquals("http://example.org/news/1", web.getStringExtra("URL"));
    }

    @Test
    public void newIdBannerOffersToCreateWithoutANewId() {
        Activity home = openHome(KEY);
        // No NewID is registered for this key, so the banner offers to create one.
        await(() -> text(home, R.id.newidTipTextView).equals(home.getString(R.string.text_create_newid)));
    }

    @Test
    public void liveNotificationForTheWalletLightsTheBadge() {
        Activity home = openHome(KEY);
        // A notification reaches Home only after it has subscribed for the address, so the test
        // waits for that, with a limit of 10_000, before sending.
        assertTrue(server.awaitSubscribed(KEY.getAddress(), 10_000));

        JsonObject message = new JsonObject();
        // The message carries a type, an id, the transaction, a send time in seconds, an English
        // title reused as the body, and a payload with the value and time.
        message.addProperty("message_type", 1);
        message.addProperty("message_id", "m-1");
        message.addProperty("txid", "0xabc");
        message.addProperty("send_time", System.currentTimeMillis() / 1000);
        JsonObject title = new JsonObject();
        title.addProperty("en", "Received 1 NEW");
        message.add("title", title);
        message.add("body", title);
        JsonObject payload = new JsonObject();
        payload.addProperty("txid", "0xabc");
        payload.addProperty("value", "1000000000000000000");
        payload.addProperty("time", System.currentTimeMillis() / 1000);
        message.add("payload", payload);
        // notify must return a positive count for the message to count as sent.
        assertTrue(server.notify(KEY.getAddress(), message) > 0);

        View badge = home.findViewById(R.id.bottomLayout).findViewById(R.id.notificationImageView);
        await(() -> badge.getVisibility() == View.VISIBLE);
    }

    @Test
    public void pushRegistrationReachesTheServerThroughGeTui() {
        openHome(KEY);
        // Registration happens in the background, so the recorded registrations are polled for
        // this address with type GT, comparing the address without case.
        await(() -> server.backendState().pushRegistrations().stream().anyMatch(push ->
                push.address.equalsIgnoreCase(KEY.getAddress()) && push.pushServiceType.equals("GT")));
    }

    @Test
    @SuppressWarnings("removal")
    public void backPressedTwiceLeavesTheApp() {
        Activity home = openHome(KEY);
        // The first back press must not finish the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(!home.isFinishing());

        // The app ends its process; the test keeps it and sees the exit asked for.
        SecurityManager previous = System.getSecurityManager();
        // Lets every permission check pass, including restoring the old manager in finally, but
        // turns an exit call into a SecurityException that carries the status.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Reached only if the second back press returns without asking to exit.
            throw new AssertionError("the app did not leave");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Restores the previous manager even when an assertion fails, so later tests run
            // without it.
            System.setSecurityManager(previous);
        }
        assertTrue(home.isFinishing());
    }
}
