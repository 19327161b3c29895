/*
 * Drives the NEW cash card screen end to end under Robolectric. Each test imports a wallet through
 * the shared Screens helpers (one test skips this), issues a funded card on the shared server and
 * wraps it in an NFC Tag with CashCard.tag. read then starts NewCashActivity with a
 * tech-discovered intent carrying that tag. The tests poll views, dialogs and toasts with await,
 * because the screen loads its data asynchronously, and they check the server's balances after a
 * sweep. The server is fetched once for the class, and each tag gets a new UID from the static
 * counter.
 */
package org.ixribex.newpay.android.views.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.ixribex.newpay.android.Screens.await;
import static org.ixribex.newpay.android.Screens.importKey;
import static org.ixribex.newpay.android.Screens.newKey;
import static org.ixribex.newpay.android.Screens.nextStarted;
import static org.ixribex.newpay.android.Screens.tap;
import static org.ixribex.newpay.android.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import java.math.BigInteger;
import java.util.List;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.Screens;
import org.ixribex.newpay.android.utils.AddressUtils;
import org.ixribex.newpay.android.views.account.CreateWalletActivity;
import org.ixribex.newpay.android.views.account.ImportWalletActivity;
import org.ixribex.newpay.android.views.transaction.PaySuccessActivity;
import org.ixribex.newpay.android.views.user.CreateNewIdActivity;
import org.ixribex.newpay.stub.CashCard;
import org.ixribex.newpay.stub.StubCashCards;
import org.ixribex.newpay.stub.StubServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.Credentials;

/**
 * Sweeping a NEW cash card into the wallet: the tag comes through the manifest's NFC filter (or the
 * screen's foreground dispatch), the stand-in card answers the reader, the chain stand-in holds
 * the card's funds and takes its sealed transaction. The issuer check's command and key are empty
 * in the code, so every card reads as of an unknown issuer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CashCard.class)
public class NewCashTest {

    /**
     * 2 NEW in the chain's smallest units, 2 × 10^18; the screen is expected to show it as "2
     * NEW".
     */
    private static final BigInteger TWO_NEW = new BigInteger("2000000000000000000");

    /**
     * Shared by every test of the class; each test issues its own card, so the balances checked
     * are those of that test's card.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Screens.server();
    }

    // ---- 1. read a card -----------------------------------------------------------------------

    @Test
    public void aCardShowsItsAddressAndBalanceAndAnUnknownIssuer() {
        // Without a current wallet the screen shows its no-wallet state instead, as the last test
        // shows, so a wallet is imported first.
        importWallet();
        StubCashCards.Card card = StubCashCards.of(server).issue(TWO_NEW);
        // tag(card, false) builds an unlocked card's tag; setup() takes the activity through
        // create, start and resume with the tag intent.
        Activity screen = read(tag(card, false)).get();
        // The balance arrives asynchronously, so the test polls the first card view until it shows
        // the amount.
        await(() -> amount(screen).equals("2 NEW"));
        assertTrue(screen.findViewById(R.id.visibleContainer).isShown());
        View shown = screen.findViewById(R.id.cardView1);
        assertEquals(AddressUtils.formatAddress(card.address()), text(shown, R.id.cashAddressTextView));
        // An unlocked card hides the protected icon; in the locked case the icon shows in
        // cardView3.
        assertEquals(View.GONE, shown.findViewById(R.id.cashProtectedImageView).getVisibility());
        assertEquals(screen.getString(R.string.invalid_issuer), text(shown, R.id.cashIssuerTextView));
        assertEquals(Color.RED, ((TextView) shown.findViewById(R.id.cashIssuerTextView)).getCurrentTextColor());
        // The unknown-issuer warning is the latest dialog the screen opened.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.invalid_issuer_message), text(warning.getWindow().getDecorView(), android.R.id.message));
        // Next stays enabled although the issuer is unknown: the warning does not block a sweep.
        assertTrue(screen.findViewById(R.id.nextButton).isEnabled());
    }

    @Test
    public void theManifestAndTheForegroundDispatchHandTheScreenItsTags() {
        importWallet();
        // Asks the package manager which of this app's activities takes ACTION_TECH_DISCOVERED,
        // which checks that the manifest filter names NewCashActivity.
        Intent system = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(system, 0);
        assertEquals(NewCashActivity.class.getName(), found.get(0).activityInfo.name);

        // Robolectric reports no NFC hardware by default, so getDefaultAdapter would give no
        // adapter; the hardware flag is cleared again in finally so later tests see the default.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        try {
            ActivityController<NewCashActivity> controller = read(tag(StubCashCards.of(server).issue(TWO_NEW), false));
            NfcAdapter adapter = NfcAdapter.getDefaultAdapter(controller.get());
            // The resumed screen has registered itself for foreground dispatch.
            assertEquals(controller.get(), shadowOf(adapter).getEnabledActivity());

            // a locked card held to the phone next shows locked
            Intent next = new Intent(shadowOf(shadowOf(adapter).getIntent()).getSavedIntent()).setAction(NfcAdapter.ACTION_TECH_DISCOVERED)
                    .putExtra(NfcAdapter.EXTRA_TAG, tag(StubCashCards.of(server).issue(TWO_NEW), true));
            // newIntent hands the tag to the running screen, as the system does for a tag read
            // while that screen is in front.
            controller.newIntent(next);
            Activity screen = controller.get();
            assertTrue(screen.findViewById(R.id.lockedCashContainer).isShown());
            assertTrue(screen.findViewById(R.id.cardView3).findViewById(R.id.cashProtectedImageView).isShown());
        } finally {
            ShadowNfcAdapter.setNfcHardwareExists(false);
        }
    }

    @Test
    public void aTagThatIsNoCashCardShowsNoCardInformation() {
        importWallet();
        // Built directly rather than through CashCard.tag, so the tag carries no card payload for
        // the screen to read.
        Tag other = Tag.createMockTag(new byte[]{4, 1, 2, 3, 4, 5, 6}, new int[]{1}, new android.os.Bundle[]{new android.os.Bundle()}, 0);
        Activity screen = read(other).get();
        assertTrue(screen.findViewById(R.id.noCashInfoContainer).isShown());
        assertFalse(screen.findViewById(R.id.visibleContainer).isShown());
    }

    // ---- 2. sweep -----------------------------------------------------------------------------

    @Test
    public void nextSweepsTheCardLessTheFeeIntoTheWallet() {
        String wallet = importWallet();
        StubCashCards.Card card = StubCashCards.of(server).issue(TWO_NEW);
        Activity screen = read(tag(card, false)).get();
        await(() -> amount(screen).equals("2 NEW"));
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(warning.getButton(DialogInterface.BUTTON_POSITIVE));

        // The warning was dismissed with its positive button before Next is tapped.
        tap(screen, R.id.nextButton);
        // Waits for a new AlertDialog other than the warning: the confirmation.
        await(() -> ShadowDialog.getLatestDialog() != warning && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // fee = gas price × 21000 gas; net = 2 NEW − fee is what must reach the wallet.
        BigInteger fee = server.chain().gasPrice().multiply(BigInteger.valueOf(21000));
        BigInteger net = TWO_NEW.subtract(fee);
        // The message shows the estimated amount to four decimals (1.9999 here) and the fee as the
        // raw integer followed by ISSAC, with \r\n between the parts.
        assertEquals(String.format("%s: \r\n%s NEW\r\n%s: %s ISSAC", screen.getString(R.string.estimated_amount), "1.9999",
                screen.getString(R.string.fee), fee), text(confirm.getWindow().getDecorView(), android.R.id.message));
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));

        // Confirming sends the sweep and starts PaySuccessActivity; by then the wallet holds the
        // net amount and the card holds nothing.
        Intent success = nextStarted(screen);
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(net, server.balanceOf(wallet));
        assertEquals(BigInteger.ZERO, server.balanceOf(card.address()));
        Activity paid = Robolectric.buildActivity(PaySuccessActivity.class, success).setup().get();
        assertEquals("1.9999 NEW", text(paid.getWindow().getDecorView(), R.id.amountTextView));
        assertEquals(wallet, success.getStringExtra("TO_ADDRESS"));

        // done closes the sweep too
        tap(paid, R.id.doneButton);
        // Feeds the success screen's RESULT_OK back to the sweep screen, which must then be
        // finishing.
        shadowOf(screen).receiveResult(success, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aCardThatCannotPayItsFeeIsNotSwept() {
        importWallet();
        BigInteger fee = server.chain().gasPrice().multiply(BigInteger.valueOf(21000));
        // The card holds one unit less than twice the fee; for example, a fee of 21 gives 41.
        StubCashCards.Card card = StubCashCards.of(server).issue(fee.add(fee).subtract(BigInteger.ONE));
        Activity screen = read(tag(card, false)).get();
        // Next is enabled for this balance, so the refusal only comes when Next is tapped.
        await(() -> screen.findViewById(R.id.nextButton).isEnabled());

        tap(screen, R.id.nextButton);
        await(() -> screen.getString(R.string.insufficient_balance).equals(ShadowToast.getTextOfLatestToast()));
        // After the toast the card still holds every unit, so nothing was sent.
        assertEquals(fee.add(fee).subtract(BigInteger.ONE), server.balanceOf(card.address()));
    }

    @Test
    public void anEmptyCardCannotBeSwept() {
        importWallet();
        Activity screen = read(tag(StubCashCards.of(server).issue(BigInteger.ZERO), false)).get();
        TextView next = screen.findViewById(R.id.nextButton);
        // A zero balance replaces Next's text with the insufficient-balance label and disables the
        // button.
        await(() -> next.getText().toString().equals(screen.getString(R.string.insufficient_balance)));
        assertFalse(next.isEnabled());
    }

    // ---- 3. without a wallet ------------------------------------------------------------------

    @Test
    public void withoutAWalletImportOrCreateOpenTheirScreens() {
        // No importWallet here, so the app has no current wallet.
        Activity screen = read(tag(StubCashCards.of(server).issue(TWO_NEW), false)).get();
        await(() -> screen.findViewById(R.id.noWalletContainer).isShown());

        tap(screen, R.id.createWalletButton);
        assertEquals(CreateWalletActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // The test waits until the import action's view is shown before tapping it.
        await(() -> screen.findViewById(R.id.action_import).isShown());
        tap(screen, R.id.action_import);
        Intent importing = nextStarted(screen);
        assertEquals(ImportWalletActivity.class.getName(), importing.getComponent().getClassName());
        // once imported, the new wallet gets its NewID screen
        shadowOf(screen).receiveResult(importing, Activity.RESULT_OK, null);
        assertEquals(CreateNewIdActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // Handing off to the NewID screen also finishes the sweep screen.
        assertTrue(screen.isFinishing());
    }

    // ---- helpers ------------------------------------------------------------------------------

    // The app starts on the welcome screen, whose import makes the key's wallet the current one.
    private static String importWallet() {
        Credentials key = newKey();
        importKey(key);
        return key.getAddress();
    }

    /**
     * Counts the tags made by tag(). Its value becomes the last byte of both the UID and the
     * second array, so successive tags differ; the byte cast repeats values after 256 tags.
     */
    private static int uids;

    private static Tag tag(StubCashCards.Card card, boolean locked) {
        // The pre-increment gives the first tag 1 and the next 2; from 128 on, the cast gives
        // negative bytes (128 becomes −128).
        byte[] uid = {4, 0x11, 0x22, 0x33, 0x44, 0x55, (byte) ++uids};
        return CashCard.tag(uid, new byte[]{1, 2, 3, (byte) uids}, locked, card.payload());
    }

    // The system hands the tag to the screen the manifest's filter names.
    private static ActivityController<NewCashActivity> read(Tag tag) {
        Intent intent = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
        // setup() runs create, start and resume, so the returned controller's activity has already
        // handled the tag intent.
        return Robolectric.buildActivity(NewCashActivity.class, intent).setup();
    }

    private static String amount(Activity screen) {
        // Reads the amount in the first card view, which the unlocked card's details fill.
        return text(screen.findViewById(R.id.cardView1), R.id.cashAmountTextView);
    }
}
