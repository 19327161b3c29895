/*
 * Drives the address-book screens end to end: from a wallet's home through the me tab to the
 * contact list, and from there to the add, rename, delete and pick-for-send flows. Contacts are
 * seeded straight through ContactsRepositoryImpl under a Wallet built from a fresh key. The
 * screens are then read back by walking the RecyclerView row by row. Each screen a tap launches is
 * captured as an intent from the launching activity and built into its own activity, so every hop
 * between screens is under the test's control.
 */
package org.ixribex.newpay.android.views.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.ixribex.newpay.android.Screens.await;
import static org.ixribex.newpay.android.Screens.newKey;
import static org.ixribex.newpay.android.Screens.nextStarted;
import static org.ixribex.newpay.android.Screens.openHome;
import static org.ixribex.newpay.android.Screens.tab;
import static org.ixribex.newpay.android.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.Screens;
import org.ixribex.newpay.android.data.entity.common.ContactsInfo;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.repository.ContactsRepositoryImpl;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.data.session.WalletHolder;
import org.ixribex.newpay.android.views.home.MeFragment;
import org.ixribex.newpay.android.views.transaction.SendActivity;
import org.ixribex.newpay.android.views.user.UpdateFriendActivity;
import org.ixribex.newpay.android.widget.HelperEditTextLayout;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.Credentials;

/**
 * The address book: listing a wallet's contacts from the me tab, picking one for the
 * send screen, adding one (typed or scanned), renaming and deleting one. Each test imports a
 * wallet of its own, and contacts are kept per wallet, so no test sees another's contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Fixed addresses used as contact entries; CAROL is also the address the rename and duplicate
     * checks expect back.
     */
    private static final String BOB = "0x1111111111111111111111111111111111111111";
    private static final String CAROL = "0x2222222222222222222222222222222222222222";

    @BeforeClass
    public static void startServer() {
        // The returned server handle is dropped, since nothing in these tests reaches the backend
        // except through the screens.
        Screens.server();
    }

    // Each test is a fresh start of the app: the process-wide wallet and profile of the last go.
    @Before
    @After
    public void forgetSession() {
        // Running at both @Before and @After also leaves no session behind for other test classes
        // sharing the process.
        WalletHolder.getInstance().clear();
        ProfileHolder.getInstance().clear();
    }

    // ---- helpers ------------------------------------------------------------------------------

    // Home, the me tab, then its friends row: the address book of the current wallet.
    private static ActivityController<AddressBookActivity> openAddressBook(Credentials key) {
        Activity home = openHome(key);
        // The tap goes to meLinearLayout inside bottomLayout to switch home to the me tab, which
        // must happen before MeFragment's friends row can be found.
        tap(home.findViewById(R.id.bottomLayout).findViewById(R.id.meLinearLayout));
        tap(tab(home, MeFragment.class).findViewById(R.id.friendLinearLayout));
        // nextStarted yields only the intent home fired, not a running screen; the class check
        // makes sure the right activity is built from it.
        Intent book = nextStarted(home);
        assertEquals(AddressBookActivity.class.getName(), book.getComponent().getClassName());
        // The controller is returned rather than the activity so callers can pause and resume the
        // book to make it show newly stored contacts.
        return Robolectric.buildActivity(AddressBookActivity.class, book).setup();
    }

    // The names and letter headers the list shows, top to bottom.
    private static List<String> rows(Activity book) {
        // Queued main-thread work is drained first so the adapter reflects the latest load before
        // its count is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = book.findViewById(R.id.friendsList);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            TextView name = row.findViewById(R.id.friendNameTextView);
            // A row with a name view is a contact; any other row is a letter header, whose letter
            // is wrapped in brackets so expected lists can tell the two apart, e.g. [a] followed
            // by amy.
            rows.add(name != null ? name.getText().toString()
                    : "[" + ((TextView) row.findViewById(R.id.indicatorTextView)).getText() + "]");
        }
        return rows;
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView binds only rows near the viewport, so the position is scrolled to and the
        // looper advanced in 100 ms steps until a holder exists for it.
        list.scrollToPosition(position);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // The holder is looked up again after the wait, because the lambda's result is only a
        // boolean.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // Rows have no id of their own, so they are tapped here rather than through Screens.tap.
    private static void tapRow(Activity book, int position) {
        // The click goes to the bound item view, and the idle afterwards lets work it posts, such
        // as starting the next screen, run before the test checks.
        row(book.findViewById(R.id.friendsList), position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets the field text directly; the screens read the fields only when their confirm button is
     * tapped.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    // The address book's add button opens the add screen for its wallet.
    private static Activity openAddFriend(Activity book) {
        tap(book, R.id.addAddressBt);
        Intent add = nextStarted(book);
        assertEquals(AddFriendActivity.class.getName(), add.getComponent().getClassName());
        // setup() takes the add screen through create, start and resume, so its views are ready
        // for typing.
        return Robolectric.buildActivity(AddFriendActivity.class, add).setup().get();
    }

    // ---- 1. address book ----------------------------------------------------------------------

    @Test
    public void meTabOpensTheWalletsContactsSortedUnderTheirFirstLetters() {
        // The key's address names the wallet the contacts are filed under, and the same address is
        // later expected in the rename intent's wallet extra.
        Credentials key = newKey();
        ContactsRepositoryImpl contacts = new ContactsRepositoryImpl();
        Wallet wallet = new Wallet(key.getAddress());
        // Names span Latin, Han and kana and are saved out of order, so the row order checked
        // below comes from the list's sorting, not from insertion.
        contacts.saveContact(wallet, new ContactsInfo(BOB, "zoe"));
        contacts.saveContact(wallet, new ContactsInfo(CAROL, "李雷"));
        contacts.saveContact(wallet, new ContactsInfo("0x3333333333333333333333333333333333333333", "さくら"));
        contacts.saveContact(wallet, new ContactsInfo("0x4444444444444444444444444444444444444444", "amy"));
        // another wallet's contact stays in that wallet's book
        contacts.saveContact(new Wallet(newKey().getAddress()), new ContactsInfo(BOB, "bob"));

        Activity book = openAddressBook(key).get();

        // Han by its pinyin (li), kana by its romaji (sakura)
        assertEquals(List.of("[a]", "amy", "[l]", "李雷", "[s]", "さくら", "[z]", "zoe"), rows(book));
        // The empty-state layout is gone because this wallet has contacts, and the other wallet's
        // bob is absent from the rows.
        assertEquals(View.GONE, book.findViewById(R.id.emptyRelativeLayout).getVisibility());

        // outside a pick, a tapped contact opens for renaming
        tapRow(book, 3);
        // Position 3 is 李雷 in the rows above, so the rename screen must receive CAROL, the address
        // that name was saved with.
        Intent update = nextStarted(book);
        assertEquals(UpdateFriendActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(CAROL, update.getStringExtra("ADDRESS"));
        // The wallet travels as a parcelable extra, so the rename screen works on the same
        // wallet's book.
        assertEquals(key.getAddress(), ((Wallet) update.getParcelableExtra("wallet")).address);
    }

    @Test
    public void theSendScreensFriendsButtonPicksAContactsAddress() {
        Credentials key = newKey();
        new ContactsRepositoryImpl().saveContact(new Wallet(key.getAddress()), new ContactsInfo(BOB, "bob"));
        Activity home = openHome(key);
        tap(home.findViewById(R.id.sendLinearLayout));
        Activity send = Robolectric.buildActivity(SendActivity.class, nextStarted(home)).setup().get();
        // Waiting for the balance text lets the send screen finish its start-up loading before the
        // friends button is pressed.
        await(() -> ((TextView) send.findViewById(R.id.availableBalanceTextView)).getText().length() > 0);

        tap(send, R.id.friendsButton);
        // The send screen starts the book for a result, so its intent is taken from the for-result
        // queue rather than the plain started list.
        ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(AddressBookActivity.class.getName(), pick.intent.getComponent().getClassName());
        Activity book = Robolectric.buildActivity(AddressBookActivity.class, pick.intent).setup().get();
        // the host tells a screen started for a result who asked
        shadowOf(book).setCallingActivity(new ComponentName(send, SendActivity.class));

        // With one contact the rows are [b] then bob, so position 1 is bob.
        tapRow(book, 1);
        // During a pick a tapped contact finishes the book with RESULT_OK, instead of opening the
        // rename screen as in the first test.
        assertTrue(book.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        // The book's result intent is handed back to the send screen by hand, and its recipient
        // field must then hold BOB.
        shadowOf(send).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(book).getResultIntent());
        assertEquals(BOB, ((HelperEditTextLayout) send.findViewById(R.id.sentToLayout)).getEditText());
    }

    // ---- 2. add a contact ---------------------------------------------------------------------

    @Test
    public void aContactTypedOrScannedIsStoredAndListed() {
        // A fresh key has no stored contacts, so the empty-state layout shows first.
        ActivityController<AddressBookActivity> bookScreen = openAddressBook(newKey());
        Activity book = bookScreen.get();
        assertTrue(book.findViewById(R.id.emptyRelativeLayout).isShown());

        Activity add = openAddFriend(book);
        tap(add, R.id.scanImageButton);
        ShadowActivity.IntentForResult scan = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanned text carries a scheme prefix before the address, and only the address ends
        // up in the field.
        shadowOf(add).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "newton:" + BOB));
        assertEquals(BOB, ((EditText) add.findViewById(R.id.addressEdittext)).getText().toString());
        // The name is padded with spaces; the list later shows Bob, so the stored name is trimmed.
        type(add, R.id.nameEdittext, "  Bob  ");
        tap(add, R.id.confirm_button);
        assertTrue(add.isFinishing());

        // Pausing and resuming the book brings the newly stored contact into its list: one header
        // and one row.
        bookScreen.pause().resume();
        // The header is [B], upper case, following the name as written, just as amy gave [a] in
        // the first test.
        assertEquals(List.of("[B]", "Bob"), rows(book));
        assertEquals(View.GONE, book.findViewById(R.id.emptyRelativeLayout).getVisibility());
    }

    @Test
    public void addingRefusesWhatTheCodeChecksInItsOrder() {
        Credentials key = newKey();
        Activity add = openAddFriend(openAddressBook(key).get());

        // an empty address is reported before the empty name
        tap(add, R.id.confirm_button);
        // With both fields empty the invalid-address toast appears, not name-required, which fixes
        // the order of the checks.
        assertEquals(add.getString(R.string.error_invalid_address), ShadowToast.getTextOfLatestToast());
        // 0x12345 is too short to be an address, so it is refused the same way as an empty one.
        type(add, R.id.addressEdittext, "0x12345");
        tap(add, R.id.confirm_button);
        assertEquals(add.getString(R.string.error_invalid_address), ShadowToast.getTextOfLatestToast());
        type(add, R.id.addressEdittext, CAROL);
        // A name of only spaces counts as empty once the address passes.
        type(add, R.id.nameEdittext, "   ");
        tap(add, R.id.confirm_button);
        assertEquals(add.getString(R.string.friend_name_required), ShadowToast.getTextOfLatestToast());
        // The wallet's own address is refused even with a valid name, and none of these four
        // attempts finishes the screen.
        type(add, R.id.addressEdittext, key.getAddress());
        type(add, R.id.nameEdittext, "me");
        tap(add, R.id.confirm_button);
        assertEquals(add.getString(R.string.friend_isnot_self), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        // a second contact at a stored address keeps the first one's name
        type(add, R.id.addressEdittext, CAROL);
        type(add, R.id.nameEdittext, "carol");
        tap(add, R.id.confirm_button);
        assertTrue(add.isFinishing());
        // A new add screen is built from the first one's intent, so it targets the same wallet.
        Activity again = Robolectric.buildActivity(AddFriendActivity.class, add.getIntent()).setup().get();
        type(again, R.id.addressEdittext, CAROL);
        type(again, R.id.nameEdittext, "other");
        tap(again, R.id.confirm_button);
        assertEquals(again.getString(R.string.contacts_exist), ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
        // The refused second save left the stored name untouched, so the repository still returns
        // carol for CAROL.
        assertEquals("carol", new ContactsRepositoryImpl().getContact(new Wallet(key.getAddress()), CAROL).name);

        // a code without an address leaves the field as it was
        tap(again, R.id.scanImageButton);
        // The next for-result intent is the scanner the tap started; its result has the prefix but
        // no address after it.
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "newton:nothing"));
        assertEquals(again.getString(R.string.no_address_scaned), ShadowToast.getTextOfLatestToast());
        // The field keeps the CAROL typed earlier rather than being cleared.
        assertEquals(CAROL, ((EditText) again.findViewById(R.id.addressEdittext)).getText().toString());
    }

    // ---- 3. edit a contact --------------------------------------------------------------------

    @Test
    public void aContactIsRenamedAndDeletedFromTheAddressBook() {
        Credentials key = newKey();
        new ContactsRepositoryImpl().saveContact(new Wallet(key.getAddress()), new ContactsInfo(BOB, "bob"));
        ActivityController<AddressBookActivity> bookScreen = openAddressBook(key);
        Activity book = bookScreen.get();

        // Position 1 is bob, under its [b] header.
        tapRow(book, 1);
        Activity update = Robolectric.buildActivity(UpdateFriendActivity.class, nextStarted(book)).setup().get();
        assertEquals("bob", ((EditText) update.findViewById(R.id.friendNameEdittext)).getText().toString());
        assertEquals(BOB, ((TextView) update.findViewById(R.id.addressTextView)).getText().toString());
        // A single space is refused like an empty name, and the screen stays open.
        type(update, R.id.friendNameEdittext, " ");
        tap(update, R.id.confirmButton);
        assertEquals(update.getString(R.string.friend_name_required), ShadowToast.getTextOfLatestToast());
        assertFalse(update.isFinishing());
        type(update, R.id.friendNameEdittext, "Robert");
        tap(update, R.id.confirmButton);
        assertTrue(update.isFinishing());
        // The rename screen reports RESULT_OK on a successful save.
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());

        bookScreen.pause().resume();
        // After the reload the renamed contact sits under an [R] header, and the old [b] group is
        // gone.
        assertEquals(List.of("[R]", "Robert"), rows(book));

        // a long press offers to delete the contact
        row(book.findViewById(R.id.friendsList), 1).performLongClick();
        // ShadowDialog records the latest dialog shown, and its positive button confirms the
        // deletion.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the main looper runs, the empty layout shows again and the adapter holds no rows at
        // all, not even a header.
        assertTrue(book.findViewById(R.id.emptyRelativeLayout).isShown());
        assertEquals(0, ((RecyclerView) book.findViewById(R.id.friendsList)).getAdapter().getItemCount());
    }
}
