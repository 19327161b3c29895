/*
 * Walks the wallet screens in Robolectric starting from the welcome screen: creating a wallet,
 * refusing bad input, importing a private key or a keystore, Home's backup reminder, showing the
 * mnemonic and typing it back, and the terms link. Each step taps a view, takes the next intent
 * the screen started and builds that screen from it, so the tests follow the app's own navigation.
 * Results are read from AccountRepository, WalletHolder, the keystore directory and toasts.
 * createWallet stores Home's intent in a field for the tests that open Home next.
 */
package org.ixribex.newpay.android.views.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.ixribex.newpay.android.Screens.await;
import static org.ixribex.newpay.android.Screens.nextStarted;
import static org.ixribex.newpay.android.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.ixribex.newpay.android.App;
import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.Screens;
import org.ixribex.newpay.android.data.repository.AccountRepository;
import org.ixribex.newpay.android.data.session.WalletHolder;
import org.ixribex.newpay.android.views.home.HomeActivity;
import org.ixribex.newpay.android.views.intro.WebViewActivity;
import org.ixribex.newpay.android.widget.HelperEditTextLayout;
import org.ixribex.newpay.android.widget.SecurityInformationDialog;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Wallet;

@RunWith(RobolectricTestRunner.class)
public class WalletFlowTest {

    @BeforeClass
    public static void startServer() {
        Screens.server();
    }

    /**
     * Compared as a class name string with the component of started intents.
     */
    private static final String HOME = "org.ixribex.newpay.android.views.home.HomeActivity";

    private Activity open(Class<? extends Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Resolves the started screen from the intent's class name, so the test does not fix which
     * class each welcome button opens.
     */
    private Activity openFromWelcome(int button) {
        Activity welcome = open(WelcomeActivity.class, new Intent());
        tap(welcome, button);
        Intent intent = nextStarted(welcome);
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The form fields are HelperEditTextLayout views, so text is set through the layout rather
     * than through a plain EditText.
     */
    private static void type(Activity activity, int layoutId, String text) {
        ((HelperEditTextLayout) activity.findViewById(layoutId)).setText(text);
    }

    /**
     * Set only by createWallet, so a test must call that before opening Home with it.
     */
    private Intent homeIntent;

    /**
     * Fills name, password and a matching confirmation, expects Home to start and the create
     * screen to finish, and returns the address the repository then holds.
     */
    private String createWallet() {
        Activity create = openFromWelcome(R.id.action_create);
        type(create, R.id.walletNameLayout, "Daily");
        type(create, R.id.passwordLayout, "secret-123");
        type(create, R.id.confirmPasswordLayout, "secret-123");
        tap(create, R.id.create_account_button);

        homeIntent = nextStarted(create);
        assertEquals(HOME, homeIntent.getComponent().getClassName());
        assertTrue(create.isFinishing());
        return new AccountRepository(App.getContext()).getAddress();
    }

    @Test
    public void homeRemindsToBackUpANewWalletAndLeadsToTheBackup() {
        // Turns AppConfig.needsBackupCheck on before the wallet is created and Home opens, so that
        // Home can show its backup reminder.
        AppConfig.needsBackupCheck = true;
        createWallet();
        AppCompatActivity home = (AppCompatActivity) open(HomeActivity.class, homeIntent);

        // The reminder is a SecurityInformationDialog fragment, so the test waits for it among
        // Home's fragments and then taps continue inside its dialog.
        await(() -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof SecurityInformationDialog));
        SecurityInformationDialog reminder = (SecurityInformationDialog) home.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof SecurityInformationDialog).findFirst().get();
        tap(reminder.getDialog().findViewById(R.id.continueButton));

        assertEquals(BackupActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void createdWalletIsStoredAndCurrentWhenHomeOpens() {
        String address = createWallet();

        // The address must be lowercase hex with the 0x prefix and 40 digits.
        assertTrue(address.matches("0x[0-9a-f]{40}"));
        assertEquals(address, WalletHolder.getInstance().getWallet().address);
        // Creating the wallet must also leave at least one file in the keystore directory under
        // the app's files.
        File keys = new File(App.getContext().getFilesDir(), "keystore/keystore/");
        assertTrue(keys.list().length > 0);
    }

    @Test
    public void createRefusesMismatchedConfirmationAndEmptyName() {
        // The name is empty and the passwords differ; the first tap reports only the empty name,
        // and the mismatch shows only once a name is typed, so the name is checked first.
        Activity create = openFromWelcome(R.id.action_create);
        type(create, R.id.passwordLayout, "secret-123");
        type(create, R.id.confirmPasswordLayout, "secret-124");
        tap(create, R.id.create_account_button);
        assertTrue(errorShown(create, R.id.walletNameLayout, R.string.not_null_wallet_name));

        type(create, R.id.walletNameLayout, "Daily");
        tap(create, R.id.create_account_button);
        assertTrue(errorShown(create, R.id.confirmPasswordLayout, R.string.password_not_match));
        // Neither refused attempt may start a screen or store an address.
        assertNull(shadowOf(create).getNextStartedActivity());
        assertNull(new AccountRepository(App.getContext()).getAddress());
    }

    /**
     * Looks only at the layout's direct children for a shown TextView whose text equals the
     * message.
     */
    private static boolean errorShown(Activity activity, int layoutId, int messageId) {
        HelperEditTextLayout layout = activity.findViewById(layoutId);
        String message = activity.getString(messageId);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof TextView && layout.getChildAt(i).isShown()
                    && ((TextView) layout.getChildAt(i)).getText().toString().equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void importedPrivateKeyBecomesTheCurrentWallet() {
        Credentials key = Credentials.create("0x41722a621b64a7d76e3b1e1648d6c78fd7457b50260fd9d158f37c8ffd9ebfb4");
        Activity importScreen = openFromWelcome(R.id.action_import);
        // The key is typed as plain hex from toString(16), with no 0x prefix and no zero padding.
        tap(importScreen, R.id.privateKeyRadioButton);
        ((EditText) importScreen.findViewById(R.id.contentEditText)).setText(key.getEcKeyPair().getPrivateKey().toString(16));
        ((EditText) importScreen.findViewById(R.id.passwordEditText)).setText("secret-123");
        tap(importScreen, R.id.importButton);

        // The import ends by finishing the screen, so the test waits for that before reading the
        // stored address.
        await(importScreen::isFinishing);
        assertEquals(key.getAddress(), new AccountRepository(App.getContext()).getAddress());
        assertEquals(key.getAddress(), WalletHolder.getInstance().getWallet().address);
    }

    @Test
    public void importRefusesAKeystoreWithTheWrongPassword() throws Exception {
        // The keystore is made by web3j under "right-pass" and written to JSON by Jackson, then
        // typed in with a different password.
        ECKeyPair key = Keys.createEcKeyPair();
        String keystore = new ObjectMapper().writeValueAsString(Wallet.createLight("right-pass", key));
        Activity importScreen = openFromWelcome(R.id.action_import);
        tap(importScreen, R.id.keystoreRadioButton);
        ((EditText) importScreen.findViewById(R.id.contentEditText)).setText(keystore);
        ((EditText) importScreen.findViewById(R.id.passwordEditText)).setText("wrong-pass");
        tap(importScreen, R.id.importButton);

        // A toast is the only sign of the refusal; the screen must stay open and no address may be
        // stored.
        await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(!importScreen.isFinishing());
        assertNull(new AccountRepository(App.getContext()).getAddress());
    }

    @Test
    public void backupShowsTheMnemonicAndTheWordsTypedBackCompleteIt() {
        createWallet();
        Activity backup = open(BackupActivity.class, new Intent());
        // Backup asks for the wallet password in an AlertDialog, and the positive button confirms
        // it.
        tap(backup, R.id.backup_action);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText("secret-123");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TextView mnemonic = backup.findViewById(R.id.mnemonicTextView);
        // Waits until the mnemonic is filled, then splits it on single spaces into words that must
        // number exactly 12.
        await(() -> mnemonic.getText().length() > 0);
        ArrayList<String> words = new ArrayList<>(Arrays.asList(mnemonic.getText().toString().split(" ")));
        assertEquals(12, words.size());
        tap(backup, R.id.continueButton);
        Intent validateIntent = nextStarted(backup);
        // The intent to validation carries the same words in the same order under MNEMONIC.
        assertEquals(words, validateIntent.getStringArrayListExtra("MNEMONIC"));

        Activity validate = open(ValidateBackupActivity.class, validateIntent);
        EditText typed = validate.findViewById(R.id.mnemonicEditText);
        // Empty input is refused with its own message before any word is compared.
        typed.setText("");
        tap(validate, R.id.continueButton);
        assertEquals(validate.getString(R.string.invalid_mnemonic_cannot_null), ShadowToast.getTextOfLatestToast());

        // Swapping the first two words keeps the same set of words in the wrong order, which is
        // refused, so order counts.
        ArrayList<String> swapped = new ArrayList<>(words);
        swapped.set(0, words.get(1));
        swapped.set(1, words.get(0));
        typed.setText(String.join(" ", swapped));
        tap(validate, R.id.continueButton);
        assertEquals(validate.getString(R.string.invalid_mnemonic), ShadowToast.getTextOfLatestToast());
        assertTrue(!validate.isFinishing());

        // Words joined by two spaces are accepted, so extra spacing is tolerated; validation then
        // starts Home, sets RESULT_OK and finishes.
        typed.setText(String.join("  ", words));
        tap(validate, R.id.continueButton);
        assertEquals(HOME, nextStarted(validate).getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(validate).getResultCode());
        assertTrue(validate.isFinishing());
    }

    @Test
    public void termsLinkOpensTheWebPage() {
        Activity create = openFromWelcome(R.id.action_create);
        tap(create, R.id.termOfServiceTextView);

        Intent web = nextStarted(create);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The page is opened with a URL ending in "terms/" and the terms title as its TITLE extra.
        assertTrue(web.getStringExtra("URL").endsWith("terms/"));
        assertEquals(create.getString(R.string.terms_of_service_title), web.getStringExtra("TITLE"));
    }
}
