/*
 * Checks Home's wallet, me and ecology tabs and its update prompt under Robolectric. Each test
 * seeds the shared server's backend state, then openHome starts the app with a fresh key. Data
 * arrives asynchronously, so the tests poll with await. Helpers cover what Robolectric does not do
 * by itself: frames idles the main looper so lists lay out, row scrolls until a holder is bound,
 * and pullDown plays a refresh gesture and ends its animation. ProfileHolder is cleared around
 * every test, and tests that change server-wide flags (exchange rate, latest version) restore them
 * in finally.
 */
package org.ixribex.newpay.android.views.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.ixribex.newpay.android.Screens.PASSWORD;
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
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.Screens;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.hepnode.DAppProfile2;
import org.ixribex.newpay.android.data.entity.response.AssetInfo;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.views.account.BackupActivity;
import org.ixribex.newpay.android.views.account.LockedWalletActivity;
import org.ixribex.newpay.android.views.account.WalletsListActivity;
import org.ixribex.newpay.android.views.communitynode.CommunityNodeListActivity;
import org.ixribex.newpay.android.views.contact.AddressBookActivity;
import org.ixribex.newpay.android.views.dapp.DAppDetailActivity;
import org.ixribex.newpay.android.views.incentive.InviteActivity;
import org.ixribex.newpay.android.views.intro.DWebActivity;
import org.ixribex.newpay.android.views.notification.NotificationActivity;
import org.ixribex.newpay.android.views.redpocket.RedPocketActivity;
import org.ixribex.newpay.android.views.transaction.SendActivity;
import org.ixribex.newpay.android.views.transaction.TransactionsActivity;
import org.ixribex.newpay.android.views.user.CreateNewIdActivity;
import org.ixribex.newpay.android.views.user.NewidBarcodeActivity;
import org.ixribex.newpay.android.views.widget.adapter.DAppListAdapter;
import org.ixribex.newpay.stub.StubBackend;
import org.ixribex.newpay.stub.StubDApps;
import org.ixribex.newpay.stub.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.Credentials;

/**
 * The Home jobs HomeTest leaves: round countdown and latest DApps, recovering or creating a NewID
 * from the banner, the shortcuts, the me tab, the ecology tab and the update check. Each test
 * imports a wallet of its own, so NewIDs seeded for one test do not show in another.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Fetched once for the class, so backend state set on it outlives a single test; per-key ids
     * and finally blocks keep the tests apart.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Screens.server();
    }

    // Each test is a fresh start of the app: the process-wide profile of the last one goes.
    @Before
    @After
    public void forgetProfile() {
        // The singleton lives on across tests in the same process; clearing it both before and
        // after each test keeps one test's profile out of the next.
        ProfileHolder.getInstance().clear();
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static String started(Activity activity) {
        // Class name of the activity the screen started next, as nextStarted returns it.
        return nextStarted(activity).getComponent().getClassName();
    }

    // Lays the screen out again, as the next frames would.
    private static void frames() {
        // Advancing the main looper's clock by 500 ms runs the layout passes and delayed tasks
        // queued in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    // The wallet tab's banner offers recovery; the password popup signs for the restore.
    private static void recoverNewId(Activity home) {
        View wallet = tab(home, HomeFragment.class);
        // Waits for the banner text to become the recover prompt, then for its layout to show,
        // before tapping it.
        await(() -> text(wallet, R.id.newidTipTextView).equals(home.getString(R.string.text_recover_newid)));
        await(() -> wallet.findViewById(R.id.verifyNewidLayout).isShown());
        tap(wallet.findViewById(R.id.verifyNewidLayout));
        // The banner tap opens a PopupWindow rather than a dialog, so it is fetched from the
        // application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no password popup", popup);
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.passwordEditText)).setText(PASSWORD);
        tap(popup.getContentView().findViewById(R.id.confirmButton));
        // Confirming must close the popup at once; the banner itself hides only after the restore
        // completes.
        assertFalse(popup.isShowing());
        await(() -> wallet.findViewById(R.id.verifyNewidLayout).getVisibility() == View.GONE);
    }

    private static View row(RecyclerView list, int position) {
        // A holder exists for a position only after the list has scrolled there and laid out, so
        // the loop idles frames until one is bound.
        list.scrollToPosition(position);
        await(() -> {
            frames();
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // ---- 1. round countdown and latest DApps ---------------------------------------------------

    @Test
    public void walletTabCountsDownToTheEndOfTheServersRound() {
        // Round start and end are set from the wall clock, so the remaining time is end − now =
        // 5,430,000 ms.
        long now = System.currentTimeMillis();
        // 1 h 30 min 30 s left: the minutes read 30 for the next half minute
        server.backendState().setRound(7, now - 3_600_000L, now + 5_430_000L);
        Activity home = openHome(newKey());
        View countDown = tab(home, HomeFragment.class).findViewById(R.id.countDownLayout);

        // The countdown container takes the place of the loading text once the round has loaded.
        await(() -> countDown.findViewById(R.id.container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, countDown.findViewById(R.id.loadingTextView).getVisibility());
        await(() -> text(countDown, R.id.hour).equals("1"));
        // The minutes read 30 until the remaining time drops below 1 h 30 min, half a minute after
        // the start.
        assertEquals("30", text(countDown, R.id.minute));
        // The round label is the format string with 7 in its placeholder.
        assertEquals(home.getString(R.string.text_round_end).replace("%1$s", "7"), text(countDown, R.id.round));
    }

    @Test
    public void walletTabListsTheLatestDAppsOfTheNewIdAndOpensOne() {
        Credentials key = newKey();
        // Latest DApps are listed for a NewID, so one is registered here and recovered after Home
        // opens.
        server.backendState().registerNewId(key.getAddress(), "Latest");
        // The DApp id includes the key's address, so repeated runs against the same server add
        // distinct DApps.
        server.backendState().addDApp("latest-" + key.getAddress(), "Latest DApp", "",
                StubDApps.of(server).bundle(Collections.singletonMap("index.html", "<html>latest</html>")));
        Activity home = openHome(key);
        recoverNewId(home);

        View wallet = tab(home, HomeFragment.class);
        RecyclerView latest = wallet.findViewById(R.id.latestRecycler);
        // The list fills asynchronously; once it has rows, the ecology layout shows and the empty
        // layout is gone.
        await(() -> latest.getAdapter().getItemCount() > 0);
        assertTrue(wallet.findViewById(R.id.homeEcologyLayout).isShown());
        assertEquals(View.GONE, wallet.findViewById(R.id.emptyEcologyLayout).getVisibility());
        View first = row(latest, 0);
        assertEquals("Latest DApp", text(first, R.id.dappNameTextView));

        tap(first.findViewById(R.id.latestDappLayout));
        Intent web = nextStarted(home);
        assertEquals(DWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("URL").matches("file://.*/index.html"));
        assertEquals("Latest DApp", web.getStringExtra("TITLE"));
    }

    // ---- 2. NewID banner ----------------------------------------------------------------------

    @Test
    public void bannerRecoversTheNewIdRegisteredForTheWallet() {
        Credentials key = newKey();
        // The returned record holds the NewID that the me tab must show after recovery.
        StubBackend.NewId id = server.backendState().registerNewId(key.getAddress(), "Recovered");
        Activity home = openHome(key);

        recoverNewId(home);
        View wallet = tab(home, HomeFragment.class);
        // The invite shortcut shows once the NewID has been recovered.
        assertTrue(wallet.findViewById(R.id.shortcutInvite).isShown());

        // Switches to the me tab through the bottom bar.
        tap(home.findViewById(R.id.bottomLayout).findViewById(R.id.meLinearLayout));
        View me = tab(home, MeFragment.class);
        await(() -> text(me, R.id.newIdTextView).equals(id.newid));
        assertEquals("Recovered", text(me, R.id.nickTextView));
        assertEquals(View.GONE, me.findViewById(R.id.registerTextView).getVisibility());
    }

    @Test
    public void bannerOpensNewIdCreationWhenTheBalanceCoversTheFee() {
        Credentials key = newKey();
        // Sets the server's NewID creation condition: an address and a fee of 1 NEW (10^18 units).
        server.backendState().setNewIdCondition("0x00000000000000000000000000000000000000ee", "1000000000000000000");
        // 5 NEW covers the fee plus the 1 NEW the app adds to it.
        server.fund(key.getAddress(), new BigInteger("5000000000000000000"));
        Activity home = openHome(key);
        View wallet = tab(home, HomeFragment.class);
        await(() -> text(wallet, R.id.newidTipTextView).equals(home.getString(R.string.text_create_newid)));
        await(() -> text(wallet, R.id.availableBalanceTextView).startsWith("5"));
        await(() -> wallet.findViewById(R.id.verifyNewidLayout).isShown());

        // Until the fee condition has come, a tap only asks for it again.
        await(() -> {
            // Each tap either asks for the condition again or, once it has arrived, starts
            // creation; the loop stops at the first started activity.
            tap(wallet.findViewById(R.id.verifyNewidLayout));
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        assertEquals(CreateNewIdActivity.class.getName(), started(home));
    }

    @Test
    public void bannerRefusesNewIdCreationBelowTheFee() {
        Credentials key = newKey();
        server.backendState().setNewIdCondition("0x00000000000000000000000000000000000000ee", "1000000000000000000");
        // 0.5 NEW is below the 2 NEW the app asks for.
        server.fund(key.getAddress(), new BigInteger("500000000000000000"));
        Activity home = openHome(key);
        View wallet = tab(home, HomeFragment.class);
        await(() -> text(wallet, R.id.availableBalanceTextView).startsWith("0.5"));
        await(() -> wallet.findViewById(R.id.verifyNewidLayout).isShown());

        // The app adds 1 NEW to the server's fee: 2 NEW.
        String limit = String.format(home.getString(R.string.text_create_newid_limit), "2");
        // Taps until the limit toast appears, because early taps may only fetch the condition.
        await(() -> {
            tap(wallet.findViewById(R.id.verifyNewidLayout));
            return ShadowToast.showedToast(limit);
        });
        // A refused creation starts no screen.
        assertNull(shadowOf(home).peekNextStartedActivity());
    }

    // ---- 2b. wallet card --------------------------------------------------------------------

    @Test
    public void walletCardSumsTheBalancesWithTheirMarketValueAndOpensAndCloses() {
        Credentials key = newKey();
        StubBackend.NewId id = server.backendState().registerNewId(key.getAddress(), "Card");
        // The staking amounts 1 and 0.5 add up to the 1.5 locked shown below.
        server.backendState().setStaking(id.newid, "1", "0.5", "0", "0");
        server.backendState().setPendingTokens(id.newid, "0.25");
        server.backendState().setPrice("NEW", 0.125);
        // Turns on the market value line; the flag is server-wide, so finally turns it off again.
        server.backendState().setShowExchangeRate(true);
        // 1.5 NEW available.
        server.fund(key.getAddress(), new BigInteger("1500000000000000000"));
        try {
            Activity home = openHome(key);
            recoverNewId(home);
            View wallet = tab(home, HomeFragment.class);

            // 1.5 available + 1.5 locked + 0.25 pending; 3.25 x 0.125 CNY = 0.40625, shown to 4 places, down
            await(() -> text(wallet, R.id.summaryTotalBalanceTextView).equals("3.25 NEW"));
            assertEquals("1.5 NEW", text(wallet, R.id.availableBalanceTextView));
            assertEquals("1.5 NEW", text(wallet, R.id.lockedbalanceTextView));
            assertEquals("0.25 NEW", text(wallet, R.id.pendingAmountTextView));
            assertEquals("3.25 NEW", text(wallet, R.id.totalBalanceTextView));
            // the quote is read again on each balance tick (10 s), against the total of that time
            await(() -> text(wallet, R.id.summaryMarketBalanceTextView).equals("≈ 0.4062 CNY"));
            assertTrue(wallet.findViewById(R.id.summaryMarketBalanceTextView).isShown());

            // a tap opens the details in place of the summary, the next closes them again
            assertTrue(wallet.findViewById(R.id.summaryBalanceCardView).isShown());
            // Before the tap only the summary card shows.
            assertFalse(wallet.findViewById(R.id.detailBalanceCardView).isShown());
            tap(wallet.findViewById(R.id.homeCard));
            await(() -> {
                frames();
                return wallet.findViewById(R.id.detailBalanceCardView).isShown();
            });
            // The summary becomes INVISIBLE, not GONE, so it keeps its place while the details
            // show.
            assertEquals(View.INVISIBLE, wallet.findViewById(R.id.summaryBalanceCardView).getVisibility());
            // The card takes the open height; the closing tap below sets it back to the normal
            // one.
            assertEquals((int) home.getResources().getDimension(R.dimen.home_wallet_card_open_height),
                    wallet.findViewById(R.id.homeCard).getLayoutParams().height);
            tap(wallet.findViewById(R.id.homeCard));
            await(() -> {
                frames();
                return wallet.findViewById(R.id.summaryBalanceCardView).isShown();
            });
            assertEquals(View.INVISIBLE, wallet.findViewById(R.id.detailBalanceCardView).getVisibility());
            assertEquals((int) home.getResources().getDimension(R.dimen.home_wallet_card_normal_height),
                    wallet.findViewById(R.id.homeCard).getLayoutParams().height);
        } finally {
            // other tests expect no market value
            server.backendState().setShowExchangeRate(false);
        }
    }

    // ---- 3. shortcuts -------------------------------------------------------------------------

    @Test
    public void eachShortcutOpensItsScreen() {
        Credentials key = newKey();
        StubBackend.NewId id = server.backendState().registerNewId(key.getAddress(), "Shortcuts");
        // Staking amounts 1 and 2 give the locked balance of 3 that is checked before the locked
        // details open.
        server.backendState().setStaking(id.newid, "1", "2", "0", "0");
        Activity home = openHome(key);
        recoverNewId(home);
        View wallet = tab(home, HomeFragment.class);

        // Each tap is followed by a check of the activity it started, so the shortcuts are tried
        // one by one on the same Home.
        tap(wallet.findViewById(R.id.sendLinearLayout));
        assertEquals(SendActivity.class.getName(), started(home));
        tap(wallet.findViewById(R.id.receiveLinearLayout));
        assertEquals(NewidBarcodeActivity.class.getName(), started(home));

        // the balance details open from the card
        tap(wallet.findViewById(R.id.homeCard));
        // The total and locked rows sit in the detail card, so the card is opened and the looper
        // idled until it shows.
        await(() -> {
            frames();
            return wallet.findViewById(R.id.detailBalanceCardView).isShown();
        });
        tap(wallet.findViewById(R.id.totalBalanceLayout));
        assertEquals(TransactionsActivity.class.getName(), started(home));
        // Waits for the locked balance to load, so the message sent on the tap carries the loaded
        // asset info.
        await(() -> text(wallet, R.id.lockedbalanceTextView).startsWith("3"));
        tap(wallet.findViewById(R.id.lockedBalanceLayout));
        assertEquals(LockedWalletActivity.class.getName(), started(home));
        // The locked screen gets its data as a sticky EventBus message, read back here to check
        // its type and staking total.
        EventMessage locked = EventBus.getDefault().getStickyEvent(EventMessage.class);
        assertEquals(11, locked.type);
        assertEquals("3", ((AssetInfo) locked.message).stakingTokens.total);

        tap(wallet.findViewById(R.id.communityNodeLayout));
        assertEquals(CommunityNodeListActivity.class.getName(), started(home));
        tap(wallet.findViewById(R.id.shortcutInvite));
        assertEquals(InviteActivity.class.getName(), started(home));
        tap(wallet.findViewById(R.id.redPocketImageView));
        assertEquals(RedPocketActivity.class.getName(), started(home));

        // the notifications section shows once a notification came
        assertTrue(server.awaitSubscribed(key.getAddress(), 10_000));
        assertTrue(server.notify(key.getAddress(), notification("m-shortcut")) > 0);
        await(() -> wallet.findViewById(R.id.notificationLayout).isShown());
        tap(wallet.findViewById(R.id.notificationLayout));
        assertEquals(NotificationActivity.class.getName(), started(home));
    }

    @Test
    public void redPocketShortcutOpensTheScreenWithTheLastReadBalanceInItsColour() {
        Credentials key = newKey();
        server.backendState().registerNewId(key.getAddress(), "Pocket");
        server.fund(key.getAddress(), new BigInteger("2500000000000000000"));
        Activity home = openHome(key);
        recoverNewId(home);
        View wallet = tab(home, HomeFragment.class);
        await(() -> text(wallet, R.id.availableBalanceTextView).equals("2.5 NEW"));

        tap(wallet.findViewById(R.id.redPocketImageView));
        Intent intent = nextStarted(home);
        assertEquals(RedPocketActivity.class.getName(), intent.getComponent().getClassName());
        Activity pocket = Robolectric.buildActivity(RedPocketActivity.class, intent).setup().get();
        String balance = String.format(pocket.getString(R.string.placeholder_available_balance), "2.5");
        await(() -> ((TextView) pocket.findViewById(R.id.balanceTextView)).getText().toString().equals(balance));
        assertEquals(pocket.getColor(R.color.redPocketMainColor), pocket.getWindow().getStatusBarColor());
    }

    @Test
    public void walletTabListsTheLatestThreeUnreadNotifications() {
        Credentials key = newKey();
        Activity home = openHome(key);
        View wallet = tab(home, HomeFragment.class);
        // The subscription is awaited before pushing, or the four messages could go out before the
        // app listens.
        assertTrue(server.awaitSubscribed(key.getAddress(), 10_000));
        for (int i = 1; i <= 4; i++) {
            JsonObject message = notification("m-" + key.getAddress() + "-" + i);
            // The value i followed by 18 zeros is i NEW, so the rows read "You received i NEW".
            message.getAsJsonObject("payload").addProperty("value", i + "000000000000000000");
            assertTrue(server.notify(key.getAddress(), message) > 0);
        }

        // newest first, and no more than three rows though four came
        RecyclerView list = wallet.findViewById(R.id.homeNotificationRecyclerView);
        // Waits until the newest message, the fourth, is the top row.
        await(() -> wallet.findViewById(R.id.notificationLayout).isShown() && list.getAdapter() != null
                && text(row(list, 0), R.id.textNotificationTextView).equals("You received 4 NEW"));
        // Only three of the four are listed; the oldest, 1 NEW, is left out.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("You received 3 NEW", text(row(list, 1), R.id.textNotificationTextView));
        assertEquals("You received 2 NEW", text(row(list, 2), R.id.textNotificationTextView));
    }

    private static JsonObject notification(String id) {
        // Builds one push message as a JSON object. Its times are whole seconds since the epoch,
        // and the id also forms the txid after a 0x prefix.
        JsonObject message = new JsonObject();
        message.addProperty("message_type", 1);
        message.addProperty("message_id", id);
        message.addProperty("txid", "0x" + id);
        message.addProperty("send_time", System.currentTimeMillis() / 1000);
        JsonObject title = new JsonObject();
        title.addProperty("en", "Received 1 NEW");
        message.add("title", title);
        // The same title object serves as the body.
        message.add("body", title);
        JsonObject payload = new JsonObject();
        payload.addProperty("txid", "0x" + id);
        // 1 NEW by default; callers overwrite the value to change the amount.
        payload.addProperty("value", "1000000000000000000");
        payload.addProperty("time", System.currentTimeMillis() / 1000);
        message.add("payload", payload);
        return message;
    }

    // ---- 4. me tab ----------------------------------------------------------------------------

    @Test
    public void meTabWithoutNewIdShowsTheAddressAndItsRowsOpenTheirScreens() {
        Credentials key = newKey();
        Activity home = openHome(key);
        tap(home.findViewById(R.id.bottomLayout).findViewById(R.id.meLinearLayout));
        View me = tab(home, MeFragment.class);

        // Without a NewID the nick shows the no-NewID text and the register link shows; the id
        // line falls back to the wallet address.
        assertEquals(home.getString(R.string.text_no_newid), text(me, R.id.nickTextView));
        assertTrue(me.findViewById(R.id.registerTextView).isShown());
        await(() -> text(me, R.id.newIdTextView).equals(key.getAddress()));
        // importing does not count as a backup, so the backup row shows
        assertTrue(me.findViewById(R.id.backupLinearLayout).isShown());
        tap(me.findViewById(R.id.backupLinearLayout));
        assertEquals(BackupActivity.class.getName(), started(home));

        tap(me.findViewById(R.id.walletLinearLayout));
        assertEquals(WalletsListActivity.class.getName(), started(home));
        tap(me.findViewById(R.id.friendLinearLayout));
        assertEquals(AddressBookActivity.class.getName(), started(home));
        tap(me.findViewById(R.id.communityNodeLinearLayout));
        assertEquals(CommunityNodeListActivity.class.getName(), started(home));
        tap(me.findViewById(R.id.meTitleLayout));
        // With no NewID, the title row opens NewID creation.
        assertEquals(CreateNewIdActivity.class.getName(), started(home));
        tap(me.findViewById(R.id.voteLinearLayout));
        // Voting needs a NewID, so the row only shows a toast.
        assertEquals(home.getString(R.string.text_no_newid), ShadowToast.getTextOfLatestToast());
    }

    // ---- 5. ecology tab -----------------------------------------------------------------------

    @Test
    public void ecologyTabPagesTheServersDAppsOpensARowAndRefreshes() {
        // A base-36 nanosecond stamp makes this run's names unique on the shared server, so DApps
        // from earlier runs do not match.
        String run = Long.toString(System.nanoTime(), 36);
        // 35 DApps: a full first page of 30 and 5 more on the second.
        for (int i = 0; i < 35; i++) {
            server.backendState().addDApp(run + "-" + i, "Eco " + run + " " + i, "",
                    StubDApps.of(server).bundle(Collections.singletonMap("index.html", "<html>" + i + "</html>")));
        }
        Activity home = openHome(newKey());
        tap(home.findViewById(R.id.bottomLayout).findViewById(R.id.nodeLinearLayout));
        View ecology = tab(home, DAppFragment.class);
        RecyclerView list = ecology.findViewById(R.id.recyclerView);
        DAppListAdapter adapter = (DAppListAdapter) list.getAdapter();

        // a page is 30 DApps; scrolling to its end loads the next
        await(() -> adapter.getDApps().size() == 30);
        assertEquals(View.GONE, ecology.findViewById(R.id.emptyView).getVisibility());
        // Kept so it can be renamed on the server for the refresh check.
        DAppProfile2 first = adapter.getDApps().get(0);
        // Lays the list out so that scrollBy has rows to move over.
        frames();
        // Scrolls far past the end to reach the last row, which loads the next page.
        list.scrollBy(0, 1_000_000);
        await(() -> names(adapter).contains("Eco " + run + " 34"));
        // After the second page, all 35 DApps of this run are present.
        for (int i = 0; i < 35; i++) assertTrue(names(adapter).contains("Eco " + run + " " + i));

        // a row opens the DApp's details, its open button the DApp itself
        View row = row(list, names(adapter).indexOf("Eco " + run + " 34"));
        tap(row.findViewById(R.id.itemLayout));
        assertEquals(DAppDetailActivity.class.getName(), started(home));
        EventMessage detail = EventBus.getDefault().getStickyEvent(EventMessage.class);
        assertEquals(16, detail.type);
        // The detail screen gets the DApp as a sticky EventBus message whose payload is the tapped
        // row's profile.
        assertEquals(run + "-34", ((DAppProfile2) detail.message).dAppId);
        tap(row.findViewById(R.id.openTextView));
        Intent web = nextStarted(home);
        assertEquals(DWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("URL").matches("file://.*/index.html"));

        // pulling down from the top loads the first page again, as the server has it now
        JsonObject renamed = new Gson().toJsonTree(first).getAsJsonObject();
        renamed.addProperty("dapp_name", first.dAppName + " renamed");
        server.backendState().addDApp(renamed);
        // Returns to the top, where a downward pull starts a refresh.
        list.scrollBy(0, -1_000_000);
        frames();
        pullDown(ecology.findViewById(R.id.swipeRefresh));
        // After the refresh the adapter holds a single page of 30 again, with the renamed DApp
        // first.
        await(() -> adapter.getDApps().size() == 30 && names(adapter).get(0).equals(first.dAppName + " renamed"));
    }

    private static List<String> names(DAppListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (DAppProfile2 d : adapter.getDApps()) names.add(d.dAppName);
        return names;
    }

    // A finger drags the list down by 600 px and lets go. The spinner's settling animation ends
    // in a drawn frame, which Robolectric does not draw: the test ends it as that frame would.
    private static void pullDown(SwipeRefreshLayout refresh) {
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        // Presses at y 10, then moves in 20 px steps from 30 to 610, each event timed y ms after
        // the press.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 610; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 620, MotionEvent.ACTION_UP, x, 610, 0));
        // Letting go after the 600 px drag must have started a refresh.
        assertTrue("the pull did not start a refresh", refresh.isRefreshing());
        for (int i = 0; i < refresh.getChildCount(); i++) {
            View child = refresh.getChildAt(i);
            // Only the spinner child is ended, found by its simple class name.
            if (!child.getClass().getSimpleName().equals("CircleImageView")) continue;
            try {
                // View.onAnimationEnd is protected, so reflection makes it callable; any
                // reflection failure becomes an AssertionError that fails the test.
                Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(child);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // Idles the looper so the refresh's load runs.
        frames();
    }

    // ---- 6. update check ----------------------------------------------------------------------

    @Test
    public void homeOffersANewerVersionThenDownloadsAndInstallsItOnceUnknownSourcesAreAllowed() throws Exception {
        // Any bytes will do as the package; the test only checks that they arrive unchanged.
        byte[] apk = "the APK of 2.0".getBytes(StandardCharsets.UTF_8);
        // Offers version code 2, named 2.0, with a file link and release notes; finally sets
        // version 1 back so other tests get no prompt.
        server.backendState().setLatestVersion(2, "2.0", StubDApps.of(server).file("newpay-2.0.apk", apk), "Faster");
        try {
            Activity home = openHome(newKey());
            String title = home.getString(R.string.title_new_version);
            // The prompt can come after Home has opened, so the test polls until the latest dialog
            // has the new-version title.
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && title.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(home.getString(R.string.message_new_version, "2.0", "Faster"), shadowOf(dialog).getMessage().toString());

            // installs from unknown sources are not allowed yet: their settings open first
            shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(false);
            // the screens that opened Home stay on the record of starts for a result
            while (shadowOf(home).getNextStartedActivityForResult() != null) ;
            tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
            await(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
            ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
            // The request code the settings start uses.
            assertEquals(2001, settings.requestCode);

            shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
            // With installs now allowed, the settings result makes Home start the install.
            shadowOf(home).receiveResult(settings.intent, Activity.RESULT_OK, null);
            Intent install = nextStarted(home);
            // The install intent carries the APK MIME type.
            assertEquals("application/vnd.android.package-archive", install.getType());
            // Reading its data URI through the content resolver must give back the served bytes.
            try (InputStream in = home.getContentResolver().openInputStream(install.getData())) {
                assertArrayEquals(apk, in.readAllBytes());
            }
        } finally {
            server.backendState().setLatestVersion(1, "1.0", "", "");
        }
    }
}
