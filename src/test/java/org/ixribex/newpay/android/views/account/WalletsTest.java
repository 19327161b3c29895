/*
 * Drives the account screens end to end under Robolectric against a stub server. Wallets are made
 * through the real create and import screens, and each step follows the intent the previous screen
 * started by rebuilding that activity from the same intent. Helpers chain Home's me tab into the
 * wallet list, that list's last row into the wallets screen with per-wallet actions, and a row's
 * export action into the wallet's page. Password prompts are answered through the application's
 * latest popup window, and confirmations through the latest AlertDialog. The repository and the
 * session holders show which wallet became current, and both holders are cleared before each test.
 */
package org.ixribex.newpay.android.views.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.ixribex.newpay.android.Screens.await;
import static org.ixribex.newpay.android.Screens.newKey;
import static org.ixribex.newpay.android.Screens.nextStarted;
import static org.ixribex.newpay.android.Screens.tab;
import static org.ixribex.newpay.android.Screens.tap;
import static org.ixribex.newpay.android.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import java.math.BigInteger;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.ixribex.newpay.android.App;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.Screens;
import org.ixribex.newpay.android.data.repository.AccountRepository;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.data.session.WalletHolder;
import org.ixribex.newpay.android.views.contact.UpdateWalletNameActivity;
import org.ixribex.newpay.android.views.contact.UpdateWalletPasswordActivity;
import org.ixribex.newpay.android.views.home.HomeActivity;
import org.ixribex.newpay.android.views.home.HomeFragment;
import org.ixribex.newpay.android.views.home.MeFragment;
import org.ixribex.newpay.android.widget.HelperEditTextLayout;
import org.ixribex.newpay.stub.StubServer;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.Keys;
import org.web3j.utils.Numeric;

/**
 * The wallets of the device: the list from the me tab, the wallets with their actions, a wallet's
 * page with its exports, renaming it and changing its password.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletsTest {

    /**
     * Every wallet the helpers create or import is locked with this one password, so the export,
     * delete and password-change steps can unlock any of them.
     */
    private static final String PASSWORD = "secret-123";

    /**
     * Kept for the whole class so tests can fund addresses on the stub chain before Home reads
     * their balances.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Screens.server();
    }

    // Each test is a fresh start of the app.
    @Before
    public void freshStart() {
        // The session holders are static singletons that outlive a single test, so without
        // clearing them a wallet or profile from the previous test would still be current.
        WalletHolder.getInstance().clear();
        ProfileHolder.getInstance().clear();
        // Sticky events would otherwise be delivered to the next test's screens as soon as they
        // subscribe.
        EventBus.getDefault().removeAllStickyEvents();
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs the activity through create, start, resume and making it visible, so its
        // views are laid out and can be tapped at once.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    // Opens the screen the activity started last, checking it is the one expected.
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Rebuilding from the recorded intent keeps its extras, such as the wallet a detail page
        // is opened for.
        return open(screen, intent);
    }

    // Creates a wallet through the create screen (the welcome screen's, which opens Home once a
    // wallet exists); it becomes the current one.
    private static String create(String name) {
        return create(open(CreateWalletActivity.class, new Intent()), name);
    }

    /**
     * Fills all three fields with the same password so the confirmation always matches, then taps
     * create. Only the start of Home is checked; the caller opens Home itself if it needs it.
     */
    private static String create(Activity create, String name) {
        ((HelperEditTextLayout) create.findViewById(R.id.walletNameLayout)).setText(name);
        ((HelperEditTextLayout) create.findViewById(R.id.passwordLayout)).setText(PASSWORD);
        ((HelperEditTextLayout) create.findViewById(R.id.confirmPasswordLayout)).setText(PASSWORD);
        tap(create, R.id.create_account_button);
        assertEquals(HomeActivity.class.getName(), nextStarted(create).getComponent().getClassName());
        // After a successful create the repository reports the new wallet as current, so its
        // address is what the caller gets back.
        return new AccountRepository(App.getContext()).getAddress();
    }

    // Imports the key through the import screen, then opens Home as the app does.
    private static Activity importAndOpenHome(Credentials key) {
        return importAndOpenHome(open(ImportWalletActivity.class, new Intent()), key);
    }

    /**
     * Selects private-key mode before filling the content field, then imports with the shared
     * password and opens the Home screen that the import started.
     */
    private static Activity importAndOpenHome(Activity importScreen, Credentials key) {
        tap(importScreen, R.id.privateKeyRadioButton);
        ((EditText) importScreen.findViewById(R.id.contentEditText))
                .setText(Numeric.toHexStringNoPrefixZeroPadded(key.getEcKeyPair().getPrivateKey(), 64));
        ((EditText) importScreen.findViewById(R.id.passwordEditText)).setText(PASSWORD);
        tap(importScreen, R.id.importButton);
        return follow(importScreen, HomeActivity.class);
    }

    // Home's me tab, then its wallet row.
    private static WalletsListActivity openList(Activity home) {
        // The bottom bar's me entry is tapped first so the MeFragment is shown; its wallet row
        // then starts the wallet list.
        tap(home.findViewById(R.id.bottomLayout).findViewById(R.id.meLinearLayout));
        tap(tab(home, MeFragment.class).findViewById(R.id.walletLinearLayout));
        // The list is followed from Home, because Home's activity is the one that recorded the
        // start.
        return follow(home, WalletsListActivity.class);
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.walletsRecyclerView);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first lets the RecyclerView bind a row that may be off screen. The main looper
        // is advanced 100 ms at a time until a holder exists for that position, because binding
        // happens in posted layout passes.
        list.scrollToPosition(position);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // The row of the wallets screen (or the list) that shows this address or name.
    private static View rowOf(RecyclerView list, int textId, String text) {
        // Walks every adapter position, binding each row in turn. Rows that lack the searched
        // view, such as a row of another layout, are skipped. Matching ignores case, so an address
        // given in another hex case still finds its row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row.findViewById(textId) != null && text.equalsIgnoreCase(text(row, textId))) return row;
        }
        // Putting the searched text in the message shows which wallet was missing.
        throw new AssertionError("no row " + text);
    }

    // The list's last row opens the wallets with their actions.
    private static WalletsActivity openWallets(Activity home) {
        WalletsListActivity walletsList = openList(home);
        RecyclerView list = list(walletsList);
        // In the wallet list, the extra row after the wallets opens the wallets screen. With two
        // wallets it sits at position 2.
        View manage = row(list, list.getAdapter().getItemCount() - 1);
        assertTrue(manage.isShown());
        manage.performClick();
        WalletsActivity wallets = follow(walletsList, WalletsActivity.class);
        // The wallets screen fills its list asynchronously, so the helper waits for rows before
        // any of them is searched.
        await(() -> list(wallets).getAdapter().getItemCount() > 0);
        return wallets;
    }

    // A wallet's export action opens its page.
    private static WalletDetailActivity openDetail(Activity home, String address) {
        WalletsActivity wallets = openWallets(home);
        tap(rowOf(list(wallets), R.id.address, address).findViewById(R.id.export_action));
        return follow(wallets, WalletDetailActivity.class);
    }

    // The password popup the screen shows last, answered with this password.
    private static void answerPassword(String password) {
        // Robolectric records popup windows on the application shadow. The latest one is the
        // prompt the last action opened, and it must still be showing, not merely have been
        // created.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no password popup", popup);
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.passwordEditText)).setText(password);
        tap(popup.getContentView().findViewById(R.id.confirmButton));
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only the positive button is used, since every confirmation in these tests is accepted.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    // The exported text shown after the password, or null when an error toast came instead.
    private static String exported(WalletDetailActivity detail, int rowId, String password) {
        // The toast record is reset and the current dialog is remembered, so only a toast or a new
        // AlertDialog raised by this export ends the wait. Without this, a dialog from an earlier
        // export on the same page would end it at once.
        ShadowToast.reset();
        Object before = ShadowDialog.getLatestDialog();
        tap(detail, rowId);
        answerPassword(password);
        // && binds tighter than ||, so the wait ends on any toast, or on a dialog that differs
        // from the remembered one and is an AlertDialog.
        await(() -> ShadowToast.getLatestToast() != null
                || ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        if (ShadowToast.getLatestToast() != null) return null;
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The exported text is read from the dialog's standard message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    // ---- 1. the wallet list -------------------------------------------------------------------

    @Test
    public void listShowsEachWalletWithItsBalanceAndATapOpensHomeWithIt() {
        String daily = create("Daily");
        Credentials key = newKey();
        // 2500000000000000000 base units must show as "2.5 NEW", so the displayed balance is the
        // amount divided by 10^18.
        server.fund(key.getAddress(), new BigInteger("2500000000000000000"));
        Activity home = importAndOpenHome(key);
        View wallet = tab(home, HomeFragment.class);
        await(() -> text(wallet, R.id.availableBalanceTextView).equals("2.5 NEW"));

        WalletsListActivity walletsList = openList(home);
        RecyclerView list = list(walletsList);
        // Three rows: the created wallet, the imported one, and the row that opens the wallets
        // screen.
        await(() -> list.getAdapter().getItemCount() == 3);
        // The created wallet comes first and has no funds, so it shows "0 NEW"; the funded,
        // imported one follows it.
        assertEquals("Daily", text(row(list, 0), R.id.walletTextView));
        assertEquals("0 NEW", text(row(list, 0), R.id.walletBalanceTextView));
        assertEquals("2.5 NEW", text(row(list, 1), R.id.walletBalanceTextView));

        // Tapping a wallet row makes it current in both the repository and the session holder
        // before Home opens with it.
        tap(row(list, 0));
        Activity dailyHome = follow(walletsList, HomeActivity.class);
        assertEquals(daily, new AccountRepository(App.getContext()).getAddress());
        assertEquals(daily, WalletHolder.getInstance().getWallet().address);
        View dailyTab = tab(dailyHome, HomeFragment.class);
        await(() -> text(dailyTab, R.id.summaryWalletNameTextView).equals("Daily"));
    }

    // An imported wallet has no stored name: Home shows none, as the list does.
    @Test
    public void importedWalletWithoutANameShowsNoNameOnHome() {
        View wallet = tab(importAndOpenHome(newKey()), HomeFragment.class);
        assertEquals("", text(wallet, R.id.summaryWalletNameTextView));
    }

    // The wallets screen creates or imports another wallet: it becomes the current one on Home
    // and is listed beside the first.
    @Test
    public void walletsScreenCreatesAndImportsAnotherWallet() {
        Activity home = importAndOpenHome(newKey());
        WalletsActivity wallets = openWallets(home);
        tap(wallets, R.id.action_create);
        // The create screen is started from the wallets screen. create() only checks that Home was
        // started, so Home is opened here by hand.
        String travel = create(follow(wallets, CreateWalletActivity.class), "Travel");
        Activity travelHome = open(HomeActivity.class, new Intent());
        assertEquals(travel, WalletHolder.getInstance().getWallet().address);
        assertEquals("Travel", text(tab(travelHome, HomeFragment.class), R.id.summaryWalletNameTextView));

        WalletsActivity again = openWallets(travelHome);
        // Two wallets give two rows here, because this screen has no extra row, unlike the wallet
        // list.
        await(() -> list(again).getAdapter().getItemCount() == 2);
        tap(again, R.id.action_import);
        Credentials key = newKey();
        importAndOpenHome(follow(again, ImportWalletActivity.class), key);
        assertTrue(key.getAddress().equalsIgnoreCase(new AccountRepository(App.getContext()).getAddress()));
        // A fresh Home is opened so the wallets screen is built again and lists the third wallet.
        RecyclerView list = list(openWallets(open(HomeActivity.class, new Intent())));
        await(() -> list.getAdapter().getItemCount() == 3);
    }

    // ---- 2. the wallets with their actions ----------------------------------------------------

    @Test
    public void walletActionsSetTheDefaultExportAndDelete() {
        String daily = create("Daily");
        Credentials key = newKey();
        // Created after the key is made but before it is imported, so the imported key still ends
        // up as the current wallet.
        String other = create("Other");
        Activity home = importAndOpenHome(key);
        WalletsActivity wallets = openWallets(home);
        RecyclerView list = list(wallets);
        // One row per wallet: Daily, Other and the imported key.
        assertEquals(3, list.getAdapter().getItemCount());

        // the current wallet is the checked one, and it cannot be deleted while others are left
        View current = rowOf(list, R.id.address, key.getAddress());
        assertTrue(((RadioButton) current.findViewById(R.id.default_action)).isChecked());
        assertEquals(View.GONE, current.findViewById(R.id.delete_action).getVisibility());
        assertFalse(((RadioButton) rowOf(list, R.id.address, daily).findViewById(R.id.default_action)).isChecked());

        // export opens the wallet's page
        tap(rowOf(list, R.id.address, daily).findViewById(R.id.export_action));
        Intent detail = nextStarted(wallets);
        assertEquals(WalletDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The page receives the wallet as a parcelable extra under "wallet", and its address must
        // be Daily's.
        assertEquals(daily, detail.<org.ixribex.newpay.android.data.entity.common.Wallet>getParcelableExtra("wallet").address);

        // delete asks to confirm, then the password; a wrong one keeps the wallet
        tap(rowOf(list, R.id.address, other).findViewById(R.id.delete_action));
        confirm();
        // With the wrong password a toast appears and the list keeps all three rows.
        answerPassword("wrong-pass");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(3, list.getAdapter().getItemCount());
        tap(rowOf(list, R.id.address, other).findViewById(R.id.delete_action));
        confirm();
        answerPassword(PASSWORD);
        await(() -> list.getAdapter().getItemCount() == 2);
        // Both remaining positions are checked, so the deleted address appears in neither.
        for (int i = 0; i < 2; i++) assertFalse(other.equalsIgnoreCase(text(row(list, i), R.id.address)));

        // set as default makes the wallet current and opens Home with it
        tap(rowOf(list, R.id.address, daily).findViewById(R.id.address));
        Intent homeIntent = nextStarted(wallets);
        assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());
        assertEquals(daily, new AccountRepository(App.getContext()).getAddress());
        assertEquals(daily, WalletHolder.getInstance().getWallet().address);
        // The wallets screen finishes itself once Home is started.
        assertTrue(wallets.isFinishing());
    }

    // ---- 3. a wallet's page -------------------------------------------------------------------

    @Test
    public void walletPageExportsTheKeyKeystoreAndMnemonicWithThePassword() {
        String daily = create("Daily");
        Activity home = open(HomeActivity.class, new Intent());
        WalletDetailActivity detail = openDetail(home, daily);

        String key = exported(detail, R.id.exportPrivateKeyTextView, PASSWORD);
        // The exported key is checked by deriving its public key and address and comparing them
        // with the wallet's address, so a key that only looks valid would fail.
        assertEquals(daily, "0x" + Keys.getAddress(Credentials.create(key).getEcKeyPair().getPublicKey()));
        String keystore = exported(detail, R.id.exportKeyStoreTextView, PASSWORD);
        // The keystore text must contain the wallet's address without its 0x prefix.
        assertTrue(keystore, keystore.contains(Numeric.cleanHexPrefix(daily)));
        String mnemonic = exported(detail, R.id.exportMnemonicTextView, PASSWORD);
        // The mnemonic must be twelve space-separated words.
        assertEquals(12, mnemonic.split(" ").length);
    }

    @Test
    public void walletPageRefusesAWrongPasswordAndDeletesTheLastWalletToTheWelcomeScreen() {
        String daily = create("Daily");
        Activity home = open(HomeActivity.class, new Intent());
        WalletDetailActivity detail = openDetail(home, daily);

        // A wrong password raises a toast and no dialog, so exported() returns null.
        assertNull(exported(detail, R.id.exportPrivateKeyTextView, "wrong-pass"));

        tap(detail, R.id.deleteWalletTextView);
        confirm();
        answerPassword(PASSWORD);
        // Deleting from the page returns to the wallet list. Because Daily was the only wallet,
        // the repository has no current address left, and the list sends the user on to the
        // welcome screen and finishes.
        WalletsListActivity walletsList = follow(detail, WalletsListActivity.class);
        assertNull(new AccountRepository(App.getContext()).getAddress());
        assertEquals(WelcomeActivity.class.getName(), nextStarted(walletsList).getComponent().getClassName());
        assertTrue(walletsList.isFinishing());
    }

    // ---- 4. renaming --------------------------------------------------------------------------

    @Test
    public void renamedWalletShowsItsNameInTheListAndOnHome() {
        String daily = create("Daily");
        Activity home = open(HomeActivity.class, new Intent());
        WalletDetailActivity detail = openDetail(home, daily);
        tap(detail, R.id.updateNameTextView);
        UpdateWalletNameActivity rename = follow(detail, UpdateWalletNameActivity.class);
        EditText name = rename.findViewById(R.id.walletNameEdittext);
        // The rename screen opens with the stored name already filled in.
        assertEquals("Daily", name.getText().toString());

        // a blank name is refused
        name.setText("   ");
        tap(rename, R.id.confirm_button);
        // Three spaces count as blank, so the name is trimmed before the check, and the screen
        // stays open.
        assertEquals(rename.getString(R.string.wallet_name_required), ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());

        // The padding is dropped, which is why the list and Home both show "Travel".
        name.setText(" Travel ");
        tap(rename, R.id.confirm_button);
        assertTrue(rename.isFinishing());
        RecyclerView list = list(openList(home));
        // Two rows: the single wallet and the row that opens the wallets screen.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Travel", text(row(list, 0), R.id.walletTextView));
        View wallet = tab(open(HomeActivity.class, new Intent()), HomeFragment.class);
        await(() -> text(wallet, R.id.summaryWalletNameTextView).equals("Travel"));
    }

    // ---- 5. changing the password -------------------------------------------------------------

    @Test
    public void passwordChangeChecksTheOldOneAndTheNewOneUnlocksTheWallet() {
        String daily = create("Daily");
        Activity home = open(HomeActivity.class, new Intent());
        WalletDetailActivity detail = openDetail(home, daily);
        tap(detail, R.id.updatePasswordTextView);
        UpdateWalletPasswordActivity change = follow(detail, UpdateWalletPasswordActivity.class);
        EditText old = change.findViewById(R.id.oldPasswordEdittext);
        EditText fresh = change.findViewById(R.id.newPasswordEdittext);
        EditText again = change.findViewById(R.id.confirmNewPasswordEdittext);

        // the repeat must match
        old.setText(PASSWORD);
        fresh.setText("new-pass-1");
        again.setText("new-pass-2");
        tap(change, R.id.confirm_button);
        // The mismatch is caught on the screen itself, so the toast is there right after the tap,
        // with no wait.
        assertEquals(change.getString(R.string.password_not_match), ShadowToast.getTextOfLatestToast());

        // a wrong old password is refused by the key store
        ShadowToast.reset();
        old.setText("wrong-pass");
        again.setText("new-pass-1");
        tap(change, R.id.confirm_button);
        // The wrong old password is reported asynchronously, so the toast is awaited, and the
        // screen stays open.
        await(() -> ShadowToast.getLatestToast() != null);
        assertFalse(change.isFinishing());

        old.setText(PASSWORD);
        tap(change, R.id.confirm_button);
        // The change completes asynchronously, and the screen finishing marks it as done.
        await(change::isFinishing);
        assertEquals(change.getString(R.string.password_changed), ShadowToast.getTextOfLatestToast());
        // On the page opened before the change, the old password no longer unlocks the export and
        // the new one does.
        assertNull(exported(detail, R.id.exportPrivateKeyTextView, PASSWORD));
        assertNotNull(exported(detail, R.id.exportPrivateKeyTextView, "new-pass-1"));
    }
}
