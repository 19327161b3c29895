/*
 * Drives the wallet's transfer screens under Robolectric against the server from Screens. Each
 * test funds a fresh key, opens Home, reaches a screen either by tapping a shortcut or by building
 * the activity from an Intent, fills its fields, and then checks balances and the recorded
 * transactions on the server. All tests share one static server started once per class, and the
 * @Before step empties WalletHolder so each test's wallet is the one it opened. The popup helpers
 * read the popup Robolectric recorded most recently, so they must run after a screen has shown its
 * confirm popup. Fees are checked as gas units times price in wei, using NEW and GWEI as the
 * powers of ten that convert between them.
 */
package org.ixribex.newpay.android.views.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.Screens;
import org.ixribex.newpay.android.data.session.WalletHolder;
import org.ixribex.newpay.android.utils.AddressUtils;
import org.ixribex.newpay.android.views.contact.AddressBookActivity;
import org.ixribex.newpay.android.views.home.HomeFragment;
import org.ixribex.newpay.android.views.intro.WebViewActivity;
import org.ixribex.newpay.android.views.user.NewidBarcodeActivity;
import org.ixribex.newpay.android.widget.HelperEditTextLayout;
import org.ixribex.newpay.stub.StubServer;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.Credentials;
import org.web3j.utils.Numeric;

/**
 * Sending from Home's shortcuts (the send screen, its gas settings and password popup, the
 * confirmation screen), receiving, scanning and sending to the DEX, against the stand-in chain.
 */
@RunWith(RobolectricTestRunner.class)
public class SendTest {

    /**
     * Wei in one NEW: an amount typed as "1.5" is checked on the server as 1.5 × 10^18, which is
     * 1500000000000000000.
     */
    private static final BigInteger NEW = BigInteger.TEN.pow(18);
    /**
     * Wei in one gwei: a gas price of 1 in the settings screen means 10^9 wei per gas unit.
     */
    private static final BigInteger GWEI = BigInteger.TEN.pow(9);

    /**
     * Set once in startServer and shared by every test in the class; each test makes new keys, so
     * balances left by other tests do not mix in.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Screens.server();
    }

    // The session keeps the wallet an earlier test made current.
    @Before
    public void forgetWallet() {
        WalletHolder.getInstance().clear();
    }

    // Imports the funded key through the import screen and opens Home as the app does.
    private static Activity openHome(Credentials key, BigInteger wei) {
        // Credits the key's address on the server before Home opens; wei may be zero, as the
        // receive and scan tests pass.
        server.fund(key.getAddress(), wei);
        return Screens.openHome(key);
    }

    // Taps a shortcut of Home's wallet tab and starts the screen it opens.
    private static <T extends Activity> T shortcut(Activity home, int id, Class<T> screen) {
        // The id is looked up inside the wallet tab's view returned by tab(), and the Intent Home
        // then fired is taken with nextStarted.
        tap(tab(home, HomeFragment.class).findViewById(id));
        Intent intent = nextStarted(home);
        // Fails if the shortcut opened a different screen, before any attempt to build it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Robolectric only records a started Intent; building the activity from it and calling
        // setup() runs its lifecycle so its views exist.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Writes through the HelperEditTextLayout found by the layout id; the cast fails if the id
     * names any other view type.
     */
    private static void type(Activity activity, int layoutId, String text) {
        ((HelperEditTextLayout) activity.findViewById(layoutId)).setText(text);
    }

    // What the field's helper line (its last row) says under it.
    private static String helper(Activity activity, int layoutId) {
        // Reads child index 2 of the layout as a TextView; if the layout's children change order,
        // this cast or the text it returns changes with them.
        return ((TextView) ((ViewGroup) activity.findViewById(layoutId)).getChildAt(2)).getText().toString();
    }

    private static PopupWindow popup() {
        // Returns the popup Robolectric recorded most recently for the application, or null if
        // none was shown, which the refusal test relies on; it may already be dismissed, so
        // callers also check isShowing().
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String popupText(int id) {
        // Looks the id up in the latest popup's content, so callers must first await a showing
        // popup or this throws on null.
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
    }

    // The confirm popup is up: "next" shows the password panel, whose confirm signs and sends.
    private static void confirmWithPassword(String password) {
        // Every step below reaches into the popup's content view, so the popup must already be up.
        assertTrue("no confirm popup", popup() != null && popup().isShowing());
        View content = popup().getContentView();
        // The password panel only appears after "next", so this tap has to come before the
        // password field and confirm button are used.
        tap(content.findViewById(R.id.nextButton));
        ((EditText) content.findViewById(R.id.passwordEditText)).setText(password);
        // Signing and sending finish asynchronously, so callers afterwards await the screen
        // finishing or a toast.
        tap(content.findViewById(R.id.confirmButton));
    }

    private static JsonObject lastTransaction() {
        java.util.List<JsonObject> all = server.chain().transactions();
        // The newest transaction is the last element; with none recorded this throws
        // IndexOutOfBoundsException, so call it only after a send.
        return all.get(all.size() - 1);
    }

    @Test
    public void sendFromHomeMovesTheBalanceWithTheRemark() {
        Credentials key = newKey();
        String receiver = newKey().getAddress();
        // Three NEW in wei, so the send screen should show a balance of 3.
        Activity home = openHome(key, NEW.multiply(BigInteger.valueOf(3)));
        Activity send = shortcut(home, R.id.sendLinearLayout, SendActivity.class);
        // The balance loads asynchronously, so the test waits for the label before typing.
        await(() -> text(send, R.id.availableBalanceTextView).equals("Available balance: 3 NEW"));

        // The receiver is typed in NewId form, yet the popup shows the hex address, so the screen
        // converts between the two.
        type(send, R.id.sentToLayout, AddressUtils.toNewId(receiver));
        type(send, R.id.amountLayout, "1.5");
        type(send, R.id.RemarkLayout, "lunch");
        tap(send, R.id.nextButton);
        await(() -> popup() != null && popup().isShowing());
        assertEquals("1.5 NEW", popupText(R.id.amountTextView));
        assertEquals(Numeric.prependHexPrefix(receiver), popupText(R.id.toTextView));
        confirmWithPassword(PASSWORD);
        await(send::isFinishing);

        assertEquals("Transaction sent", ShadowToast.getTextOfLatestToast());
        // 1.5 NEW arrives as 1.5 × 10^18 wei; the receiver pays no fee.
        assertEquals(new BigInteger("1500000000000000000"), server.balanceOf(receiver));
        JsonObject tx = lastTransaction();
        // The remark travels as the transaction's input data, and decoding that hex as UTF-8 gives
        // back "lunch".
        assertEquals("lunch", new String(Numeric.hexStringToByteArray(tx.get("input").getAsString()), StandardCharsets.UTF_8));
        // the fee is the gas of the transfer and its 5 bytes of remark at the node's price
        BigInteger fee = BigInteger.valueOf(21000 + 5 * 68).multiply(GWEI);
        // Worked: 3 × 10^18 − 1.5 × 10^18 − 21,340 × 10^9 = 1,499,978,660,000,000,000 wei, which
        // is 1.49997866 NEW; this is why Home's label is only checked to start with 1.4999.
        assertEquals(NEW.multiply(BigInteger.valueOf(3)).subtract(new BigInteger("1500000000000000000")).subtract(fee),
                server.balanceOf(key.getAddress()));
        // both balances show the change: Home's, and the receiver's on its own send screen
        await(() -> ((TextView) tab(home, HomeFragment.class).findViewById(R.id.availableBalanceTextView)).getText().toString()
                .startsWith("1.4999"));
        // A send screen given the receiver's Wallet as EXTRA_WALLET shows that wallet's balance
        // instead of the current wallet's.
        Intent receiversSend = new Intent().putExtra(AddressBookActivity.EXTRA_WALLET,
                new org.ixribex.newpay.android.data.entity.common.Wallet(receiver));
        Activity other = Robolectric.buildActivity(SendActivity.class, receiversSend).setup().get();
        await(() -> text(other, R.id.availableBalanceTextView).equals("Available balance: 1.5 NEW"));
    }

    @Test
    public void sendRefusesABadAddressAnEmptyAmountAndMoreThanTheBalance() {
        Credentials key = newKey();
        // One NEW, so the 1.01 typed below is more than the balance.
        Activity home = openHome(key, NEW);
        Activity send = shortcut(home, R.id.sendLinearLayout, SendActivity.class);
        await(() -> text(send, R.id.availableBalanceTextView).equals("Available balance: 1 NEW"));

        // Each tap fixes one field and expects the next check's message, starting with an address
        // too short to be valid.
        type(send, R.id.sentToLayout, "0x1234");
        tap(send, R.id.nextButton);
        assertEquals("Invalid address", helper(send, R.id.sentToLayout));
        type(send, R.id.sentToLayout, newKey().getAddress());
        tap(send, R.id.nextButton);
        assertEquals("Please enter an amount", helper(send, R.id.amountLayout));
        type(send, R.id.amountLayout, "1.01");
        tap(send, R.id.nextButton);
        assertEquals("Insufficient balance", helper(send, R.id.amountLayout));
        // None of the three taps got past the checks, so no popup was ever recorded.
        assertNull(popup());

        // "all" is the balance less a transfer's fee at 1 gwei; a contact picked fills the receiver
        tap(send, R.id.sendAllTextView);
        // Worked: 1 NEW − 21,000 gas × 1 gwei = 1 − 0.000021 = 0.999979.
        assertEquals("0.999979", ((HelperEditTextLayout) send.findViewById(R.id.amountLayout)).getEditText());
        tap(send, R.id.friendsButton);
        Intent book = nextStarted(send);
        assertEquals(AddressBookActivity.class.getName(), book.getComponent().getClassName());
        String friend = newKey().getAddress();
        // The address book's answer is delivered by hand as an OK result carrying EXTRA_ADDRESS.
        shadowOf(send).receiveResult(book, Activity.RESULT_OK, new Intent().putExtra(AddressBookActivity.EXTRA_ADDRESS, friend));
        assertEquals(friend, ((HelperEditTextLayout) send.findViewById(R.id.sentToLayout)).getEditText());
    }

    @Test
    public void gasSettingsSetThePriceAndLimitTheSendUses() {
        Credentials key = newKey();
        String receiver = newKey().getAddress();
        Activity home = openHome(key, NEW);
        Activity send = shortcut(home, R.id.sendLinearLayout, SendActivity.class);
        await(() -> text(send, R.id.availableBalanceTextView).equals("Available balance: 1 NEW"));
        type(send, R.id.sentToLayout, receiver);
        type(send, R.id.amountLayout, "0.5");
        tap(send, R.id.nextButton);
        await(() -> popup() != null && popup().isShowing());
        // 21,000 gas at 1 gwei is 21,000 × 10^9 wei, or 0.000021 NEW; with no remark there is no
        // extra gas.
        assertEquals("0.000021 NEW", popupText(R.id.feeTextView));

        // Tapping the fee inside the popup starts the gas settings screen.
        tap(popup().getContentView().findViewById(R.id.feeTextView));
        Intent gasIntent = nextStarted(send);
        Activity gas = Robolectric.buildActivity(GasSettingsActivity.class, gasIntent).setup().get();
        // The settings open with the defaults: a price of 1 in gwei and a limit of 21000 gas
        // units.
        assertEquals("1", text(gas, R.id.gasPriceEditText));
        assertEquals("21000", text(gas, R.id.gasLimitEditText));
        // an empty price is refused
        ((EditText) gas.findViewById(R.id.gasPriceEditText)).setText("");
        tap(gas, R.id.saveButton);
        // An empty price gets the invalid-gas toast, and the screen stays open.
        assertEquals(gas.getString(R.string.invalid_gas), ShadowToast.getTextOfLatestToast());
        assertFalse(gas.isFinishing());
        ((EditText) gas.findViewById(R.id.gasPriceEditText)).setText("3");
        ((EditText) gas.findViewById(R.id.gasLimitEditText)).setText("30000");
        // The max fee follows the fields: 3 gwei × 30,000 = 90,000 gwei = 0.00009 NEW.
        assertEquals("0.00009 NEW", text(gas, R.id.maxFeeTextView));
        tap(gas, R.id.saveButton);
        assertTrue(gas.isFinishing());

        // Robolectric does not pass results between activities, so the gas screen's own result
        // code and Intent are handed to the send screen here.
        shadowOf(send).receiveResult(gasIntent, shadowOf(gas).getResultCode(), shadowOf(gas).getResultIntent());
        // The popup's fee must show the new settings before confirming.
        await(() -> popup().isShowing() && popupText(R.id.feeTextView).equals("0.00009 NEW"));
        confirmWithPassword(PASSWORD);
        await(send::isFinishing);
        JsonObject tx = lastTransaction();
        // The chain stores the price and limit as hex quantities, so the expected 3 × 10^9 wei and
        // 30000 are encoded the same way.
        assertEquals(Numeric.encodeQuantity(GWEI.multiply(BigInteger.valueOf(3))), tx.get("gasPrice").getAsString());
        assertEquals(Numeric.encodeQuantity(BigInteger.valueOf(30000)), tx.get("gas").getAsString());
        assertEquals(new BigInteger("500000000000000000"), server.balanceOf(receiver));
    }

    @Test
    public void confirmationSendsWithTheWalletPasswordAndRefusesAWrongOne() {
        Credentials key = newKey();
        String receiver = newKey().getAddress();
        openHome(key, NEW);
        // ConfirmationActivity is built directly from receiver and amount extras; the sender is
        // the wallet Home made current.
        Intent intent = new Intent().putExtra(ConfirmationActivity.TO_ADDRESS, receiver)
                .putExtra(ConfirmationActivity.AMOUNT, "0.25");
        Activity confirm = Robolectric.buildActivity(ConfirmationActivity.class, intent).setup().get();
        // The fee is fetched asynchronously, so the test waits for it.
        await(() -> text(confirm, R.id.feeTextView).equals("0.000021 NEW"));
        assertEquals("0.25 NEW", text(confirm, R.id.amountTextView));
        assertEquals(key.getAddress(), text(confirm, R.id.fromAddressTextView));

        tap(confirm, R.id.confirmButton);
        // A wrong password first: the test expects a toast, an open screen and no value moved.
        confirmWithPassword("not-the-password");
        await(() -> "Invalid password provided".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(confirm.isFinishing());
        assertEquals(BigInteger.ZERO, server.balanceOf(receiver));

        tap(confirm, R.id.confirmButton);
        confirmWithPassword(PASSWORD);
        await(confirm::isFinishing);
        // After the right password the screen returns RESULT_OK, with the hash of the chain's
        // newest transaction as TX_HASH.
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals(lastTransaction().get("hash").getAsString(),
                shadowOf(confirm).getResultIntent().getStringExtra(ConfirmationActivity.TX_HASH));
        // 0.25 NEW is 2.5 × 10^17 wei.
        assertEquals(new BigInteger("250000000000000000"), server.balanceOf(receiver));
    }

    @Test
    public void receiveShowsTheWalletsAddressToBePaid() {
        Credentials key = newKey();
        // Showing the address needs no funds, so the wallet is funded with zero.
        Activity home = openHome(key, BigInteger.ZERO);
        Activity receive = shortcut(home, R.id.receiveLinearLayout, NewidBarcodeActivity.class);
        // The receive screen shows the current wallet's address in NewId form.
        assertEquals(AddressUtils.toNewId(key.getAddress()), text(receive, R.id.addressTextView));
    }

    // The scanner is a device: the test hands back what it read, as its screen would.
    private static Intent scan(Activity home, String contents) {
        tap(tab(home, HomeFragment.class).findViewById(R.id.scanLinearLayout));
        Intent scanner = nextStarted(home);
        // Home asks for the scanner by this Intent action rather than by a class, so the action is
        // what gets checked.
        assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
        // The contents go back under SCAN_RESULT as an OK result, and Home acts on them.
        shadowOf(home).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
        // Whatever Home started in response to the scan, or null if it started nothing.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void scansLandWhereHomeSendsThem() {
        Activity home = openHome(newKey(), BigInteger.ZERO);
        String payee = AddressUtils.toNewId(newKey().getAddress());

        // A newton: URI with a NewId and an amount query opens SendActivity with both fields
        // already filled.
        Intent pay = scan(home, "newton:" + payee + "?amount=2.5");
        assertEquals(SendActivity.class.getName(), pay.getComponent().getClassName());
        Activity send = Robolectric.buildActivity(SendActivity.class, pay).setup().get();
        assertEquals(payee, ((HelperEditTextLayout) send.findViewById(R.id.sentToLayout)).getEditText());
        assertEquals("2.5", ((HelperEditTextLayout) send.findViewById(R.id.amountLayout)).getEditText());

        // A web link opens in the in-app web view, with the link passed as URL.
        Intent web = scan(home, "https://example.org/pay");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/pay", web.getStringExtra("URL"));

        String bnbAddress = newKey().getAddress();
        // A bare hex address opens the DEX send screen for BNB, carrying that address.
        Intent dex = scan(home, bnbAddress);
        assertEquals(SendToDEXActivity.class.getName(), dex.getComponent().getClassName());
        assertEquals(bnbAddress, dex.getStringExtra("EXTRA_DEX_ADDRESS"));
        assertEquals("BNB", dex.getStringExtra("SYMBOL"));

        // a hep link that only opens the DApp starts nothing from Home
        assertNull(scan(home, "hep://dapp-1/?action=hep.open"));
        // an unreadable payment code says nothing was scanned
        assertNull(scan(home, "NEWnot-an-address"));
        // This runs after the last scan, so the toast comes from the unreadable code.
        assertEquals(home.getString(R.string.no_address_scaned), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendToDexPaysTheDepositAddressWithTheReceivingAddress() {
        Credentials key = newKey();
        Activity home = openHome(key, NEW.multiply(BigInteger.valueOf(2)));
        String bnbAddress = newKey().getAddress();
        // Goes through scan() so the DEX screen gets the same extras Home puts on it.
        Activity dex = Robolectric.buildActivity(SendToDEXActivity.class, scan(home, bnbAddress)).setup().get();
        // The deposit address and the balance both load asynchronously.
        await(() -> text(dex, R.id.dexAddressTextView).startsWith("0x")
                && text(dex, R.id.availableBalanceTextView).equals("Available balance: 2 NEW"));
        // The deposit address is only known from the screen, so it is read here and its balance is
        // checked at the end.
        String deposit = text(dex, R.id.dexAddressTextView);
        // The scanned address fills the receiving-address field.
        assertEquals(bnbAddress, text(dex, R.id.receiveAddressEditText));

        tap(dex, R.id.nextButton);
        // With no amount, "next" gives a toast instead of a popup.
        assertEquals(dex.getString(R.string.not_null_amount), ShadowToast.getTextOfLatestToast());
        ((EditText) dex.findViewById(R.id.amountEditText)).setText("1");
        tap(dex, R.id.nextButton);
        await(() -> popup() != null && popup().isShowing());
        confirmWithPassword(PASSWORD);
        await(dex::isFinishing);
        // The deposit address gets the full 1 NEW, which is 10^18 wei.
        assertEquals(NEW, server.balanceOf(deposit));
        // The receiving address travels as the transaction's input data, as UTF-8 text.
        assertEquals(bnbAddress, new String(Numeric.hexStringToByteArray(lastTransaction().get("input").getAsString()),
                StandardCharsets.UTF_8));
    }

    @Test
    public void paySuccessShowsTheAddressesAndAmountItIsGiven() {
        // PaySuccessActivity needs no server: it shows the extras it is given, adding the NEW unit
        // to the amount.
        Intent intent = new Intent().putExtra("ADDRESS", "0xfrom").putExtra("TO_ADDRESS", "0xto").putExtra("AMOUNT", "1.25");
        Activity done = Robolectric.buildActivity(PaySuccessActivity.class, intent).setup().get();
        assertEquals("1.25 NEW", text(done, R.id.amountTextView));
        assertEquals("0xfrom", text(done, R.id.fromAddressTextView));
        assertEquals("0xto", text(done, R.id.toAddressTextView));
        tap(done, R.id.doneButton);
        assertTrue(done.isFinishing());
        // Tapping done finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
    }
}
