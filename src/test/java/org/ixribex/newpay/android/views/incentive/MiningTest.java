/*
 * Checks the mining and invite screens reached from Home; each test uses a key from newKey and,
 * where it needs one, registers a NewID on the StubServer before opening Home. StubMining, created
 * once on the same server with a rate of 0.5 NEW per NF, is fed paid rounds, scheduled rewards and
 * earned NF, so each expected amount is those inputs times the rate. The openHome helper recovers
 * a registered NewID on the wallet tab; openMining, openDetail and openPending then tap through
 * the UI, check the started intent and build its activity with Robolectric. Helpers row, frames
 * and touch advance the paused main looper so that layouts, list pages and chart taps take effect.
 */
package org.ixribex.newpay.android.views.incentive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.ixribex.newpay.android.Screens.PASSWORD;
import static org.ixribex.newpay.android.Screens.await;
import static org.ixribex.newpay.android.Screens.newKey;
import static org.ixribex.newpay.android.Screens.nextStarted;
import static org.ixribex.newpay.android.Screens.tab;
import static org.ixribex.newpay.android.Screens.tap;
import static org.ixribex.newpay.android.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.github.mikephil.charting.charts.LineChart;

import java.time.Duration;

import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.Screens;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.utils.DateUtils;
import org.ixribex.newpay.android.views.home.HomeFragment;
import org.ixribex.newpay.android.views.intro.WebViewActivity;
import org.ixribex.newpay.stub.StubBackend;
import org.ixribex.newpay.stub.StubMining;
import org.ixribex.newpay.stub.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.Credentials;

/**
 * Mining rewards and invitations, reached from Home as the app reaches them: the mining overview
 * with its chart and NF list, a reward's detail, the received and pending lists, and the invite
 * screen. Each test imports a wallet of its own, with a NewID the stand-in server registered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp") // a phone's height: Robolectric's default leaves the NF list no room
public class MiningTest {

    /**
     * Shared by every test, so a test that changes the rate must set 0.5 again, as
     * aZeroRateHidesTheNfLine does.
     */
    private static StubServer server;
    private static StubMining mining;

    @BeforeClass
    public static void startServer() {
        server = Screens.server();
        mining = StubMining.of(server);
        mining.setExchangeRate("0.5");
    }

    @Before
    @After
    public void forgetProfile() {
        // Runs before and after every test so that one test's wallet profile in the singleton
        // cannot leak into the next.
        ProfileHolder.getInstance().clear();
    }

    // ---- 1. mining overview -------------------------------------------------------------------

    @Test
    public void miningShortcutShowsTheRewardsTheChartAndTheNfList() {
        Credentials key = newKey();
        String newid = register(key);
        // Three paid rounds of 10, 20 and 40 NF, a 3 NF reward scheduled a day ahead, and 5 NF
        // earned from an invite.
        mining.payRound(newid, "10");
        mining.payRound(newid, "20");
        mining.payRound(newid, "40");
        mining.schedule(newid, "3", System.currentTimeMillis() / 1000 + 86_400);
        mining.earn(newid, "5", "NEWfriend", "invite", "0xabc");
        Activity screen = openMining(openHome(key));

        // 70 NF at 0.5 NEW each; the latest round is 40 NF, the one before 20
        await(() -> text(screen, R.id.totalAmountTextView).equals("35 NEW"));
        // Pending is the scheduled 3 NF × 0.5 = 1.5 NEW.
        assertEquals("1.5 NEW", text(screen, R.id.pendingAmountTextView));
        assertEquals("20 NEW", text(screen, R.id.timeRewardTextView));
        assertEquals("20 NF × 0.5", text(screen, R.id.timeNfTextView));
        assertEquals("40 NF", text(screen, R.id.todayNFTextView));
        assertEquals("70 NF", text(screen, R.id.totalNFTextView));
        // The global release line fills in later, so it is awaited and only its label prefix is
        // checked.
        await(() -> text(screen, R.id.globalReleaseTextView).startsWith("Released today: "));

        // the chart walks the rounds from the oldest, the oldest one included
        LineChart chart = screen.findViewById(R.id.miningHistoryLineChart);
        // The chart fills asynchronously; one entry per paid round gives three.
        await(() -> chart.getData() != null);
        assertEquals(3, chart.getData().getDataSetByIndex(0).getEntryCount());
        // Touching the right edge selects the newest point, today's 40 NF round: 40 × 0.5 = 20
        // NEW, dated in UTC, with the marker showing 40 NF.
        touch(chart, chart.getWidth() - 1);
        assertEquals(DateUtils.formatUtcDate(System.currentTimeMillis()) + "(UTC)", text(screen, R.id.timeTextView));
        assertEquals("20 NEW", text(screen, R.id.timeRewardTextView));
        assertEquals("40 NF × 0.5", text(screen, R.id.timeNfTextView));
        assertEquals("40 NF", text((View) chart.getMarker(), R.id.markerTextView));

        RecyclerView list = screen.findViewById(R.id.newforceRecyclerView);
        // The NF list holds the one earned entry, 5 NF from NEWfriend.
        View row = row(list, 0);
        assertEquals("NEWfriend", text(row, R.id.sourceTextView));
        assertEquals("invite", text(row, R.id.descTextView));
        assertEquals("5 NF", text(row, R.id.newforceTextView));
    }

    @Test
    public void miningShortcutWithoutNewIdSaysOneIsNeeded() {
        Activity home = openHome(newKey());
        // No NewID is registered, so openHome returns before any recovery and the wallet tab shows
        // its empty mining layout.
        View wallet = tab(home, HomeFragment.class);
        await(() -> wallet.findViewById(R.id.emptyMiningLayout).isShown());
        tap(wallet.findViewById(R.id.homeMiningLayout));
        // The shortcut only shows a toast and starts no activity.
        assertEquals(home.getString(R.string.text_no_newid), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).peekNextStartedActivity());
    }

    @Test
    public void aZeroRateHidesTheNfLine() {
        Credentials key = newKey();
        String newid = register(key);
        // Set inside the test because the rate is shared; finally restores 0.5 whatever fails.
        mining.setExchangeRate("0");
        try {
            mining.payRound(newid, "10");
            Activity screen = openMining(openHome(key));
            await(() -> text(screen, R.id.todayNFTextView).equals("10 NF"));
            assertEquals("0 NEW", text(screen, R.id.timeRewardTextView));
            // At rate 0, 10 NF gives 0 NEW and the NF × rate line is hidden as INVISIBLE, keeping
            // its space.
            assertEquals(View.INVISIBLE, screen.findViewById(R.id.timeNfTextView).getVisibility());
        } finally {
            mining.setExchangeRate("0.5");
        }
    }

    // ---- 2. reward detail ---------------------------------------------------------------------

    @Test
    public void nfRowOpensItsDetailAndTheTransactionInTheExplorer() {
        Credentials key = newKey();
        String newid = register(key);
        mining.earn(newid, "2.5", "NEWsomeone", "invite", "0xfeed");
        mining.earn(newid, "1", "NEWother", "vote", "");
        Activity screen = openMining(openHome(key));
        RecyclerView list = screen.findViewById(R.id.newforceRecyclerView);
        // Two earned entries give three items, newest first, so the 2.5 NF entry earned first is
        // row 1 and the 1 NF vote is row 0.
        await(() -> list.getAdapter().getItemCount() == 3);

        Activity detail = openDetail(screen, row(list, 1));
        assertEquals("2.5 NF", text(detail, R.id.amountTextView));
        assertEquals("NEWsomeone", text(detail, R.id.fromTextView));
        assertEquals("0xfeed", text(detail, R.id.txidTextView));
        // The time is shown as year-month-day hours:minutes.
        assertTrue(text(detail, R.id.timeTextView).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // The NewID text appears later than the other fields, so it is awaited.
        await(() -> text(detail, R.id.newIdTextView).equals(newid));
        tap(detail, R.id.more_detail);
        Intent web = nextStarted(detail);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The explorer link is the configured transaction URL followed by the txid.
        assertEquals(AppConfig.EXPLORER_TX_URL + "0xfeed", web.getStringExtra("URL"));

        // an entry without a transaction has nothing to open
        Activity other = openDetail(screen, row(list, 0));
        assertEquals("NEWother", text(other, R.id.fromTextView));
        // The vote entry has an empty txid, so its detail hides the explorer link entirely.
        assertEquals(View.GONE, other.findViewById(R.id.more_detail).getVisibility());
    }

    // ---- 3. received and pending --------------------------------------------------------------

    @Test
    public void receivedListPagesTheRewardsNewestFirst() {
        Credentials key = newKey();
        String newid = register(key);
        // Rounds of 1 to 51 NF sum to 51 × 52 / 2 = 1326 NF, which at 0.5 is the 663 NEW awaited
        // below.
        for (int i = 1; i <= 51; i++) mining.payRound(newid, Integer.toString(i));
        Activity screen = openMining(openHome(key));
        await(() -> text(screen, R.id.totalAmountTextView).equals("663 NEW"));

        tap(screen, R.id.totalAmountLayout);
        Intent intent = nextStarted(screen);
        // The received and pending lists are one activity, told apart by this extra.
        assertEquals("received", intent.getStringExtra("EXTRA_REWARD_CATEGORY"));
        Activity received = Robolectric.buildActivity(ReceivedNewHistoryActivity.class, intent).setup().get();
        assertEquals(received.getString(R.string.title_received_new), text(received, R.id.centerTitle));
        RecyclerView list = received.findViewById(R.id.receivedNewRecyclerView);
        // a page is 50 rewards and the footer; the end of the list loads the next
        await(() -> list.getAdapter().getItemCount() == 51);
        // Newest first, row 0 is the 51 NF round: 51 × 0.5 = 25.5 NEW.
        assertEquals("25.5 NEW", text(row(list, 0), R.id.receivedNewTextView));
        assertEquals("51 NF × 0.5", text(row(list, 0), R.id.newforceTextView));
        // Lets the first page lay out before scrolling, so the scroll reaches the end of the list
        // and loads the next page.
        frames();
        list.scrollBy(0, 1_000_000);
        await(() -> list.getAdapter().getItemCount() == 52);
        // The second page adds the last reward, the 1 NF round, at position 50: 1 × 0.5 = 0.5 NEW.
        assertEquals("0.5 NEW", text(row(list, 50), R.id.receivedNewTextView));
        assertEquals(View.GONE, received.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void homesPendingAmountOpensThePendingList() {
        Credentials key = newKey();
        String newid = register(key);
        long due = System.currentTimeMillis() / 1000 + 3_600;
        // 4 NF due an hour ahead, shown as 4 × 0.5 = 2 NEW; the list holds this row and one more
        // item.
        mining.schedule(newid, "4", due);
        Activity home = openHome(key);
        Activity pending = openPending(home);
        assertEquals(pending.getString(R.string.title_pending_new), text(pending, R.id.centerTitle));
        RecyclerView list = pending.findViewById(R.id.receivedNewRecyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        View row = row(list, 0);
        assertEquals("2 NEW", text(row, R.id.receivedNewTextView));
        // The due time, given in seconds, follows the scheduled-time label.
        assertEquals(pending.getString(R.string.text_scheduled_time) + ": " + DateUtils.formatDate(due),
                text(row, R.id.timeTextView));
    }

    @Test
    public void aNewIdWithNothingPendingSeesTheEmptyView() {
        Credentials key = newKey();
        register(key);
        Activity pending = openPending(openHome(key));
        // With a NewID but nothing scheduled, the pending list must show its empty view.
        await(() -> pending.findViewById(R.id.emptyView).isShown());
    }

    // ---- 4. invite ----------------------------------------------------------------------------

    @Test
    public void inviteShowsTheCodeCopiesAndSharesIt() {
        Credentials key = newKey();
        register(key);
        // The code is read from the server's record for this NewID, and the invite reward is set
        // to 8 NF so that the reward text can be checked.
        String code = server.backendState().newId(key.getAddress()).inviteCode;
        server.backendState().setInviteRewardNf("8");
        Activity home = openHome(key);
        tap(tab(home, HomeFragment.class).findViewById(R.id.shortcutInvite));
        Activity invite = Robolectric.buildActivity(InviteActivity.class, nextStarted(home)).setup().get();

        await(() -> text(invite, R.id.inviteCodeTextView).equals(code));
        await(() -> text(invite, R.id.content).equals(
                String.format(invite.getString(R.string.text_invite_reward_detail), "8")));
        // Tapping the code must copy it to the clipboard and confirm with a toast.
        tap(invite, R.id.inviteCodeTextView);
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(invite.getString(R.string.copy_to_clipboard), ShadowToast.getTextOfLatestToast());

        tap(invite, R.id.shareButton);
        Intent chooser = nextStarted(invite);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing starts a chooser wrapping the send intent, whose text is the share string
        // formatted with the code.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(invite.getString(R.string.invite_share_text_with_code, code), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static String register(Credentials key) {
        // Registers a NewID named Miner for the key's address and returns its id.
        StubBackend.NewId id = server.backendState().registerNewId(key.getAddress(), "Miner");
        return id.newid;
    }

    // Imports the key, opens Home and, when the server holds a NewID for it, recovers it there.
    private static Activity openHome(Credentials key) {
        Activity home = Screens.openHome(key);
        // Without a registered NewID there is nothing to recover, so Home is returned as it
        // opened.
        if (server.backendState().newId(key.getAddress()) == null) return home;

        View wallet = tab(home, HomeFragment.class);
        await(() -> text(wallet, R.id.newidTipTextView).equals(home.getString(R.string.text_recover_newid)));
        await(() -> wallet.findViewById(R.id.verifyNewidLayout).isShown());
        tap(wallet.findViewById(R.id.verifyNewidLayout));
        // The password prompt is a PopupWindow, found as the latest one the application shadow
        // recorded, and filled with the shared PASSWORD.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.passwordEditText)).setText(PASSWORD);
        tap(popup.getContentView().findViewById(R.id.confirmButton));
        // The invite shortcut becoming visible marks recovery as finished.
        await(() -> wallet.findViewById(R.id.shortcutInvite).isShown());
        return home;
    }

    private static Activity openMining(Activity home) {
        tap(tab(home, HomeFragment.class).findViewById(R.id.homeMiningLayout));
        Intent intent = nextStarted(home);
        // Robolectric records started intents without launching them, so the helper checks the
        // target and builds the activity itself.
        assertEquals(MiningActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MiningActivity.class, intent).setup().get();
    }

    private static Activity openDetail(Activity mining, View row) {
        tap(row.findViewById(R.id.newforcItemLayout));
        Intent intent = nextStarted(mining);
        assertEquals(NewForceDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(NewForceDetailActivity.class, intent).setup().get();
    }

    // The wallet card opens its details, whose pending row opens the pending list.
    private static Activity openPending(Activity home) {
        View wallet = tab(home, HomeFragment.class);
        // The looper is advanced on each check so that the card's details, with the pending row,
        // can become visible.
        tap(wallet.findViewById(R.id.homeCard));
        await(() -> {
            frames();
            return wallet.findViewById(R.id.pendingBalanceLayout).isShown();
        });
        tap(wallet.findViewById(R.id.pendingBalanceLayout));
        Intent intent = nextStarted(home);
        assertEquals("pending", intent.getStringExtra("EXTRA_REWARD_CATEGORY"));
        return Robolectric.buildActivity(ReceivedNewHistoryActivity.class, intent).setup().get();
    }

    private static void frames() {
        // Advances the paused main looper by 500 ms, running posted work and any delayed layout or
        // animation steps due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling only requests a layout; the holder exists once frames have run it, so the
        // check repeats until then.
        list.scrollToPosition(position);
        await(() -> {
            frames();
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // A finger taps the chart at x.
    private static void touch(View view, float x) {
        // A down and an up at the same x, 50 ms apart and 10 px from the top, form a tap; idle
        // then runs whatever the tap posted.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
