/*
 * Drives the red pocket screens end to end under Robolectric, against a StubServer and its
 * StubPockets endpoints that are set up once and shared by every test. Helpers build the needed
 * state: openSendScreen registers and recovers a NewID for a funded wallet and lands on
 * RedPocketActivity, while openRecordsFromHome reaches the records of a wallet without one. Tests
 * seed pockets straight through StubPockets.give and take, then follow the app by building each
 * next activity from the intent the previous screen started. They check the text on screen as well
 * as the balances the server holds. Amounts are in base units, where one NEW is 10^18.
 */
package org.ixribex.newpay.android.views.redpocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import java.math.BigInteger;
import java.time.Duration;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.Screens;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.views.home.HomeFragment;
import org.ixribex.newpay.android.views.intro.DappMidActivity;
import org.ixribex.newpay.android.views.intro.WebViewActivity;
import org.ixribex.newpay.android.widget.RedeemPopup;
import org.ixribex.newpay.stub.StubPockets;
import org.ixribex.newpay.stub.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.Credentials;

/**
 * Red pockets: giving one from Home, the rules, the records, grabbing one from a link, a pocket's
 * takers and its share card, against the stand-in server's pocket endpoints (StubPockets).
 */
@RunWith(RobolectricTestRunner.class)
public class RedPocketTest {

    /**
     * One NEW in base units, so a balance of 5 * NEW shows as "5 NEW" and 1.5 NEW is
     * 1500000000000000000.
     */
    private static final BigInteger NEW = BigInteger.TEN.pow(18);

    private static StubServer server;
    private static StubPockets pockets;

    @BeforeClass
    public static void startServer() {
        server = Screens.server();
        pockets = StubPockets.of(server);
    }

    /**
     * ProfileHolder is a process-wide singleton; clearing it on both sides keeps one test's NewID
     * profile out of the next.
     */
    @Before
    @After
    public void forgetProfile() {
        ProfileHolder.getInstance().clear();
    }

    // ---- helpers ------------------------------------------------------------------------------

    // The latest password popup takes the wallet password.
    private static void enterPassword() {
        // Robolectric only exposes the most recent popup, so this helper must run right after the
        // step that opens the password prompt.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no password popup", popup);
        View content = popup.getContentView();
        // Some password popups open on a first step with a next button before the password field;
        // it is tapped only when that step is present.
        if (content.findViewById(R.id.nextButton) != null) tap(content.findViewById(R.id.nextButton));
        ((EditText) content.findViewById(R.id.passwordEditText)).setText(PASSWORD);
        tap(content.findViewById(R.id.confirmButton));
    }

    // A funded wallet with a NewID, recovered from Home's banner; Home's red pocket opens the screen.
    private static Activity openSendScreen(Credentials key, String name) {
        // With a NewID registered for the address, Home offers to recover it instead of sending
        // the user to the records.
        server.backendState().registerNewId(key.getAddress(), name);
        // Five NEW covers a 1.5 NEW pocket with its fee and gas, and still lets the refusal test
        // ask for 4.99 NEW.
        server.fund(key.getAddress(), NEW.multiply(BigInteger.valueOf(5)));
        Activity home = openHome(key);
        View wallet = tab(home, HomeFragment.class);
        // Waits for the banner to offer recovery before tapping it, since Home fills it only after
        // loading the profile.
        await(() -> wallet.findViewById(R.id.verifyNewidLayout).isShown()
                && text(wallet, R.id.newidTipTextView).equals(home.getString(R.string.text_recover_newid)));
        tap(wallet.findViewById(R.id.verifyNewidLayout));
        enterPassword();
        // Recovery is done when the banner is gone and the wallet balance has loaded as "5 NEW".
        await(() -> wallet.findViewById(R.id.verifyNewidLayout).getVisibility() == View.GONE
                && text(wallet, R.id.availableBalanceTextView).equals("5 NEW"));
        // With a NewID, Home's red pocket starts the give screen; without one it starts the
        // records, as openRecordsFromHome shows.
        tap(wallet.findViewById(R.id.redPocketImageView));
        // the user allows saving the share card when asked
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The give screen is built from the intent Home started, so it gets the same extras the
        // app would pass.
        Activity pocket = Robolectric.buildActivity(RedPocketActivity.class, nextStarted(home)).setup().get();
        // The screen loads the balance itself; prepare stays disabled until it has.
        await(() -> pocket.findViewById(R.id.prepareButton).isEnabled() && !text(pocket, R.id.balanceTextView).isEmpty());
        return pocket;
    }

    /**
     * Sets the field directly, so any text watchers on it fire as they do on typing.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Scrolls first so the holder at that position gets bound, then idles the main looper 100 ms
     * per poll until it exists. In these lists row 0 is a header and the last row a footer, so one
     * pocket makes three rows and ten make twelve.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // Without a NewID, Home's red pocket opens the records.
    private static Activity openRecordsFromHome(Credentials key) {
        // A fresh key with no registered NewID, so the red pocket leads to the records screen.
        Activity home = openHome(key);
        tap(tab(home, HomeFragment.class).findViewById(R.id.redPocketImageView));
        Intent records = nextStarted(home);
        // Fails fast if Home started some other screen instead of the records.
        assertEquals(RedPocketRecordsActivity.class.getName(), records.getComponent().getClassName());
        return Robolectric.buildActivity(RedPocketRecordsActivity.class, records).setup().get();
    }

    /**
     * Both record tabs use the same R.id.recyclerView, so the list is picked by the fragment's
     * class; a tab that is not added throws an AssertionError.
     */
    private static RecyclerView list(Activity records, Class<? extends Fragment> tab) {
        for (Fragment f : ((FragmentActivity) records).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return f.getView().findViewById(R.id.recyclerView);
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    // The grab popup the records screen shows for a link.
    private static View redeemPopup(Activity records) {
        // A one-element array, since the lambda below can only capture an effectively final local.
        RedeemPopup[] popup = new RedeemPopup[1];
        await(() -> {
            for (Fragment f : ((FragmentActivity) records).getSupportFragmentManager().getFragments()) {
                // Only a popup whose view is on screen counts, so a RedeemPopup fragment that is
                // added but not yet shown keeps the wait going.
                if (f instanceof RedeemPopup && f.getView() != null && f.getView().isShown()) popup[0] = (RedeemPopup) f;
            }
            return popup[0] != null;
        });
        return popup[0].getView();
    }

    // A pocket given by a fresh funded wallet named "Friend".
    private static String friendsPocket(BigInteger total, int copies, String code) {
        // A new key on each call, so every friend's pocket has its own giver.
        Credentials friend = newKey();
        // Funds the pocket's total plus one more NEW so the giving can also pay its fee and gas.
        server.fund(friend.getAddress(), total.add(NEW));
        // Receive type 1 with the message "For you"; type 0 is the one the records show as random.
        return pockets.give(friend.getAddress(), "Friend", total, copies, 1, "For you", code);
    }

    // The detail of a pocket the wallet gave (1.5 NEW in 3 shares, 2 taken), from its records.
    private static Activity openDetailOfGivenPocket(Credentials key, int receiveType) {
        // Two NEW is enough for the 1.5 NEW pocket plus its fee.
        server.fund(key.getAddress(), NEW.multiply(BigInteger.valueOf(2)));
        // 3 * 10^18 / 2 gives 1500000000000000000, that is 1.5 NEW in three shares.
        String id = pockets.give(key.getAddress(), "Me", NEW.multiply(BigInteger.valueOf(3)).divide(BigInteger.valueOf(2)),
                3, receiveType, "Cheers", null);
        // Two fresh keys each take a share, leaving one of three open.
        pockets.take(id, newKey().getAddress(), null);
        pockets.take(id, newKey().getAddress(), null);
        Activity records = openRecordsFromHome(key);
        tap(records, R.id.sendTextView);
        RecyclerView given = list(records, SendFragment.class);
        // Three rows: header, the one given pocket, footer.
        await(() -> given.getAdapter().getItemCount() == 3);
        // Row 1 is the pocket itself, below the header.
        tap(row(given, 1).findViewById(R.id.itemLayout));
        Intent detail = nextStarted(records);
        assertEquals(PocketDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen finds the pocket by the id passed in this extra.
        assertEquals(id, detail.getStringExtra("EXTRA_POCKET_ID"));
        return Robolectric.buildActivity(PocketDetailActivity.class, detail).setup().get();
    }

    // ---- 1. give ------------------------------------------------------------------------------

    @Test
    public void givesAPocketFromHomeAndOpensItsShareCard() {
        Credentials key = newKey();
        Activity screen = openSendScreen(key, "Giver");
        // Read before giving so the check below measures only this pocket; the contract may
        // already hold pockets from other tests.
        BigInteger contractBefore = server.balanceOf(pockets.contract());

        // Picks the mode that splits the amount evenly, which is why each share is exactly 0.5 NEW
        // below.
        tap(screen, R.id.averageTextView);
        type(screen, R.id.amountEditText, "1.5");
        type(screen, R.id.redPackageCountEditText, "3");
        type(screen, R.id.commentEditText, "Happy new year");
        type(screen, R.id.pocketPasswordEditText, "lucky8");
        tap(screen, R.id.prepareButton);
        enterPassword();

        Intent share = nextStarted(screen);
        assertEquals(SharePocketActivity.class.getName(), share.getComponent().getClassName());
        // Index 0 is this pocket, since the fresh key has given nothing else.
        StubPockets.Pocket given = pockets.givenBy(key.getAddress()).get(0);
        assertEquals(new BigInteger("1500000000000000000"), given.total);
        assertEquals(3, given.shares.size());
        // 1.5 NEW over 3 shares: 1500000000000000000 / 3 = 500000000000000000.
        assertEquals(new BigInteger("500000000000000000"), given.shares.get(0));
        assertEquals("Happy new year", given.message);
        assertEquals("Giver", given.giverName);
        assertEquals("lucky8", given.code);
        // the contract holds the pocket and its fee; the giver paid them and the gas
        assertEquals(given.total.add(pockets.fee()), server.balanceOf(pockets.contract()).subtract(contractBefore));
        // Strictly below 5 − 1.5 = 3.5 NEW, because the fee and the gas were also taken from the
        // giver.
        assertTrue(server.balanceOf(key.getAddress()).compareTo(NEW.multiply(BigInteger.valueOf(5)).subtract(given.total)) < 0);

        // the share card gets the pocket's message and code
        Activity card = Robolectric.buildActivity(SharePocketActivity.class, share).setup().get();
        assertEquals("Happy new year", text(card, R.id.messageTextView));
        assertEquals("lucky8", text(card, R.id.codeTextView));
        assertTrue(card.findViewById(R.id.codeLayout).isShown());
    }

    // ---- 2. rules -----------------------------------------------------------------------------

    @Test
    public void rulesOpenTheRulePageOfTheServer() {
        Activity screen = openSendScreen(newKey(), "Reader");
        tap(screen, R.id.ruleTextView);
        Intent web = nextStarted(screen);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The rule page is the URL the pocket endpoints publish, passed in the "URL" extra.
        assertEquals(pockets.ruleUrl(), web.getStringExtra("URL"));
        Activity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals(screen.getString(R.string.red_pocket_rules), text(page, R.id.centerTitle));
    }

    // ---- 3. records ---------------------------------------------------------------------------

    @Test
    public void recordsListTheReceivedAndTheGivenPockets() {
        Credentials key = newKey();
        Activity screen = openSendScreen(key, "Keeper");
        // Given straight through StubPockets with type 0 in two shares and no takers, so the
        // records show it as random and "0/2".
        pockets.give(key.getAddress(), "Keeper", NEW, 2, 0, "Mine", null);
        // Takes one of four shares of 1 NEW, which the records then show as "0.25 NEW".
        pockets.take(friendsPocket(NEW, 4, null), key.getAddress(), null);

        // The give screen's menu leads to the records as well.
        shadowOf(screen).clickMenuItem(R.id.action_red_pocket_records);
        Intent intent = nextStarted(screen);
        assertEquals(RedPocketRecordsActivity.class.getName(), intent.getComponent().getClassName());
        Activity records = Robolectric.buildActivity(RedPocketRecordsActivity.class, intent).setup().get();

        RecyclerView received = list(records, ReceivedFragment.class);
        // Header, the one received pocket, footer.
        await(() -> received.getAdapter().getItemCount() == 3);
        View first = row(received, 1);
        assertEquals("Friend", text(first, R.id.nameTextView));
        assertEquals("0.25 NEW", text(first, R.id.amountTextView));
        // The header counts the received pockets: one here.
        assertEquals(String.format(records.getString(R.string.placeholder_received_pocket), 1),
                text(row(received, 0), R.id.descriptionTextView));
        tap(row(received, 1).findViewById(R.id.itemLayout));
        // Type 2 is what a received pocket's row passes to the detail screen, as the grab test
        // also shows.
        assertEquals(2, nextStarted(records).getIntExtra("EXTRA_POCKET_DETAIL_TYPE", 0));

        tap(records, R.id.sendTextView);
        RecyclerView given = list(records, SendFragment.class);
        await(() -> given.getAdapter().getItemCount() == 3);
        View mine = row(given, 1);
        assertEquals(records.getString(R.string.pocket_mode_random), text(mine, R.id.pocketReceiveTypeTextView));
        assertEquals("1 NEW", text(mine, R.id.amountTextView));
        assertTrue(text(mine, R.id.statusTextView).startsWith(records.getString(R.string.pocket_status_ongoing) + " 0/2"));
    }

    @Test
    public void theReceivedListStopsPagingAtItsLastPage() {
        Credentials key = newKey();
        // Ten friends' pockets, one share of each taken by this key.
        for (int i = 0; i < 10; i++) pockets.take(friendsPocket(NEW, 2, null), key.getAddress(), null);
        Activity records = openRecordsFromHome(key);
        RecyclerView received = list(records, ReceivedFragment.class);
        // Twelve rows: a header, ten pockets and a footer.
        await(() -> received.getAdapter().getItemCount() == 12);

        // Scrolls far past the end to make the list try to load another page.
        received.scrollBy(0, 1_000_000);
        // Row 11 is the footer, and it reports that there is nothing more to load.
        assertEquals(records.getString(R.string.footer_no_more), text(row(received, 11), R.id.footerTextView));
    }

    // ---- 4. grab from a link ------------------------------------------------------------------

    @Test
    public void grabsAPocketFromItsLinkIntoTheWallet() {
        Credentials key = newKey();
        String id = friendsPocket(NEW, 2, null);
        // Opens a session for a wallet that was never funded and has no NewID.
        Activity home = openHome(key);

        // The deep link names the red pocket dapp and the pocket; the link screen forwards it to
        // the records, which shows the grab popup.
        Activity link = Robolectric.buildActivity(DappMidActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("newpay://dapp?dapp_id=redpocket&pocket_id=" + id))).setup().get();
        Intent intent = nextStarted(link);
        assertEquals(RedPocketRecordsActivity.class.getName(), intent.getComponent().getClassName());
        Activity records = Robolectric.buildActivity(RedPocketRecordsActivity.class, intent).setup().get();

        View popup = redeemPopup(records);
        assertEquals("Friend", text(popup, R.id.nameTextView));
        assertEquals("For you", text(popup, R.id.messageTextView));
        tap(popup.findViewById(R.id.redeemButton));

        Intent detail = nextStarted(records);
        assertEquals(PocketDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Exactly half of 1 NEW, one of two shares, since the key held nothing before the grab.
        assertEquals(NEW.divide(BigInteger.valueOf(2)), server.balanceOf(key.getAddress()));
        assertEquals(2, detail.getIntExtra("EXTRA_POCKET_DETAIL_TYPE", 0));
        Activity screen = Robolectric.buildActivity(PocketDetailActivity.class, detail).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The detail's first row names the giver.
        await(() -> text(row(list, 0), R.id.nameTextView).equals("Friend"));
    }

    // ---- 5. detail ----------------------------------------------------------------------------

    @Test
    public void detailOfAGivenPocketListsItsTakers() {
        Activity screen = openDetailOfGivenPocket(newKey(), 1);
        RecyclerView takers = screen.findViewById(R.id.recyclerView);
        // Four rows: the summary at 0, the two takers at 1 and 2, and a last row.
        await(() -> takers.getAdapter().getItemCount() == 4);
        // Shown while shares remain: two of three are taken here.
        await(() -> screen.findViewById(R.id.sendContinueTextView).isShown());
        // Filled with 2 of 3 shares and 1 of 1.5 NEW taken.
        assertEquals(String.format(screen.getString(R.string.text_pocket_ongoing), 2, 3, "1", "1.5"),
                text(row(takers, 0), R.id.summaryTextView));
        assertEquals("0.5 NEW", text(row(takers, 1), R.id.redeemAmountTextView));
        assertEquals("0.5 NEW", text(row(takers, 2), R.id.redeemAmountTextView));
    }

    // ---- 6. share card ------------------------------------------------------------------------

    @Test
    public void shareCardOfAPocketIsSharedAsAPicture() {
        // Receive type 0, so the card should carry the random mark.
        Activity detail = openDetailOfGivenPocket(newKey(), 0);
        await(() -> detail.findViewById(R.id.sendContinueTextView).isShown());
        tap(detail, R.id.sendContinueTextView);
        Intent intent = nextStarted(detail);
        assertEquals(SharePocketActivity.class.getName(), intent.getComponent().getClassName());

        Activity card = Robolectric.buildActivity(SharePocketActivity.class, intent).setup().get();
        assertEquals("Me", text(card, R.id.nameTextView));
        assertEquals("Cheers", text(card, R.id.messageTextView));
        // a random pocket's card shows the random mark
        assertEquals(R.mipmap.icon_random, shadowOf(((ImageView) card.findViewById(R.id.iconFlagImageView)).getDrawable()).getCreatedFromResId());
        // The network label of this build on the card.
        assertEquals("NewPay-DevNet", text(card, R.id.envTextView));
        assertNotNull(((ImageView) card.findViewById(R.id.qrImageView)).getDrawable());

        tap(card, R.id.shareButton);
        Intent chooser = nextStarted(card);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND whose stream is the saved picture of the card.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // ---- rules and refusals -------------------------------------------------------------------

    // Taps prepare with the given form and returns the toast it shows.
    private static String prepare(Activity screen, String amount, String count, String code) {
        // Only the three fields under test are set; the rest keep what an earlier call left.
        type(screen, R.id.amountEditText, amount);
        type(screen, R.id.redPackageCountEditText, count);
        type(screen, R.id.pocketPasswordEditText, code);
        // Clears earlier toasts so the text returned comes from this tap alone.
        ShadowToast.reset();
        tap(screen, R.id.prepareButton);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void giveScreenRefusesWhatItsRulesAndTheWalletDoNotAllow() {
        Credentials key = newKey();
        Activity screen = openSendScreen(key, "Careful");
        // Kept so the check below can show that no refused tap opened a password popup.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();

        // An empty amount is refused before any other rule.
        assertEquals(screen.getString(R.string.not_null_amount), prepare(screen, "", "2", ""));
        // no share can hold the amount: a count of 0 allows at most 0 NEW
        assertEquals(String.format(screen.getString(R.string.max_pocket_amount), "100"), prepare(screen, "1", "0", ""));
        // 0.01 NEW spread over two shares is refused, naming 0.01 as the minimum.
        assertEquals(String.format(screen.getString(R.string.min_pocket_amount), "0.01"), prepare(screen, "0.01", "2", ""));
        // 101 copies is one over the limit of 100.
        assertEquals(String.format(screen.getString(R.string.text_max_copies), "100"), prepare(screen, "2", "101", ""));
        // "abc" breaks the pocket code rule, and the toast quotes that rule.
        assertEquals(String.format(screen.getString(R.string.pocket_rule_placeholder), screen.getString(R.string.pocket_code_rule)),
                prepare(screen, "1", "2", "abc"));
        // 4.99 + the fee 0.01 leave nothing for the gas
        assertEquals(screen.getString(R.string.insufficient_balance), prepare(screen, "4.99", "2", ""));
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // a wrong payment password signs nothing
        prepare(screen, "1", "2", "");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup opens on its first step; next leads to the password field.
        tap(popup.getContentView().findViewById(R.id.nextButton));
        ((EditText) popup.getContentView().findViewById(R.id.passwordEditText)).setText("wrong-password");
        tap(popup.getContentView().findViewById(R.id.confirmButton));
        // Waits for the toast that follows the failed password before checking that nothing
        // changed.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // No pocket was recorded and the balance is still exactly 5 NEW, so no gas was spent
        // either.
        assertTrue(pockets.givenBy(key.getAddress()).isEmpty());
        assertEquals(NEW.multiply(BigInteger.valueOf(5)), server.balanceOf(key.getAddress()));
    }

    @Test
    public void grabbingAPocketWithACodeNeedsItsCode() {
        Credentials key = newKey();
        // A one-share pocket locked with the code "secret".
        String id = friendsPocket(NEW, 1, "secret");
        // A fresh wallet with no NewID and no funds.
        openHome(key);
        Activity link = Robolectric.buildActivity(DappMidActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("newpay://dapp?dapp_id=redpocket&pocket_id=" + id))).setup().get();
        Activity records = Robolectric.buildActivity(RedPocketRecordsActivity.class, nextStarted(link)).setup().get();
        View popup = redeemPopup(records);
        EditText code = popup.findViewById(R.id.pocketCodeEditText);
        assertTrue(code.isShown());

        // An empty code is stopped on the field with an error, before any request.
        tap(popup.findViewById(R.id.redeemButton));
        assertEquals(records.getString(R.string.pocket_code_required), code.getError().toString());
        code.setText("guess");
        tap(popup.findViewById(R.id.redeemButton));
        // A wrong code reaches the server, which refuses it; the popup then closes and the balance
        // stays at zero.
        await(() -> "wrong pocket code".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> !popup.isShown());
        assertEquals(BigInteger.ZERO, server.balanceOf(key.getAddress()));

        // without a NewID the records offer no giving
        shadowOf(records).clickMenuItem(R.id.action_red_pocket_send);
        assertEquals(records.getString(R.string.send_pocket_need_newid), ShadowToast.getTextOfLatestToast());
    }
}
