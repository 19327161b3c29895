/*
 * Robolectric tests that drive the community node screens from Home against one stub server and
 * its node registry, both shared by every test in the class. Each test first records nodes, votes
 * and ended rounds on the stub for its own new NewID. It then opens Home through home(), which
 * funds the wallet and recovers the NewID, and walks the screens through their intents, sticky
 * events and popups. It checks what the screens show and what the stub ends up holding: votes,
 * stakes, pending amounts and contract balances. Every screen a test starts goes through start(),
 * so the teardown can destroy it.
 */
package org.ixribex.newpay.android.views.communitynode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.ixribex.newpay.android.Screens.PASSWORD;
import static org.ixribex.newpay.android.Screens.await;
import static org.ixribex.newpay.android.Screens.importKey;
import static org.ixribex.newpay.android.Screens.newKey;
import static org.ixribex.newpay.android.Screens.nextStarted;
import static org.ixribex.newpay.android.Screens.tap;
import static org.ixribex.newpay.android.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.Screens;
import org.ixribex.newpay.android.components.StateCodeActivity;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.views.account.LockedDetailActivity;
import org.ixribex.newpay.android.views.base.ConfirmActivity;
import org.ixribex.newpay.android.views.home.HomeActivity;
import org.ixribex.newpay.android.widget.HelperEditTextLayout;
import org.ixribex.newpay.stub.StubBackend;
import org.ixribex.newpay.stub.StubNodes;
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
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.Credentials;

/**
 * The community node jobs from Home: the node list and a node's detail, voting, changing and
 * quitting a vote, applying and re-applying for a node, the user's node and its edit and quit,
 * adding and reducing locked stakes. Each test has a wallet and nodes of its own; the stand-in
 * server checks every signature and applies every transaction the screens send.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityNodeTest {

    /**
     * Built once for the class, so nodes, NewIDs and contract balances left by earlier tests stay
     * on it; the tests avoid clashes with unique names and by comparing balances against their
     * value before the action.
     */
    private static StubServer server;
    private static StubNodes nodes;

    /**
     * JUnit makes a new instance for each test, so each test gets its own base-36 suffix of the
     * nano clock, and its node ids and names stay unique on the shared server.
     */
    private final String run = Long.toString(System.nanoTime(), 36);
    /**
     * Controllers in the order their screens were started; destroyScreens walks the list
     * backwards.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private Credentials key;
    private StubBackend.NewId me;

    @BeforeClass
    public static void startServer() {
        server = Screens.server();
        nodes = StubNodes.of(server);
    }

    // Each test is a fresh start of the app: the profile and the sticky events of the last go.
    @Before
    @After
    public void forget() {
        // Drops the signed-in profile kept by the singleton, so home() must recover the NewID
        // again and the await on a non-null profile means something.
        ProfileHolder.getInstance().clear();
        // The node detail reads its node from a sticky event, so an event left over from an
        // earlier test could open the wrong node.
        EventBus.getDefault().removeAllStickyEvents();
    }

    // The test's own wallet and NewID; what the server holds for it is set before Home opens.
    @Before
    public void newWallet() {
        key = newKey();
        // The NewID is registered before Home starts, which is why Home shows the recover banner
        // instead of an offer to create one.
        me = server.backendState().registerNewId(key.getAddress(), "Me " + run);
    }

    // The screens a test made end with it, so that no answer still on its way reaches them later.
    @After
    public void destroyScreens() {
        // Each screen is paused, stopped and destroyed, the last one started going first, as
        // happens when a back stack unwinds.
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Creates the screen as Android would and keeps it for destroyScreens. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume, so its views are laid out and
        // its first loads have begun.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** A NewID of another wallet, for the nodes and votes the test's own NewID meets. */
    private static StubBackend.NewId other(String name) {
        return server.backendState().registerNewId(newKey().getAddress(), name);
    }

    /**
     * Home for a new wallet with a NewID and this balance (NEW) in an open round; the NewID is
     * recovered from the banner, so its profile and access key are on the device.
     */
    private Activity home(String balance) {
        // Round 40 runs from one hour before now to one hour after it (3_600_000 ms each way), so
        // it is open for the whole test; the node list test looks for the number 40.
        long now = System.currentTimeMillis();
        server.backendState().setRound(40, now - 3_600_000L, now + 3_600_000L);
        // The balance is given in NEW and turned into 18-decimal units, so "5" funds 5 × 10^18.
        server.fund(key.getAddress(), wei(balance));

        Activity home = start(HomeActivity.class, importKey(key));

        // The banner must show the recover text before its layout is tapped, because the same
        // layout serves other banner states.
        await(() -> text(home, R.id.newidTipTextView).equals(home.getString(R.string.text_recover_newid)));
        await(() -> home.findViewById(R.id.verifyNewidLayout).isShown());
        tap(home.findViewById(R.id.verifyNewidLayout));
        // The tap opens the password popup, and the profile exists only once the password is
        // accepted.
        typePassword();
        await(() -> ProfileHolder.getInstance().getProfile() != null);
        // The balance text must begin with the funded amount as typed, so "5" is compared against
        // a display such as "5 NEW".
        await(() -> text(home, R.id.availableBalanceTextView).startsWith(balance));
        return home;
    }

    /** The screen the activity started last, of this type, created as Android would. */
    private <T extends Activity> T open(Activity from, Class<T> type) {
        // Reads the intent the activity started most recently, not just one started by the last
        // tap.
        Intent intent = nextStarted(from);
        // Fails at once if the app went to another screen, before a controller is built for the
        // wrong intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /**
     * The form fields are HelperEditTextLayout views, so one cast here serves type, error and the
     * checks on prefilled text.
     */
    private static HelperEditTextLayout field(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void type(Activity activity, int id, String text) {
        field(activity, id).setText(text);
    }

    /** The helper text a field shows under it, an error for instance. */
    private static String error(Activity activity, int id) {
        // The third child of the layout is the view that shows the helper text.
        return text(field(activity, id).getChildAt(2));
    }

    private static PopupWindow popup() {
        // Robolectric records every popup the app shows; only the latest one counts, and it must
        // still be showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        assertTrue(popup.isShowing());
        return popup;
    }

    /** The password popup (or the password panel of a transaction popup) takes the password. */
    private static void typePassword() {
        View content = popup().getContentView();
        View next = content.findViewById(R.id.nextButton);
        // A transaction popup first shows the fee and hides the password behind a next button,
        // while the plain password popup has no such button, so the tap happens only when the
        // button exists.
        if (next != null) tap(next);
        ((EditText) content.findViewById(R.id.passwordEditText)).setText(PASSWORD);
        tap(content.findViewById(R.id.confirmButton));
    }

    /** Confirms the transaction popup that opens once the gas is estimated. */
    private static void confirmTransaction() {
        await(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // The fee view tells the transaction popup apart from a plain password popup, and it
            // appears only after the gas estimate comes back.
            return p != null && p.isShowing() && p.getContentView().findViewById(R.id.feeTextView) != null;
        });
        typePassword();
    }

    /** The confirm page the screen ends on, with its title. */
    private static void assertConfirmed(Activity screen, int title) {
        Intent confirm = nextStarted(screen);
        assertEquals(ConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // The title extra tells which action the confirm page reports, so a page that opened for a
        // different action fails here.
        assertEquals(screen.getString(title), confirm.getStringExtra("EXTRA_CONFIRM_TITLE"));
        // The screen closes itself as it hands over to the confirm page.
        assertTrue(screen.isFinishing());
    }

    private static void frames() {
        // Moves the main looper's clock 300 ms forward and runs what is due, so layout passes,
        // posted pager and recycler updates and short animations finish before views are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * The view of the node list's card with this title (my node, my vote) once it shows; the
     * pages are made again whenever the cards change, so it is looked up each time.
     */
    private static View card(Activity list, int title, int id) {
        ViewPager pager = list.findViewById(R.id.cardPager);
        // A one-element array lets the lambda hand its find back to the method, because a local
        // variable it captures must be effectively final.
        View[] found = new View[1];
        await(() -> {
            frames();
            // Cleared on every try, so a page from an earlier layout that has since been rebuilt
            // is never returned.
            found[0] = null;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                // When more than one page matches, the last of them wins.
                if (text(page.findViewById(R.id.titleTip)).equals(list.getString(title))) found[0] = page.findViewById(id);
            }
            // The view must be shown as well as present, because the pager keeps pages next to the
            // visible one laid out.
            return found[0] != null && found[0].isShown();
        });
        return found[0];
    }

    /** Picks the first country of the state code screen the form opened. */
    private String pickCountry(Activity form) {
        StateCodeActivity picker = open(form, StateCodeActivity.class);
        ListView countries = picker.findViewById(R.id.stateCodeListView);
        // Clicks the first row, which stands for index 0 of both string arrays read below.
        shadowOf(countries).performItemClick(0);
        // the form takes the sticky pick and shows the country's name saved for it
        String name = picker.getResources().getStringArray(R.array.state_code_names)[0];
        // Waits until the form shows the name at the same index of the names array, which proves
        // the pick reached it.
        await(() -> field(form, R.id.country).getEditText().equals(name));
        // The code at that index is returned, so a test can compare it with what the stub stored
        // for the node.
        return picker.getResources().getStringArray(R.array.state_code_codes)[0];
    }

    private static BigInteger wei(String amount) {
        // Moves the decimal point 18 places, so "250.5" becomes 250500000000000000000;
        // toBigIntegerExact throws if more than 18 decimals are given.
        return new BigDecimal(amount).movePointRight(18).toBigIntegerExact();
    }

    // ---- 1. node list and 2. node detail -------------------------------------------------------

    @Test
    public void nodeListShowsTheRoundTheCardsAndTheNodesAndOpensANode() {
        StubBackend.NewId owner = other("Owner");
        String top = "top-" + run;
        // The arguments are node id, owner, country code and the founder's locked stake in NEW, as
        // the detail test reads them back.
        nodes.addNode(top, owner.newid, "+49", "500");
        // Another wallet's vote of 90000 gives the node the count its list row shows.
        nodes.addVote(other("Voter").newid, top, "90000");
        Activity home = home("5");

        tap(home.findViewById(R.id.communityNodeLayout));
        Activity list = open(home, CommunityNodeListActivity.class);
        await(() -> text(list, R.id.roundTextView).contains("40"));
        // Waiting for the apply link on the my-node card shows that a NewID without a node is
        // offered an application.
        card(list, R.string.text_my_node, R.id.applyNodeTextView);
        // The test's NewID has no vote yet, so the my-vote card shows the no-vote text.
        assertEquals(list.getString(R.string.text_no_vote), text(card(list, R.string.text_my_vote, R.id.tipContentTextView)));

        RecyclerView rows = list.findViewById(R.id.nodeRecycler);
        await(() -> {
            frames();
            return rows.findViewHolderForAdapterPosition(0) != null;
        });
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(top, text(first.findViewById(R.id.nodeNameTextView)));
        assertEquals(String.format(list.getString(R.string.text_vote_count), "90000"), text(first.findViewById(R.id.voteTextView)));
        first.performClick();
        assertEquals(CommunityNodeDetailActivity.class.getName(), nextStarted(list).getComponent().getClassName());
        // The list passes the tapped node to the detail as a sticky event of type 10 that carries
        // the node id, not as an intent extra.
        EventMessage<?> event = EventBus.getDefault().getStickyEvent(EventMessage.class);
        assertEquals(10, event.type);
        assertEquals(top, event.message);

        // The card is looked up again, because the pager may have rebuilt its pages since it was
        // last read.
        tap(card(list, R.string.text_my_node, R.id.applyNodeTextView));
        assertEquals(ApplyCommunityNodeActivity.class.getName(), nextStarted(list).getComponent().getClassName());
    }

    private Activity detail(Activity from, String nodeId) {
        // Posts the same event the list posts on a tap, before the screen is created, so the
        // detail finds it while it is being set up.
        EventBus.getDefault().postSticky(new EventMessage<>(10, nodeId));
        return start(CommunityNodeDetailActivity.class, new Intent(from, CommunityNodeDetailActivity.class));
    }

    @Test
    public void nodeDetailShowsTheNodeAndItsRankHistoryAndOffersTheVote() {
        String nodeId = "detail-" + run;
        nodes.addNode(nodeId, other("Detail").newid, "+33", "250.5");
        nodes.addVote(other("Voter").newid, nodeId, "70");
        // Ending rounds 38 and 39 gives the node two rounds of history, which become the "2" total
        // rounds and the two bars of the chart.
        nodes.endRound(38, wei("2").toString());
        nodes.endRound(39, wei("2").toString());
        Activity home = home("5");
        Activity detail = detail(home, nodeId);

        await(() -> text(detail, R.id.nodeNameTextView).equals(nodeId));
        // The countdown's container shows once the round's times are loaded.
        await(() -> detail.findViewById(R.id.countDownLayout).findViewById(R.id.container).isShown());
        assertEquals("250.5 NEW", text(detail, R.id.founderLockedTextView));
        assertEquals(String.format(detail.getString(R.string.text_vote_count), "70"), text(detail, R.id.voteTextView));
        assertEquals("+33", text(detail, R.id.locationTextView));
        // The total is formatted into a placeholder string, so the count is the only part taken
        // from the stub.
        assertEquals(String.format(detail.getString(R.string.text_total_rounds_placeholder), "2"), text(detail, R.id.totalRoundsTextView));
        await(() -> text(detail, R.id.actionVoteTextView).equals(detail.getString(R.string.text_vote)));

        // a bar of the history shows its round's rank and status
        com.github.mikephil.charting.charts.BarChart chart = detail.findViewById(R.id.rankHistoryLineChart);
        await(() -> chart.getData() != null);
        assertEquals(2, chart.getData().getDataSetByIndex(0).getEntryCount());
        // A down and an up at one point and one time make a tap; x = 0 lands on the first bar,
        // which is round 38.
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0f, 5f, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0f, 5f, 0));
        assertEquals(String.format(detail.getString(R.string.text_round_index), "38"), text(detail, R.id.roundTextView));
        // The tapped bar also shows its round's status next to the round number.
        assertTrue(detail.findViewById(R.id.statusTextView).isShown());

        tap(detail, R.id.actionVoteTextView);
        Intent vote = nextStarted(detail);
        assertEquals(VoteActionActivity.class.getName(), vote.getComponent().getClassName());
        // The vote screen gets its node as an intent extra, unlike the detail.
        assertEquals(nodeId, vote.getStringExtra("EXTRA_NODE_ID"));
    }

    @Test
    public void nodeDetailTellsAVoterWhoCannotChangeTheVote() {
        String voted = "voted-" + run, other = "other-" + run;
        nodes.addNode(voted, other("A").newid, "+1", "100");
        nodes.addNode(other, other("B").newid, "+1", "100");
        // Records the test's own vote on the first node, so the detail sees an existing voter.
        nodes.addVote(me.newid, voted, "20");
        // Turning off the permission to change the vote decides which text the second detail
        // shows.
        server.backendState().update(me.newid, id -> id.canVoteChange = false);
        Activity home = home("5");

        Activity same = detail(home, voted);
        // On the node already voted for, the button reads voted and is disabled.
        await(() -> text(same, R.id.actionVoteTextView).equals(same.getString(R.string.text_voted)));
        assertFalse(same.findViewById(R.id.actionVoteTextView).isEnabled());
        Activity another = detail(home, other);
        // On any other node the button says the vote can't be changed, instead of offering a
        // change.
        await(() -> text(another, R.id.actionVoteTextView).equals(another.getString(R.string.text_can_not_vote_change)));
    }

    // ---- 3. vote and 4. change vote -----------------------------------------------------------

    private Activity voteScreen(Activity home, String nodeId) {
        Intent intent = new Intent(home, VoteActionActivity.class).putExtra("EXTRA_NODE_ID", nodeId);
        Activity vote = start(VoteActionActivity.class, intent);
        // The next button is enabled only once the screen has loaded its data, so checks and taps
        // wait for this.
        await(() -> vote.findViewById(R.id.nextButton).isEnabled());
        return vote;
    }

    @Test
    public void voteLocksTheAmountInTheVoteContractForTheNode() {
        String nodeId = "vote-" + run;
        nodes.addNode(nodeId, other("Voted").newid, "+1", "100");
        Activity home = home("50");
        Activity vote = voteScreen(home, nodeId);
        assertEquals(nodeId, text(vote, R.id.nameTextView));
        assertEquals(String.format(vote.getString(R.string.placeholder_vote_available_balance), "50"),
                text(vote, R.id.availableBalanceTextView));
        // The contract's balance is read before the vote, because other tests may already have
        // locked funds in it.
        BigInteger contract = server.balanceOf(StubNodes.VOTE_CONTRACT);

        type(vote, R.id.lockedLayout, "20");
        tap(vote, R.id.nextButton);
        // Voting goes through the transaction popup, fee first and then the password.
        confirmTransaction();
        assertConfirmed(vote, R.string.vote_success);
        // The stub applied the signed transaction, so the vote points at the node, the NewID's
        // record shows 20 and the contract holds 20 × 10^18 more.
        assertEquals(nodeId, nodes.voteOf(me.newid));
        assertEquals("20", server.backendState().newId(me.newid).vote);
        assertEquals(contract.add(wei("20")), server.balanceOf(StubNodes.VOTE_CONTRACT));
    }

    @Test
    public void voteRefusesAnAmountBelowTheMinimumOrAboveTheBalance() {
        String nodeId = "small-" + run;
        nodes.addNode(nodeId, other("Small").newid, "+1", "100");
        Activity vote = voteScreen(home("50"), nodeId);

        // With no amount the screen asks for one.
        tap(vote, R.id.nextButton);
        assertEquals(vote.getString(R.string.enter_amount), ShadowToast.getTextOfLatestToast());
        // 9.5 is refused as being under the minimum amount.
        type(vote, R.id.lockedLayout, "9.5");
        tap(vote, R.id.nextButton);
        assertEquals(vote.getString(R.string.text_transfer_amount_minimum), ShadowToast.getTextOfLatestToast());
        // 50, the whole balance, is refused as insufficient.
        type(vote, R.id.lockedLayout, "50");
        tap(vote, R.id.nextButton);
        assertEquals(vote.getString(R.string.insufficient_balance), ShadowToast.getTextOfLatestToast());
        // None of the refused attempts reached the server.
        assertNull(nodes.voteOf(me.newid));
    }

    @Test
    public void changeVoteMovesTheVoteToTheNodeOfTheDetail() {
        String from = "from-" + run, to = "to-" + run;
        nodes.addNode(from, other("From").newid, "+1", "100");
        nodes.addNode(to, other("To").newid, "+1", "100");
        // The test's NewID already votes 30 for the first node, so the detail of the second node
        // offers a change.
        nodes.addVote(me.newid, from, "30");
        Activity home = home("5");

        Activity detail = detail(home, to);
        await(() -> text(detail, R.id.actionVoteTextView).equals(detail.getString(R.string.text_change_vote)));
        tap(detail, R.id.actionVoteTextView);
        Activity change = open(detail, ChangeVoteActionActivity.class);
        assertEquals(from, text(change, R.id.oldNodeNameTextView));
        assertEquals(to, text(change, R.id.newNodeNameTextView));
        // The tip names the new node once the screen has loaded it.
        await(() -> text(change, R.id.newforceTipTextView).contains(to));

        tap(change, R.id.nextButton);
        // A change of vote asks only for the password and never shows the fee popup.
        typePassword();
        assertConfirmed(change, R.string.change_vote_success);
        assertEquals(to, nodes.voteOf(me.newid));
        // The vote moved to the second node and kept its 30.
        assertEquals("30", server.backendState().newId(me.newid).vote);
    }

    // ---- 5. my votes --------------------------------------------------------------------------

    @Test
    public void myVotesShowsTheVotedNodeItsRewardsAndLockedAmountAndQuitsTheVote() {
        String nodeId = "mine-" + run;
        nodes.addNode(nodeId, other("Mine").newid, "+1", "100");
        nodes.addVote(me.newid, nodeId, "40");
        // Ending a round gives the voted node rewards, which fill the total and the rows of the
        // reward list.
        nodes.endRound(41, wei("3").toString());
        Activity home = home("5");
        // Home shows the vote's layout only once it knows the NewID votes.
        await(() -> home.findViewById(R.id.nodeLayout).isShown());

        tap(home.findViewById(R.id.nodeLayout));
        Activity mine = open(home, MyVoteListActivity.class);
        await(() -> text(mine, R.id.lockedAmountTextView).equals("40 NEW"));
        assertEquals(nodeId, text(mine, R.id.nameTextView));
        // The rank shown is the one the stub gives the node.
        assertEquals(String.format(mine.getString(R.string.text_rank), String.valueOf(nodes.rank(nodeId))), text(mine, R.id.rankTextView));
        await(() -> !text(mine, R.id.totalRewardTextView).isEmpty());
        RecyclerView rewards = mine.findViewById(R.id.rewardRecycler);
        await(() -> {
            frames();
            return rewards.findViewHolderForAdapterPosition(0) != null;
        });

        // The quit action sits in the options menu, and it opens a popup with the quit choice.
        shadowOf(mine).clickMenuItem(R.id.action_menu_quit);
        tap(popup().getContentView().findViewById(R.id.quitTextView));
        Activity quit = open(mine, UnLockConfirmActivity.class);
        // Confirming is possible only once the screen has loaded what is to be unlocked.
        await(() -> quit.findViewById(R.id.confirmButton).isEnabled());
        assertEquals(nodeId, text(quit, R.id.nodeIdTextView));
        tap(quit, R.id.confirmButton);
        typePassword();
        assertConfirmed(quit, R.string.quit_vote_success);
        assertNull(nodes.voteOf(me.newid));
        // After quitting, the vote is gone and its 40 NEW is recorded as pending.
        assertEquals("40", server.backendState().newId(me.newid).votePending);
    }

    // ---- 6. apply and 7. re-apply -------------------------------------------------------------

    private Activity applyScreen(Activity home) {
        tap(home.findViewById(R.id.communityNodeLayout));
        Activity list = open(home, CommunityNodeListActivity.class);
        tap(card(list, R.string.text_my_node, R.id.applyNodeTextView));
        Activity apply = open(list, ApplyCommunityNodeActivity.class);
        // The apply action is enabled only once the screen has loaded what it needs.
        await(() -> apply.findViewById(R.id.actionApply).isEnabled());
        // Tapping it brings up the form that the tests fill in.
        tap(apply, R.id.actionApply);
        return apply;
    }

    @Test
    public void applyCreatesTheNodeWithItsStakeLockedInTheNodeContract() {
        Activity apply = applyScreen(home("300"));
        String nodeId = "apply-" + run;
        type(apply, R.id.nodeName, nodeId);
        type(apply, R.id.website, "node.example.org");
        type(apply, R.id.summary, "A node of the tests");
        tap(apply, R.id.country);
        String code = pickCountry(apply);
        type(apply, R.id.lockedNew, "120");
        tap(apply, R.id.nextButton);
        // Next does not leave the screen; it shows a confirm section inside it.
        await(() -> apply.findViewById(R.id.nodeConfirmLayout).isShown());
        assertEquals(nodeId, field(apply, R.id.confirmNodeName).getEditText());
        // The node contract's balance is read before applying, since other tests also lock stakes
        // in it.
        BigInteger contract = server.balanceOf(StubNodes.NODE_CONTRACT);

        tap(apply, R.id.confirmApplyButton);
        confirmTransaction();
        assertConfirmed(apply, R.string.apply_success);
        StubNodes.Node node = nodes.node(nodeId);
        // The stub stores the node under the test's NewID, with the country code the picker gave.
        assertEquals(me.newid, node.owner);
        assertEquals(code, node.country);
        assertEquals("A node of the tests", node.summary);
        assertEquals("120", server.backendState().newId(me.newid).node);
        // The node contract grows by exactly the 120 NEW stake.
        assertEquals(contract.add(wei("120")), server.balanceOf(StubNodes.NODE_CONTRACT));
    }

    @Test
    public void applyChecksTheNodeIdFirst() {
        String taken = "taken-" + run;
        nodes.addNode(taken, other("Taken").newid, "+1", "100");
        Activity apply = applyScreen(home("300"));

        tap(apply, R.id.nextButton);
        // An empty id is refused before anything else is checked.
        assertEquals(apply.getString(R.string.not_null_nodeid), error(apply, R.id.nodeName));
        // "short" has five characters, which the form refuses as too short.
        type(apply, R.id.nodeName, "short");
        tap(apply, R.id.nextButton);
        assertEquals(apply.getString(R.string.nodeid_min_length), error(apply, R.id.nodeName));
        // Every other field is filled, so the only thing left to fail is the server's check that
        // the id exists.
        type(apply, R.id.nodeName, taken);
        type(apply, R.id.summary, "Taken id");
        tap(apply, R.id.country);
        pickCountry(apply);
        type(apply, R.id.lockedNew, "120");
        tap(apply, R.id.nextButton);
        // The check goes to the server, so the error has to be waited for.
        await(() -> apply.getString(R.string.nodeid_has_exist).equals(error(apply, R.id.nodeName)));
        // The confirm section never opens for an id that is taken.
        assertFalse(apply.findViewById(R.id.nodeConfirmLayout).isShown());
    }

    @Test
    public void reapplyTakesTheQuitNodeBackWithANewStake() {
        String nodeId = "again-" + run;
        // The node belongs to the test's own NewID and has quit, which is the state that offers
        // re-applying.
        nodes.addNode(nodeId, me.newid, "+1", "100");
        nodes.quitNode(nodeId);
        Activity home = home("300");
        tap(home.findViewById(R.id.communityNodeLayout));
        Activity list = open(home, CommunityNodeListActivity.class);
        // The my-node card now shows the re-apply link instead of the apply one.
        tap(card(list, R.string.text_my_node, R.id.reApplyNodeTextView));
        Activity reapply = open(list, ReApplyCommunityNodeActivity.class);

        // The form comes filled with the old node's id.
        assertEquals(nodeId, field(reapply, R.id.nodeName).getEditText());
        await(() -> reapply.findViewById(R.id.nextButton).isEnabled());
        type(reapply, R.id.summary, "Back again");
        tap(reapply, R.id.country);
        pickCountry(reapply);
        type(reapply, R.id.lockedNew, "150");
        tap(reapply, R.id.nextButton);
        // Here the confirm section is checked straight after the tap, without waiting.
        assertTrue(reapply.findViewById(R.id.nodeConfirmLayout).isShown());
        tap(reapply, R.id.confirmApplyButton);
        confirmTransaction();
        assertConfirmed(reapply, R.string.reapply_success);
        assertFalse(nodes.node(nodeId).quit);
        assertEquals("150", server.backendState().newId(me.newid).node);
        // After re-applying the node is active again, the NewID's stake is the new 150 and its
        // candidate status is 1.
        assertEquals(1, server.backendState().newId(me.newid).candidateStatus);
    }

    // ---- 8. my node ---------------------------------------------------------------------------

    @Test
    public void myNodeShowsItsStakeAndRewardsEditsItsInfoAndQuits() {
        String nodeId = "own-" + run;
        nodes.addNode(nodeId, me.newid, "+1", "180");
        // Ending round 42 gives the test's node rewards for its reward list.
        nodes.endRound(42, wei("4").toString());
        Activity home = home("5");
        // Home shows the candidate layout only once it knows the NewID owns a node.
        await(() -> home.findViewById(R.id.candidateLayout).isShown());

        tap(home.findViewById(R.id.candidateLayout));
        Activity mine = open(home, MyCommunityNodeActivity.class);
        await(() -> text(mine, R.id.lockedAmountTextView).equals("180 NEW"));
        assertEquals(nodeId, text(mine, R.id.nameTextView));
        RecyclerView rewards = mine.findViewById(R.id.rewardRecycler);
        await(() -> {
            frames();
            // Waits for more than one row, with row 0 showing the 180 NEW stake, so the list has
            // its reward rows as well.
            return rewards.getAdapter().getItemCount() > 1 && rewards.findViewHolderForAdapterPosition(0) != null
                    && text(rewards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lockedAmountTextView)).equals("180 NEW");
        });
        tap(mine, R.id.detailTextView);
        // The detail link opens the locked detail for the node's stake, which the NODE extra tells
        // it.
        assertEquals("NODE", nextStarted(mine).getStringExtra("EXTRA_LOCKED_TYPE"));

        tap(mine, R.id.editNodeTextView);
        Activity edit = open(mine, UpdateCommunityNodeActivity.class);
        // The summary the stub gives a new node is "Node " followed by its id, and the form loads
        // it before submit is enabled.
        await(() -> edit.findViewById(R.id.submitButton).isEnabled()
                && field(edit, R.id.summary).getEditText().equals("Node " + nodeId));
        type(edit, R.id.summary, "Renamed summary");
        tap(edit, R.id.submitButton);
        // Editing the node's info needs no password or fee popup.
        assertConfirmed(edit, R.string.update_node_success);
        assertEquals("Renamed summary", nodes.node(nodeId).summary);

        shadowOf(mine).clickMenuItem(R.id.action_menu_quit);
        tap(popup().getContentView().findViewById(R.id.quitTextView));
        Activity quit = open(mine, UnLockConfirmActivity.class);
        // The unlock screen shows the stake that is about to be released.
        await(() -> text(quit, R.id.lockedAmountTextView).contains("180"));
        tap(quit, R.id.confirmButton);
        typePassword();
        assertConfirmed(quit, R.string.quit_node_success);
        assertTrue(nodes.node(nodeId).quit);
        // Quitting marks the node as quit and moves its 180 NEW stake to pending.
        assertEquals("180", server.backendState().newId(me.newid).nodePending);
    }

    // ---- 9. locked stakes ---------------------------------------------------------------------

    /** The change screen that a button of the vote's or node's locked detail opens. */
    private Activity changeLocked(Activity home, String lockedType, int button) {
        // The locked detail gets the kind of stake, VOTE or NODE, as an extra, just as the my-node
        // screen sends it.
        Intent intent = new Intent(home, LockedDetailActivity.class).putExtra("EXTRA_LOCKED_TYPE", lockedType);
        Activity locked = start(LockedDetailActivity.class, intent);
        await(() -> locked.findViewById(button).isShown());
        tap(locked, button);
        Activity screen = open(locked, ChangeLockedActivity.class);
        // The change screen is ready once its next button is enabled.
        await(() -> screen.findViewById(R.id.nextButton).isEnabled());
        return screen;
    }

    @Test
    public void addingToTheVoteSendsTheAmountAndReducingTheNodeTakesThePassword() {
        String voted = "stake-" + run, own = "mystake-" + run;
        nodes.addNode(voted, other("Staked").newid, "+1", "100");
        // Two stakes at once: a vote of 15 on another node and the test's own node with 130.
        nodes.addVote(me.newid, voted, "15");
        nodes.addNode(own, me.newid, "+1", "130");
        Activity home = home("50");

        Activity add = changeLocked(home, "VOTE", R.id.addLockedTextView);
        assertEquals(voted, text(add, R.id.nameTextView));
        // The screen shows the 15 already locked before anything is added.
        assertEquals(String.format(add.getString(R.string.placeholder_current_locked), "15"), text(add, R.id.currentLockedTextView));
        type(add, R.id.amountEditText, "5");
        tap(add, R.id.nextButton);
        // Adding to a stake sends a transaction, so the fee popup comes first.
        confirmTransaction();
        assertConfirmed(add, R.string.add_staking_for_vote);
        // 15 + 5 = 20 locked on the vote.
        assertEquals("20", server.backendState().newId(me.newid).vote);

        Activity reduce = changeLocked(home, "NODE", R.id.reduceLockedTextView);
        assertEquals(own, text(reduce, R.id.nameTextView));
        type(reduce, R.id.amountEditText, "20");
        tap(reduce, R.id.nextButton);
        // Reducing asks only for the password.
        typePassword();
        assertConfirmed(reduce, R.string.reduce_staking_for_node);
        // 130 − 20 = 110 stays locked and the 20 taken off is pending.
        assertEquals("110", server.backendState().newId(me.newid).node);
        assertEquals("20", server.backendState().newId(me.newid).nodePending);
    }

    @Test
    public void reducingKeepsTheMinimumStakeAndTheMinimumChange() {
        nodes.addNode("keep-" + run, me.newid, "+1", "130");
        Activity home = home("5");
        Activity reduce = changeLocked(home, "NODE", R.id.reduceLockedTextView);

        tap(reduce, R.id.nextButton);
        // With no amount the screen asks for one.
        assertEquals(reduce.getString(R.string.not_null_amount), ShadowToast.getTextOfLatestToast());
        type(reduce, R.id.amountEditText, "5");
        tap(reduce, R.id.nextButton);
        // 5 is refused as under the minimum change.
        assertEquals(reduce.getString(R.string.text_transfer_amount_minimum), ShadowToast.getTextOfLatestToast());
        type(reduce, R.id.amountEditText, "40");
        tap(reduce, R.id.nextButton);
        // Taking 40 would leave 130 − 40 = 90, which is refused as below the node's minimum stake,
        // while the earlier test kept 110 after taking 20.
        assertEquals(reduce.getString(R.string.tip_sub_node_minimum_limit), ShadowToast.getTextOfLatestToast());
        // None of the refused attempts changed the stake.
        assertEquals("130", server.backendState().newId(me.newid).node);
    }

    // ---- 10. fill in a node -------------------------------------------------------------------

    @Test
    public void fillInNodeReturnsTheFormOnceTheServerHasNoSuchNode() {
        Activity home = home("5");
        // The fill-in form is started on its own, as a screen that returns a result to whoever
        // opened it.
        Activity fill = start(FillInNodeActivity.class, new Intent(home, FillInNodeActivity.class));
        await(() -> fill.findViewById(R.id.nextButton).isEnabled());
        type(fill, R.id.nodeName, "fill-" + run);
        type(fill, R.id.summary, "Filled in");
        tap(fill, R.id.country);
        String code = pickCountry(fill);
        tap(fill, R.id.nextButton);

        // The form finishes itself once its check is done.
        await(fill::isFinishing);
        Intent result = shadowOf(fill).getResultIntent();
        // It returns RESULT_OK with the id as typed and the picked state code as extras.
        assertEquals(Activity.RESULT_OK, shadowOf(fill).getResultCode());
        assertEquals("fill-" + run, result.getStringExtra("EXTRA_NODE_ID"));
        assertEquals(code, result.getStringExtra("EXTRA_STATE_CODE"));
    }
}
