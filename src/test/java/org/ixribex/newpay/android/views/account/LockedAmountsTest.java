/*
 * Drives Home's locked card through Robolectric against a stub server shared by the whole class.
 * Each test registers a NewID for a fresh key and adds signed staking entries through StubStaking.
 * It then imports the key, recovers the NewID from Home's banner and opens the locked amounts from
 * the wallet card, and for detail tests one row's detail. The tests check the sums shown, a
 * history that lists the newest entry first, the node and its add and reduce actions, pull to
 * refresh and paging. Before each test the wallet and profile holders and sticky events are
 * cleared, so Home shows only the wallet the test imports.
 */
package org.ixribex.newpay.android.views.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.ixribex.newpay.android.Screens.await;
import static org.ixribex.newpay.android.Screens.newKey;
import static org.ixribex.newpay.android.Screens.nextStarted;
import static org.ixribex.newpay.android.Screens.tab;
import static org.ixribex.newpay.android.Screens.tap;
import static org.ixribex.newpay.android.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.lang.reflect.Method;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.Screens;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.data.session.WalletHolder;
import org.ixribex.newpay.android.views.communitynode.ChangeLockedActivity;
import org.ixribex.newpay.android.views.home.HomeActivity;
import org.ixribex.newpay.android.views.home.HomeFragment;
import org.ixribex.newpay.stub.StubBackend;
import org.ixribex.newpay.stub.StubServer;
import org.ixribex.newpay.stub.StubStaking;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.web3j.crypto.Credentials;
import org.web3j.utils.Numeric;

/**
 * Home's locked card: the locked amounts screen, and the detail of each kind with its staking
 * history from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LockedAmountsTest {

    /**
     * Used both to import the key and to confirm recovering the NewID, so the two steps must use
     * the same value.
     */
    private static final String PASSWORD = "secret-123";

    /**
     * Created once for the class; every test makes a new key, so its NewID and staking entries
     * never mix with another test's on the shared server.
     */
    private static StubServer server;
    private static StubStaking staking;

    @BeforeClass
    public static void startServer() {
        server = Screens.server();
        staking = StubStaking.of(server);
    }

    @Before
    public void freshStart() {
        // Without this, the wallet, profile or a sticky event left by the previous test could
        // reach the Home screen opened next.
        WalletHolder.getInstance().clear();
        ProfileHolder.getInstance().clear();
        EventBus.getDefault().removeAllStickyEvents();
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Takes the next intent the screen started, fails unless it targets the expected class,
        // and builds and sets up that screen from the same intent.
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    // A NewID voting for node-1, with the wallet's key imported and its NewID recovered on Home.
    private static StubBackend.NewId newIdOnHome(Credentials key) {
        // The NewID is registered for the key's address with the name "Locked" and marked as
        // voting for node-1 with add allowed; the vote detail test later expects node-1 and an
        // enabled add.
        StubBackend.NewId id = server.backendState().registerNewId(key.getAddress(), "Locked");
        server.backendState().update(id.newid, v -> {
            v.voteNodeId = "node-1";
            v.voteStatus = 1;
            v.canVoteAdd = true;
        });
        return id;
    }

    // Imports the key, recovers its NewID from Home's banner and opens the locked amounts from
    // the wallet card.
    private static LockedWalletActivity openLocked(Credentials key) {
        Activity importScreen = Robolectric.buildActivity(ImportWalletActivity.class, new Intent()).setup().get();
        // Picks the private key form; the key is written as 64 hex digits padded with leading
        // zeros, so a key with a small value still has full length.
        tap(importScreen, R.id.privateKeyRadioButton);
        ((EditText) importScreen.findViewById(R.id.contentEditText))
                .setText(Numeric.toHexStringNoPrefixZeroPadded(key.getEcKeyPair().getPrivateKey(), 64));
        ((EditText) importScreen.findViewById(R.id.passwordEditText)).setText(PASSWORD);
        tap(importScreen, R.id.importButton);
        Activity home = follow(importScreen, HomeActivity.class);
        View tab = tab(home, HomeFragment.class);
        // Waits until the banner offers to recover the NewID, which needs the server's answer for
        // the imported address.
        await(() -> tab.findViewById(R.id.verifyNewidLayout).isShown()
                && text(tab, R.id.newidTipTextView).equals(home.getString(R.string.text_recover_newid)));
        tap(tab.findViewById(R.id.verifyNewidLayout));
        // The password prompt is a PopupWindow, taken as the latest one the shadow application
        // recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.passwordEditText)).setText(PASSWORD);
        tap(popup.getContentView().findViewById(R.id.confirmButton));
        // The banner disappearing marks the recovery as done.
        await(() -> tab.findViewById(R.id.verifyNewidLayout).getVisibility() == View.GONE);

        // Tapping the card shows its detail side; the wait runs frames while polling and ends once
        // the locked total no longer starts with 0, so every test here stakes at least 1 NEW in
        // total.
        tap(tab.findViewById(R.id.homeCard));
        await(() -> {
            frames();
            return tab.findViewById(R.id.detailBalanceCardView).isShown() && !text(tab, R.id.lockedbalanceTextView).startsWith("0");
        });
        // Tapping the locked balance starts LockedWalletActivity from Home, which follow checks
        // and builds.
        tap(tab.findViewById(R.id.lockedBalanceLayout));
        return follow(home, LockedWalletActivity.class);
    }

    private static LockedDetailActivity openDetail(LockedWalletActivity locked, int rowId) {
        tap(locked, rowId);
        return follow(locked, LockedDetailActivity.class);
    }

    /**
     * Advances the main looper by 200 ms of virtual time so posted work and timed animations run.
     */
    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static RecyclerView history(Activity detail) {
        return detail.findViewById(R.id.lockedHistoryRecyclerView);
    }

    /**
     * A row that is not laid out has no view holder, so the list is scrolled to it and the main
     * looper is run until the holder exists.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        await(() -> {
            frames();
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // A finger drags the list down by 600 px and lets go; the spinner's settling animation ends
    // in a drawn frame, which Robolectric does not draw, so the test ends it as that frame would.
    private static void pullDown(SwipeRefreshLayout refresh) {
        // Every event shares down time t and its event time grows with y, so the list sees one
        // continuous drag from y=10 to 610.
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 610; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 620, MotionEvent.ACTION_UP, x, 610, 0));
        // If the drag did not reach the refresh threshold, the test fails here rather than waiting
        // later for a reload that never comes.
        assertTrue("the pull did not start a refresh", refresh.isRefreshing());
        for (int i = 0; i < refresh.getChildCount(); i++) {
            View child = refresh.getChildAt(i);
            if (!child.getClass().getSimpleName().equals("CircleImageView")) continue;
            // onAnimationEnd is not public, so it is called by reflection; a lookup or call
            // failure fails the test instead of leaving the spinner stuck.
            try {
                Method end = View.class.getDeclaredMethod("onAnimationEnd");
                end.setAccessible(true);
                end.invoke(child);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // Lets the refresh's reload run after the spinner has settled.
        frames();
    }

    // ---- 6. locked amounts --------------------------------------------------------------------

    @Test
    public void lockedCardShowsEachAmountAndTheVoteDetailItsHistoryAndActions() {
        // A vote stake of +5 and then -2 gives 5 - 2 = 3 NEW on the vote detail and two history
        // rows.
        Credentials key = newKey();
        StubBackend.NewId id = newIdOnHome(key);
        staking.stake(id.newid, "vote", "5");
        staking.stake(id.newid, "vote", "-2");
        LockedDetailActivity detail = openDetail(openLocked(key), R.id.voteLockedLayout);
        assertEquals(detail.getString(R.string.title_vote_locked), text(detail, R.id.centerTitle));
        await(() -> text(detail, R.id.lockedAmountTextView).equals("3 NEW"));
        RecyclerView history = history(detail);
        await(() -> history.getAdapter().getItemCount() == 2);
        // Row 0 is the later -2 entry, shown as reduce with the amount unsigned as "2 NEW"; row 1
        // is the earlier add of 5.
        assertEquals("reduce", text(row(history, 0), R.id.stakingActionTextView));
        assertEquals("2 NEW", text(row(history, 0), R.id.stakingAmountTextView));
        assertEquals("add", text(row(history, 1), R.id.stakingActionTextView));
        assertEquals(View.GONE, detail.findViewById(R.id.emptyView).getVisibility());

        // the vote's node and its add / reduce, which open the change of the locked vote
        await(() -> text(detail, R.id.nodeIdTextView).equals("node-1"));
        assertEquals(detail.getString(R.string.text_current_vote), text(detail, R.id.currentStatusTextView));
        assertTrue(detail.findViewById(R.id.addLockedTextView).isEnabled());
        tap(detail, R.id.addLockedTextView);
        Intent add = nextStarted(detail);
        assertEquals(ChangeLockedActivity.class.getName(), add.getComponent().getClassName());
        // Add opens ChangeLockedActivity with CHANGE_LOCKED_TYPE 1 and reduce with 2; the default
        // 0 would show a missing extra.
        assertEquals(1, add.getIntExtra("CHANGE_LOCKED_TYPE", 0));
        tap(detail, R.id.reduceLockedTextView);
        assertEquals(2, nextStarted(detail).getIntExtra("CHANGE_LOCKED_TYPE", 0));

        // pulling down reads the history again as the server has it now
        staking.stake(id.newid, "vote", "1");
        pullDown(detail.findViewById(R.id.refreshLayout));
        await(() -> history.getAdapter().getItemCount() == 3);
        assertEquals("add", text(row(history, 0), R.id.stakingActionTextView));
        assertEquals("1 NEW", text(row(history, 0), R.id.stakingAmountTextView));
    }

    @Test
    public void fractionalPendingAmountsAddUpOnTheLockedAmounts() {
        Credentials key = newKey();
        StubBackend.NewId id = newIdOnHome(key);
        // The NewID is made a candidate of node-9 so that it can hold node stakes as well as vote
        // stakes.
        server.backendState().update(id.newid, v -> v.candidateNodeId = "node-9");
        staking.stake(id.newid, "node", "15.5");
        staking.stake(id.newid, "node", "-1.5");
        staking.stake(id.newid, "vote", "5.75");
        staking.stake(id.newid, "vote", "-0.75");
        LockedWalletActivity locked = openLocked(key);
        // Locked shows node 15.5 - 1.5 = 14 and vote 5.75 - 0.75 = 5, while the reduced amounts
        // add up to pending: 1.5 + 0.75 = 2.25.
        assertEquals("14 NEW", text(locked, R.id.nodeLockedTextView));
        assertEquals("5 NEW", text(locked, R.id.voteLockedTextView));
        assertEquals("2.25 NEW", text(locked, R.id.pendingLockedTextView));
    }

    @Test
    public void pendingDetailShowsThePendingSumAndItsReleasesWithoutNodeOrActions() {
        Credentials key = newKey();
        StubBackend.NewId id = newIdOnHome(key);
        server.backendState().update(id.newid, v -> v.candidateNodeId = "node-9");
        staking.stake(id.newid, "node", "10");
        staking.stake(id.newid, "node", "-4");
        staking.stake(id.newid, "vote", "6");
        staking.stake(id.newid, "vote", "-1");
        // Pending is the sum of both reductions, 4 + 1 = 5 NEW; the vote release is newer than the
        // node release, so it is row 0.
        LockedDetailActivity detail = openDetail(openLocked(key), R.id.pendingLockedLayout);

        assertEquals(detail.getString(R.string.title_pending_locked_amount), text(detail, R.id.centerTitle));
        await(() -> text(detail, R.id.lockedAmountTextView).equals("5 NEW"));
        RecyclerView history = history(detail);
        await(() -> history.getAdapter().getItemCount() == 2);
        assertEquals("vote release", text(row(history, 0), R.id.stakingActionTextView));
        assertEquals("node release", text(row(history, 1), R.id.stakingActionTextView));
        // The pending detail shows the estimated time and hides both the current status line and
        // the node id.
        assertEquals(detail.getString(R.string.estimate_time), text(detail, R.id.completeTime));
        assertEquals(View.GONE, detail.findViewById(R.id.currentStatusTextView).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.nodeIdTextView).getVisibility());
    }

    @Test
    public void nodeDetailOfANewIdThatIsNoNodeOffersNoChange() {
        Credentials key = newKey();
        StubBackend.NewId id = newIdOnHome(key);
        // Only a vote stake exists and no candidate node is set, so the node detail shows 0 NEW,
        // both actions disabled and an empty history.
        staking.stake(id.newid, "vote", "1");
        LockedDetailActivity detail = openDetail(openLocked(key), R.id.nodeLockedLayout);

        await(() -> text(detail, R.id.lockedAmountTextView).equals("0 NEW"));
        await(() -> text(detail, R.id.currentStatusTextView).equals(detail.getString(R.string.text_current_node)));
        assertFalse(detail.findViewById(R.id.addLockedTextView).isEnabled());
        assertFalse(detail.findViewById(R.id.reduceLockedTextView).isEnabled());
        assertEquals(0, history(detail).getAdapter().getItemCount());
    }

    @Test
    public void historyLoadsTheNextPageAtTheEndOfTheList() {
        Credentials key = newKey();
        StubBackend.NewId id = newIdOnHome(key);
        // Stakes 1 to 51 NEW one by one; the first page holds 50 rows, newest first, so row 0 is
        // "51 NEW" and the oldest stays unloaded.
        for (int i = 1; i <= 51; i++) staking.stake(id.newid, "vote", Integer.toString(i));
        LockedDetailActivity detail = openDetail(openLocked(key), R.id.voteLockedLayout);
        RecyclerView history = history(detail);
        await(() -> history.getAdapter().getItemCount() == 50);
        assertEquals("51 NEW", text(row(history, 0), R.id.stakingAmountTextView));

        frames();
        // Scrolling far past the end reaches the last loaded row, which loads the next page; that
        // page holds only "1 NEW", at position 50.
        history.scrollBy(0, 1_000_000);
        await(() -> history.getAdapter().getItemCount() == 51);
        assertNotNull(row(history, 50));
        assertEquals("1 NEW", text(row(history, 50), R.id.stakingAmountTextView));
    }
}
