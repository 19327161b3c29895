package org.ixribex.newpay.android.views.authorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.ixribex.newpay.android.Screens.PASSWORD;
import static org.ixribex.newpay.android.Screens.await;
import static org.ixribex.newpay.android.Screens.importKey;
import static org.ixribex.newpay.android.Screens.newKey;
import static org.ixribex.newpay.android.Screens.nextStarted;
import static org.ixribex.newpay.android.Screens.tab;
import static org.ixribex.newpay.android.Screens.tap;
import static org.ixribex.newpay.android.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.Screens;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.views.account.WelcomeActivity;
import org.ixribex.newpay.android.views.home.HomeActivity;
import org.ixribex.newpay.android.views.home.HomeFragment;
import org.ixribex.newpay.android.views.intro.DWebActivity;
import org.ixribex.newpay.android.views.user.CreateNewIdActivity;
import org.ixribex.newpay.stub.StubHep;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

/**
 * Authorizing DApps: login, pay and proof from hep:// links scanned on Home, a login from a DWeb
 * page, the first authorize screen for another app, and the checks these rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizeTest {

    /**
     * Shared across the class's tests; DApp ids carry System.nanoTime(), so ids registered by
     * earlier tests never clash.
     */
    private static StubServer server;
    private static StubHep hep;

    @BeforeClass
    public static void startServer() {
        server = Screens.server();
        hep = StubHep.of(server);
    }

    /**
     * Runs both before and after each test, so a profile loaded by one test never reaches the
     * next, even when a test fails midway.
     */
    @Before
    @After
    public void forgetProfile() {
        ProfileHolder.getInstance().clear();
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Every controller is recorded so stopScreens can pause and stop it after the test.
     */
    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    // The screens of a test stop, so none of them takes the next test's messages off the bus.
    @After
    public void stopScreens() {
        for (ActivityController<?> controller : opened) controller.pause().stop();
        opened.clear();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    // Imports the key, opens Home, and when the server knows a NewID of the wallet, recovers it
    // from the banner; Home's balance read is kept for the screens that show it.
    private static Activity openHome(Credentials key, boolean withNewId) {
        // Home is opened with the intent importKey builds for this key. A non-empty balance text
        // means Home's first balance read has finished.
        Activity home = open(HomeActivity.class, importKey(key));
        await(() -> !text(home, R.id.availableBalanceTextView).isEmpty());
        if (withNewId) {
            View wallet = tab(home, HomeFragment.class);
            // the check's answer turns the banner into a recovery
            await(() -> ((TextView) wallet.findViewById(R.id.newidTipTextView)).getText().toString()
                    .equals(home.getString(R.string.text_recover_newid)));
            // Tapping the banner and confirming with the password recovers the NewID, and the
            // banner disappearing marks the recovery as finished.
            tap(wallet.findViewById(R.id.verifyNewidLayout));
            confirmWithPassword(R.id.confirmButton);
            await(() -> wallet.findViewById(R.id.verifyNewidLayout).getVisibility() == View.GONE);
        }
        return home;
    }

    // A wallet with a NewID and some NEW, on Home.
    private static Activity openHomeWithNewId(Credentials key, String wei) {
        // The backend stub learns of the NewID before Home opens, so Home's check finds it and
        // offers a recovery.
        server.backendState().registerNewId(key.getAddress(), "Alice");
        // The amount is in base units, 10^18 to one NEW, as the paid order of 1.5 shows.
        server.fund(key.getAddress(), new BigInteger(wei));
        return openHome(key, true);
    }

    // The wallet tab's scan button, and the scanner's answer.
    private static Activity scan(Activity home, String code) {
        tap(tab(home, HomeFragment.class).findViewById(R.id.scanLinearLayout));
        // The scan button starts the scanner for a result. Robolectric also lists that start among
        // plain started activities, so the next line drops it from that queue, and nextStarted
        // then returns what the scan result started.
        IntentForResult scanner = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).getNextStartedActivity();
        // The scanner's answer is delivered with the code under SCAN_RESULT, which leads Home to
        // start the authorize screen.
        shadowOf(home).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        Intent intent = nextStarted(home);
        assertEquals(AuthorizeV2Activity.class.getName(), intent.getComponent().getClassName());
        return open(AuthorizeV2Activity.class, intent);
    }

    // Types the password into the latest popup's password field and taps the button.
    private static void confirmWithPassword(int button) {
        // The popup can open after an asynchronous step, so the helper waits until it is showing
        // before it uses its fields.
        await(() -> latestPopup() != null && latestPopup().isShowing());
        View popup = latestPopup().getContentView();
        ((EditText) popup.findViewById(R.id.passwordEditText)).setText(PASSWORD);
        tap(popup.findViewById(button));
    }

    // The authorize popup: agree, then the password.
    private static void agreeAndSign() {
        await(() -> latestPopup() != null && latestPopup().isShowing());
        // The first popup asks for agreement; its agree button opens the password popup, which
        // confirmWithPassword then answers.
        tap(latestPopup().getContentView().findViewById(R.id.agreeButton));
        confirmWithPassword(R.id.confirmButton);
    }

    // ---- 1. login -----------------------------------------------------------------------------

    @Test
    public void scannedLoginLinkSendsTheSignedProfileToTheDApp() {
        Credentials key = newKey();
        Activity home = openHomeWithNewId(key, "0");
        StubHep.DApp dApp = hep.addDApp("chess-" + System.nanoTime(), "Chess Club", "org.example.chess");
        // The link names the DApp by id in its host and carries the action and the request's hash
        // as query parameters.
        Activity auth = scan(home, "hep://" + dApp.id + "/?action=hep.auth.login&auth_hash=" + hep.login(dApp, "u-login", "2"));

        await(() -> text(auth, R.id.appName).equals("Chess Club"));
        assertEquals(auth.getString(R.string.text_auth_title_login), text(auth, R.id.authTitle));
        assertEquals(auth.getString(R.string.text_auth_content_login), text(auth, R.id.authContent));
        tap(auth, R.id.authorizeButton);
        agreeAndSign();

        // The stub DApp records each profile the app posts, so one login yields exactly one.
        await(() -> dApp.logins.size() == 1);
        JsonObject profile = dApp.logins.get(0);
        assertEquals("u-login", profile.get("uuid").getAsString());
        assertEquals("Alice", profile.get("name").getAsString());
        // The posted profile must carry the NewID the backend assigned to this address, alongside
        // the wallet's address.
        assertEquals(server.backendState().newId(key.getAddress()).newid, profile.get("newid").getAsString());
        assertEquals(key.getAddress(), profile.get("address").getAsString());
        await(auth::isFinishing);
        assertEquals(auth.getString(R.string.post_profile_success), ShadowToast.getTextOfLatestToast());
    }

    // ---- 2. pay -------------------------------------------------------------------------------

    @Test
    public void scannedPayLinkPaysTheOrderOnTheChainAndTellsTheDApp() {
        Credentials key = newKey();
        // 5 NEW in base units, enough for the order of 1.5.
        Activity home = openHomeWithNewId(key, "5000000000000000000");
        StubHep.DApp dApp = hep.addDApp("shop-" + System.nanoTime(), "Corner Shop", "org.example.shop");
        Activity auth = scan(home, "hep://" + dApp.id + "/?action=hep.pay.order&pay_hash=" + hep.pay(dApp, "u-pay", "A-1001", "1.5"));

        await(() -> text(auth, R.id.appName).equals("Corner Shop"));
        assertEquals(auth.getString(R.string.text_auth_title_pay), text(auth, R.id.authTitle));
        assertEquals(String.format(auth.getString(R.string.text_auth_order_number), "A-1001", "1.5"), text(auth, R.id.authContent));
        tap(auth, R.id.authorizeButton);
        await(() -> latestPopup() != null && latestPopup().isShowing());
        View confirm = latestPopup().getContentView();
        assertEquals("A-1001", ((TextView) confirm.findViewById(R.id.orderNumberTextView)).getText().toString());
        // Pay has its own confirm popup showing the order number, and its next button leads to the
        // password popup.
        tap(confirm.findViewById(R.id.nextButton));
        confirmWithPassword(R.id.confirmButton);

        await(() -> dApp.payments.size() == 1);
        assertEquals("paid", dApp.payments.get(0).get("status").getAsString());
        // The payment lands on the chain: the DApp's deposit address holds the order's 1.5 NEW,
        // which is 1500000000000000000 base units.
        assertEquals(new BigInteger("1500000000000000000"), server.balanceOf(dApp.depositAddress));
        await(auth::isFinishing);
        assertEquals(auth.getString(R.string.pay_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderAboveTheBalanceIsRefused() {
        Credentials key = newKey();
        // 1 NEW against an order of 2.
        Activity home = openHomeWithNewId(key, "1000000000000000000");
        StubHep.DApp dApp = hep.addDApp("shop-" + System.nanoTime(), "Corner Shop", "org.example.shop");
        Activity auth = scan(home, "hep://" + dApp.id + "/?action=hep.pay.order&pay_hash=" + hep.pay(dApp, "u-big", "A-1002", "2"));
        await(() -> text(auth, R.id.appName).equals("Corner Shop"));
        tap(auth, R.id.authorizeButton);
        // The balance is checked as soon as authorize is tapped, so the refusal toast is there
        // without waiting.
        assertEquals(auth.getString(R.string.insufficient_balance), ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isFinishing());
        // A nonce still at zero means the wallet sent no transaction.
        assertEquals(BigInteger.ZERO, server.chain().nonceOf(key.getAddress()));
    }

    // ---- 3. proof -----------------------------------------------------------------------------

    @Test
    public void scannedProofLinkConfirmsTheProofWithTheWalletsSignature() {
        Credentials key = newKey();
        Activity home = openHomeWithNewId(key, "0");
        StubHep.DApp dApp = hep.addDApp("market-" + System.nanoTime(), "Market", "org.example.market");
        // Two items, each a name with an amount, so the orders popup lists two rows.
        String proof = hep.proof(dApp, "u-proof", "Tea", "2.5", "Cake", "4");
        Activity auth = scan(home, "hep://" + dApp.id + "/?action=hep.proof.submit&proof_hash=" + proof);

        await(() -> text(auth, R.id.appName).equals("Market"));
        assertEquals(auth.getString(R.string.text_auth_title_place_order), text(auth, R.id.authTitle));
        tap(auth, R.id.authorizeButton);
        await(() -> latestPopup() != null && latestPopup().isShowing());
        android.support.v7.widget.RecyclerView orders = latestPopup().getContentView().findViewById(R.id.orderRecyclerView);
        assertEquals(2, orders.getAdapter().getItemCount());
        agreeAndSign();

        await(() -> dApp.proofs.size() == 1);
        assertEquals("confirmed", dApp.proofs.get(0).get("status").getAsString());
        // The stub's confirmation for this uuid must carry the wallet's NewID.
        assertEquals(server.backendState().newId(key.getAddress()).newid, hep.confirmation("u-proof").get("newid").getAsString());
        await(auth::isFinishing);
        assertEquals(auth.getString(R.string.post_proof_success), ShadowToast.getTextOfLatestToast());
    }

    // ---- 1. login from a DWeb page ------------------------------------------------------------

    @Test
    public void dWebPageLoginGetsTheSignedProfileBack() throws Exception {
        Credentials key = newKey();
        openHomeWithNewId(key, "0");
        StubHep.DApp dApp = hep.addDApp("poker-" + System.nanoTime(), "Poker Room", "org.example.poker");
        JsonObject fields = new JsonObject();
        fields.addProperty("uuid", "u-h5");
        fields.addProperty("scope", "1");
        // hep.signed signs the fields as the DApp would, for the login action.
        JsonObject request = hep.signed(dApp, "hep.auth.login", fields);

        Activity dweb = open(DWebActivity.class, new Intent().putExtra("TITLE", "Poker Room").putExtra("URL", "file:///poker/index.html"));
        WebView web = dweb.findViewById(R.id.webView);
        // The page's JavaScript interface registered under "_dsbridge" is taken from the WebView
        // shadow. Its call method is invoked by reflection with the method name and a JSON
        // argument whose "_dscbstub" names the page callback to answer; setAccessible allows the
        // call when the method's class is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(bridge, "requestProfile", "{\"data\":" + request + ",\"_dscbstub\":\"hepCallback0\"}");
        // The bridge starts the authorize screen for a result, and the test rebuilds that screen
        // from its intent.
        IntentForResult authorize = shadowOf(dweb).getNextStartedActivityForResult();
        Activity auth = open(AuthorizeV2Activity.class, authorize.intent);

        await(() -> text(auth, R.id.appName).equals("Poker Room"));
        assertEquals(auth.getString(R.string.text_auth_content_login_summary), text(auth, R.id.authContent));
        tap(auth, R.id.authorizeButton);
        agreeAndSign();
        await(auth::isFinishing);
        Intent result = shadowOf(auth).getResultIntent();
        // 1 is the code returned by every successful request in this class.
        assertEquals(1, result.getIntExtra("ERROR_CODE", 0));
        JsonObject profile = new JsonParser().parse(result.getStringExtra("SIGNED_PROFILE")).getAsJsonObject();
        assertEquals("u-h5", profile.get("uuid").getAsString());
        // The request asked for scope "1", and the signed profile carries no cellphone field.
        assertFalse(profile.has("cellphone"));

        // The result is handed back to the DWeb screen, and idling the main looper lets it
        // evaluate its JavaScript answer. That answer must call the named callback with the
        // profile's signature.
        shadowOf(dweb).receiveResult(authorize.intent, shadowOf(auth).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("window.hepCallback0&&window.hepCallback0(") && answer.contains(profile.get("signature").getAsString()));
    }

    // ---- 4. the first authorize screen --------------------------------------------------------

    // What another app sends: its package, the action and its own signature over message.
    private static Intent firstProtocolRequest(StubHep.DApp dApp, String action, String message, int scope) {
        // The other app signs the message with its own key and sends only r and s, as hex, beside
        // the plain message.
        Sign.SignatureData sig = Sign.signMessage(message.getBytes(StandardCharsets.UTF_8), dApp.key);
        JsonObject signature = new JsonObject();
        signature.addProperty("sign_message", message);
        signature.addProperty("sign_r", Numeric.toHexString(sig.getR()));
        signature.addProperty("sign_s", Numeric.toHexString(sig.getS()));
        return new Intent().putExtra("BUNDLE_SOURCE", dApp.packageName).putExtra("ACTION", action)
                .putExtra("APPID", dApp.id).putExtra("SIGNATURE", signature.toString()).putExtra("SCOPE", scope);
    }

    private static Activity openFirstProtocol(StubHep.DApp dApp, Intent request) {
        ActivityController<AuthorizeActivity> controller = Robolectric.buildActivity(AuthorizeActivity.class, request);
        // The calling package is set before setup(), so it is already in place when the screen's
        // creation runs.
        shadowOf(controller.get()).setCallingPackage(dApp.packageName);
        // The controller is added to opened only once set up, so stopScreens can pause and stop
        // it.
        opened.add(controller.setup());
        return controller.get();
    }

    @Test
    public void anotherAppGetsTheProfileAndTheWalletsSignature() {
        Credentials key = newKey();
        openHomeWithNewId(key, "0");
        StubHep.DApp dApp = hep.addDApp("club-" + System.nanoTime(), "Book Club", "org.example.club");
        Activity auth = openFirstProtocol(dApp, firstProtocolRequest(dApp, "REQUEST_PROFILE", "hello", 1));

        await(() -> text(auth, R.id.appName).equals("Book Club"));
        assertEquals(auth.getString(R.string.text_auth_title_login), text(auth, R.id.authTitle));
        tap(auth, R.id.authorizeButton);
        agreeAndSign();
        await(auth::isFinishing);

        Intent result = shadowOf(auth).getResultIntent();
        assertEquals(1, result.getIntExtra("ERROR_CODE", 0));
        JsonObject profile = new JsonParser().parse(result.getStringExtra("profile")).getAsJsonObject();
        assertEquals(server.backendState().newId(key.getAddress()).newid, profile.get("newid").getAsString());
        JsonObject signature = new JsonParser().parse(result.getStringExtra("signature")).getAsJsonObject();
        byte[] message = signature.get("sign_message").getAsString().getBytes(StandardCharsets.UTF_8);
        // The message is wrapped in the Ethereum personal-message prefix together with its UTF-8
        // byte length, the form such signatures are made over, before the key is recovered.
        byte[] prefixed = ("\u0019Ethereum Signed Message:\n" + message.length + signature.get("sign_message").getAsString())
                .getBytes(StandardCharsets.UTF_8);
        boolean signedByTheWallet = false;
        // Only r and s come back, so both recovery values, 27 and 28, are tried, and a match on
        // either marks the signature as the wallet's. The byte loop ends once v passes 28.
        for (byte v = 27; v <= 28; v++) {
            try {
                BigInteger publicKey = Sign.signedMessageToKey(prefixed, new Sign.SignatureData(v,
                        Numeric.hexStringToByteArray(signature.get("sign_r").getAsString()),
                        Numeric.hexStringToByteArray(signature.get("sign_s").getAsString())));
                signedByTheWallet |= ("0x" + Keys.getAddress(publicKey)).equals(key.getAddress());
            } catch (java.security.SignatureException e) {
                // A signature from which no key can be recovered fails the test.
                throw new AssertionError(e);
            }
        }
        assertTrue(signedByTheWallet);
    }

    // ---- 5. without a wallet or a NewID, and the checks of a request --------------------------

    // What a native app sends to the second authorize screen.
    private static Intent nativeRequest(StubHep.DApp dApp, JsonObject content) {
        // Unlike the first screen's request, the content holds the request that hep.signed
        // produced, passed whole as JSON.
        return new Intent().putExtra("BUNDLE_SOURCE", dApp.packageName).putExtra("ACTION", content.get("action").getAsString())
                .putExtra("APPID", dApp.id).putExtra("CONTENT", content.toString());
    }

    private static JsonObject loginFields(String uuid) {
        JsonObject fields = new JsonObject();
        fields.addProperty("uuid", uuid);
        fields.addProperty("scope", "2");
        return fields;
    }

    // The dialog the screen shows, its button tapped.
    private static void tapInDialog(Activity activity, int button) {
        // Waits until the screen has added a fragment and treats the first one as the dialog, so
        // no other fragment may come before it.
        await(() -> !((FragmentActivity) activity).getSupportFragmentManager().getFragments().isEmpty());
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().getFragments().get(0);
        tap(dialog.getDialog().findViewById(button));
    }

    @Test
    public void withoutAWalletBothScreensLeadToTheWelcomeScreen() {
        StubHep.DApp dApp = hep.addDApp("club-" + System.nanoTime(), "Book Club", "org.example.club");
        // No wallet is opened in this test, so the second screen shows a dialog whose continue
        // button leads to the welcome screen.
        Activity second = open(AuthorizeV2Activity.class, nativeRequest(dApp, hep.signed(dApp, "hep.auth.login", loginFields("u-1"))));
        tapInDialog(second, R.id.continueButton);
        assertEquals(WelcomeActivity.class.getName(), nextStarted(second).getComponent().getClassName());

        // The first screen goes to the welcome screen with no dialog, finishing with code 110.
        Activity first = openFirstProtocol(dApp, firstProtocolRequest(dApp, "REQUEST_PROFILE", "hello", 1));
        assertEquals(WelcomeActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        assertTrue(first.isFinishing());
        assertEquals(110, shadowOf(first).getResultIntent().getIntExtra("ERROR_CODE", 0));
    }

    @Test
    public void withoutANewIdBothScreensOfferToCreateOne() {
        Credentials key = newKey();
        // The backend has no NewID for this wallet, so Home is opened without the recovery step.
        openHome(key, false);
        StubHep.DApp dApp = hep.addDApp("club-" + System.nanoTime(), "Book Club", "org.example.club");
        Activity second = open(AuthorizeV2Activity.class, nativeRequest(dApp, hep.signed(dApp, "hep.auth.login", loginFields("u-2"))));
        tapInDialog(second, R.id.continueButton);
        assertEquals(CreateNewIdActivity.class.getName(), nextStarted(second).getComponent().getClassName());

        // The first screen offers the NewID dialog only after authorize is tapped, and its result
        // carries code 101.
        Activity first = openFirstProtocol(dApp, firstProtocolRequest(dApp, "REQUEST_PROFILE", "hello", 1));
        await(() -> text(first, R.id.appName).equals("Book Club"));
        tap(first, R.id.authorizeButton);
        tapInDialog(first, R.id.continueButton);
        assertEquals(CreateNewIdActivity.class.getName(), nextStarted(first).getComponent().getClassName());
        assertEquals(101, shadowOf(first).getResultIntent().getIntExtra("ERROR_CODE", 0));
    }

    @Test
    public void aRequestChangedAfterTheDAppSignedItIsRefused() {
        Credentials key = newKey();
        openHomeWithNewId(key, "0");
        StubHep.DApp dApp = hep.addDApp("club-" + System.nanoTime(), "Book Club", "org.example.club");
        JsonObject content = hep.signed(dApp, "hep.auth.login", loginFields("u-3"));
        // Changing the scope after the DApp signed the content makes the check fail. The screen
        // finishes on its own with code 103 and a sign-error toast, before anything is tapped.
        content.addProperty("scope", "1");
        Activity auth = open(AuthorizeV2Activity.class, nativeRequest(dApp, content));
        await(auth::isFinishing);
        assertEquals(103, shadowOf(auth).getResultIntent().getIntExtra("ERROR_CODE", 0));
        assertEquals(auth.getString(R.string.app_sign_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherAppsOrdersAreSubmittedOnlyWhenTheyAreTheUsers() {
        Credentials key = newKey();
        openHomeWithNewId(key, "0");
        String newid = server.backendState().newId(key.getAddress()).newid;
        StubHep.DApp dApp = hep.addDApp("store-" + System.nanoTime(), "Store", "org.example.store");

        // An order whose buyer NewID is not the user's is refused after signing, with code 109;
        // scope -1 is passed for the order push.
        Activity other = openFirstProtocol(dApp, firstProtocolRequest(dApp, "PUSH_ORDER", "[{\"buyer_newid\":\"NEWsomeoneElse\"}]", -1));
        await(() -> text(other, R.id.appName).equals("Store"));
        tap(other, R.id.authorizeButton);
        agreeAndSign();
        await(other::isFinishing);
        assertEquals(109, shadowOf(other).getResultIntent().getIntExtra("ERROR_CODE", 0));

        // The same kind of order with the user's own NewID succeeds and appears among the stub's
        // pushed orders.
        Activity own = openFirstProtocol(dApp, firstProtocolRequest(dApp, "PUSH_ORDER", "[{\"buyer_newid\":\"" + newid + "\"}]", -1));
        await(() -> text(own, R.id.appName).equals("Store"));
        tap(own, R.id.authorizeButton);
        agreeAndSign();
        await(own::isFinishing);
        assertEquals(1, shadowOf(own).getResultIntent().getIntExtra("ERROR_CODE", 0));
        assertTrue(hep.pushedOrders().stream().anyMatch(o -> o.getAsJsonObject("buyer").get("buyer_newid").getAsString().equals(newid)));
    }
}
