/*
 * Exercises the DApp screens end to end against a stub server. DApps are added to the server's
 * backend state, found in home's ecology list, and opened through their detail screen into the
 * website, share, DWeb and Android-launch flows. Page-side calls are simulated by invoking the
 * WebView's registered JavaScript interfaces by reflection, and the answers are read back from the
 * shadow WebView's last evaluated script. Requests reach the authorize screen as sticky EventBus
 * messages, and the web DApp screen gets its DappInfo as a sticky DappEvent, which is why sticky
 * events are cleared around each test.
 */
package org.ixribex.newpay.android.views.dapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.Screens;
import org.ixribex.newpay.android.data.entity.common.DappEvent;
import org.ixribex.newpay.android.data.entity.common.DappInfo;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetAuth;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetPay;
import org.ixribex.newpay.android.data.entity.hepnode.NewAuthProof;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.views.authorize.AuthorizeV2Activity;
import org.ixribex.newpay.android.views.home.DAppFragment;
import org.ixribex.newpay.android.views.intro.DWebActivity;
import org.ixribex.newpay.android.views.intro.DappMidActivity;
import org.ixribex.newpay.android.views.intro.DappWebViewActivity;
import org.ixribex.newpay.android.views.intro.WebViewActivity;
import org.ixribex.newpay.android.views.redpocket.RedPocketRecordsActivity;
import org.ixribex.newpay.android.views.widget.adapter.DAppListAdapter;
import org.ixribex.newpay.stub.StubDApps;
import org.ixribex.newpay.stub.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.Keys;

import trust.web3.Web3View;

/**
 * The DApp jobs: a DApp's details from the ecology tab (its website, sharing it), its DWeb bundle
 * and the page's requests, a web DApp that sends through the wallet, DApp links and Android
 * DApps.
 */
@RunWith(RobolectricTestRunner.class)
public class DAppTest {

    /**
     * Shared by all tests for adding DApps, building bundles, funding addresses and reading sent
     * transactions.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Screens.server();
    }

    @Before
    @After
    public void forget() {
        ProfileHolder.getInstance().clear();
        // Sticky events outlive the screen that posted them, so a DappEvent or EventMessage left
        // by one test would otherwise be read by the next screen that asks for one.
        EventBus.getDefault().removeAllStickyEvents();
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        // Builds and fully sets up a screen from a captured intent and returns the activity, since
        // these tests never pause or resume one.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    // Home's ecology tab, then the DApp's row there, then its detail screen.
    private static Activity openDetail(JsonObject dApp) {
        String id = dApp.get("dapp_id").getAsString();
        Activity home = openHome(newKey());
        // nodeLinearLayout in the bottom bar switches home to the ecology tab hosting
        // DAppFragment.
        tap(home.findViewById(R.id.bottomLayout).findViewById(R.id.nodeLinearLayout));
        RecyclerView list = tab(home, DAppFragment.class).findViewById(R.id.recyclerView);
        DAppListAdapter adapter = (DAppListAdapter) list.getAdapter();
        // pages of 30 load as the list scrolls to its end
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Each round scrolls far past the bottom so another page is requested, and it stops
            // once the adapter's list holds the wanted id.
            list.scrollBy(0, 100_000);
            return adapter.getDApps() != null && adapter.getDApps().stream().anyMatch(d -> d.dAppId.equals(id));
        });
        // The await above guarantees the id is present, so this search stops before running off
        // the end of the list.
        int position = 0;
        while (!adapter.getDApps().get(position).dAppId.equals(id)) position++;
        // The index is copied into a final variable so the lambda below can capture it.
        int row = position;
        list.scrollToPosition(row);
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.findViewHolderForAdapterPosition(row) != null;
        });
        // The tap on the row's itemLayout is what starts the detail screen, whose intent is then
        // taken from home.
        tap(list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.itemLayout));
        return open(DAppDetailActivity.class, nextStarted(home));
    }

    // A DApp of the server's list, published for DWeb with a bundle that holds this index page.
    private static JsonObject addDWebDApp(String name, String index) {
        JsonObject d = new JsonObject();
        // The id is the name lowercased with spaces turned to dashes, plus System.nanoTime(), so
        // repeated calls add distinct DApps; Chess Club gives chess-club- followed by the nanos.
        d.addProperty("dapp_id", name.toLowerCase().replace(' ', '-') + "-" + System.nanoTime());
        d.addProperty("dapp_name", name);
        d.addProperty("description_short", "Short " + name);
        d.addProperty("description_long", "All about " + name);
        d.addProperty("developer_name", "Dev Studio");
        d.addProperty("dapp_category_name", "Games");
        d.addProperty("developer_copyright", "(c) Dev Studio");
        d.addProperty("number_of_users", "120");
        d.addProperty("website", "http://example.org/" + name.replace(' ', '-'));
        // StubDApps builds a downloadable bundle from the entry-path-to-content map and returns
        // its URL, here with one page at app/index.html.
        d.addProperty("dweb_download_url", StubDApps.of(server).bundle(Collections.singletonMap("app/index.html", index)));
        d.addProperty("dweb_status", 3);
        JsonArray types = new JsonArray();
        types.add(3);
        d.add("dapp_type_ids", types);
        // Registering the JSON makes the ecology list serve it; the object is returned so callers
        // can read its id or change fields and register it again.
        server.backendState().addDApp(d);
        return d;
    }

    // What the page's hep script does: window._dsbridge.call(method, {data, _dscbstub}).
    private static void pageCalls(WebView web, String method, String data, String callback) throws Exception {
        // The interface is looked up under the name the page's script uses, and its type is
        // unknown to the test, so the call method is found by reflection.
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        // The argument mirrors the script's JSON, with data inserted raw and _dscbstub naming the
        // page function to answer, e.g.
        // {"data":{"order_number":"o-1"},"_dscbstub":"hepCallback0"}.
        call.invoke(bridge, method, "{\"data\":" + data + ",\"_dscbstub\":\"" + callback + "\"}");
    }

    // What the page's web3 provider does: asks the wallet to send a transaction.
    private static void pageSends(WebView web, long id, String to, String valueHex, String dataHex) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("NewPayWeb3");
        Method send = bridge.getClass().getMethod("sendTransaction", long.class, String.class, String.class, String.class);
        send.setAccessible(true);
        // id is the page's request id, echoed first in the callback; value and data are hex
        // strings passed without a 0x prefix.
        send.invoke(bridge, id, to, valueHex, dataHex);
        // The idle lets the screen act on the request, such as showing the confirm popup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow latestPopup() {
        // Popups are recorded on the application's shadow, so the latest one is read there rather
        // than from an activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    // ---- 1 and 5. detail, website, share -------------------------------------------------------

    @Test
    public void detailShowsTheDAppOpensItsWebsiteAndSharesItsCard() {
        Activity detail = openDetail(addDWebDApp("Chess Club", "<html>chess</html>"));

        assertEquals("Chess Club", text(detail, R.id.nameTextView));
        assertEquals("All about Chess Club", text(detail, R.id.longDescriptionTextView));
        assertEquals("Dev Studio", text(detail, R.id.developerNameTextView));
        // WEB follows from the DWeb type that addDWebDApp gives the DApp.
        assertEquals("WEB", text(detail, R.id.platformTextView));
        assertEquals("Games", text(detail, R.id.typeTextView));
        assertEquals("(c) Dev Studio", text(detail, R.id.copyRightTextView));
        // The number_of_users value 120 is shown followed by users.
        assertEquals("120 users", text(detail, R.id.numberUserTextView));
        assertTrue(detail.findViewById(R.id.iconHot).isShown());

        tap(detail, R.id.websiteLayout);
        Activity website = open(WebViewActivity.class, nextStarted(detail));
        assertEquals(detail.getString(R.string.title_ecology), text(website, R.id.centerTitle));
        assertEquals("http://example.org/Chess-Club", shadowOf((WebView) website.findViewById(R.id.webView)).getLastLoadedUrl());

        // Storage permission is granted before sharing, because the next test shows that without
        // it no share dialog opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(detail).clickMenuItem(R.id.action_share);
        shadowOf(Looper.getMainLooper()).idle();
        // The share dialog is the activity's only support fragment here, so index 0 is taken.
        DialogFragment share = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager().getFragments().get(0);
        assertEquals("Short Chess Club", ((TextView) share.getDialog().findViewById(R.id.shareDescriptionTextView)).getText().toString());
        tap(share.getDialog().findViewById(R.id.shareButton));
        Intent chooser = nextStarted(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareWithoutTheStoragePermissionOnlySaysSo() {
        Activity detail = openDetail(addDWebDApp("Go Club", "<html>go</html>"));
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(detail).clickMenuItem(R.id.action_share);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(detail.getString(R.string.write_external_permission_denied), ShadowToast.getTextOfLatestToast());
        // Besides the toast, no fragment is added, so no share dialog appears.
        assertTrue(((FragmentActivity) detail).getSupportFragmentManager().getFragments().isEmpty());
    }

    // ---- 3. DWeb bundle and the page's requests ------------------------------------------------

    @Test
    public void openUnpacksTheBundleAndThePagesRequestsGoToTheAuthorizeScreenAndBack() throws Exception {
        Activity detail = openDetail(addDWebDApp("Poker Room", "<html>poker</html>"));
        // Opening a DWeb DApp unpacks its bundle first; the URL then points at a local index.html
        // whose bytes match the page given to addDWebDApp.
        tap(detail, R.id.openTextView);
        Intent intent = nextStarted(detail);
        assertEquals(DWebActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("URL");
        assertTrue(url, url.startsWith("file://") && url.endsWith("/index.html"));
        assertEquals("<html>poker</html>", new String(Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath())));

        Activity dweb = open(DWebActivity.class, intent);
        WebView web = dweb.findViewById(R.id.webView);
        assertEquals("Poker Room", text(dweb, R.id.centerTitle));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // onPageFinished is called by hand because the shadow WebView loads nothing, and the
        // screen responds by loading a javascript: URL into the page.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:"));

        // login, pay and proof each open the authorize screen with the request as a sticky message
        String[][] calls = {{"requestProfile", "18", "SIGNED_PROFILE"}, {"requestPay", "19", "SIGNED_PAY"},
                {"requestProof", "20", "SIGNED_PROOF"}};
        // Each row of calls pairs a bridge method with the type number expected on the sticky
        // EventMessage and the extra key the result is read from; types holds the message class
        // for the same index.
        Class<?>[] types = {NewNetAuth.class, NewNetPay.class, NewAuthProof.class};
        for (int i = 0; i < 3; i++) {
            pageCalls(web, calls[i][0], "{\"dapp_id\":\"poker\",\"uuid\":\"u-" + i + "\"}", "hepCallback" + i);
            IntentForResult request = shadowOf(dweb).getNextStartedActivityForResult();
            assertEquals(AuthorizeV2Activity.class.getName(), request.intent.getComponent().getClassName());
            // Request codes count up from 1000 in call order: profile 1000, pay 1001, proof 1002.
            assertEquals(1000 + i, request.requestCode);
            EventMessage<?> message = EventBus.getDefault().getStickyEvent(EventMessage.class);
            assertEquals(Integer.parseInt(calls[i][1]), message.type);
            assertTrue(types[i].isInstance(message.message));
            // The uuid sent in the page's data appears in the message's toString, showing the page
            // JSON reached the request object.
            assertTrue(message.message.toString().contains("uuid='u-" + i + "'"));
            // the signed answer goes back to the page's callback
            shadowOf(dweb).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("ERROR_CODE", 1)
                    .putExtra(calls[i][2], "{\"n\":" + i + "}"));
            shadowOf(Looper.getMainLooper()).idle();
            // For i = 1, ERROR_CODE 1 and SIGNED_PAY {"n":1} give the page hepCallback1 with
            // "{\"error_code\":1,\"result\":{\"n\":1}}": the signed JSON is nested as result, and
            // the whole answer is escaped into a string argument.
            assertEquals("window.hepCallback" + i + "&&window.hepCallback" + i + "(\"{\\\"error_code\\\":1,\\\"result\\\":{\\\"n\\\":" + i + "}}\");",
                    shadowOf(web).getLastEvaluatedJavascript());
        }
    }

    @Test
    public void aRefusalReachesThePageOnceAsAnError() throws Exception {
        // The screen is opened directly from an intent with TITLE and URL, skipping the detail
        // screen; nothing needs to exist at that URL for the bridge to work.
        Activity dweb = open(DWebActivity.class, new Intent().putExtra("TITLE", "Poker").putExtra("URL", "file:///x/index.html"));
        WebView web = dweb.findViewById(R.id.webView);
        pageCalls(web, "requestPay", "{\"order_number\":\"o-1\"}", "hepCallback0");
        IntentForResult pay = shadowOf(dweb).getNextStartedActivityForResult();
        // A result with ERROR_CODE 113 and a message reaches the page as error_code 0 carrying
        // that message, as the expected script shows.
        shadowOf(dweb).receiveResult(pay.intent, Activity.RESULT_OK,
                new Intent().putExtra("ERROR_CODE", 113).putExtra("ERROR_MESSAGE", "Insufficient balance"));
        shadowOf(Looper.getMainLooper()).idle();
        // the error completes the call: the success the screen sends after it reaches no page
        assertEquals("window.hepCallback0&&window.hepCallback0(\"{\\\"error_code\\\":0,\\\"error_message\\\":\\\"Insufficient balance\\\"}\");",
                shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void aDownloadThatIsNoBundleIsNotOpened() {
        // The DApp is first added with a proper bundle, then its download URL is swapped for a
        // bundle with no index page and registered again.
        JsonObject d = addDWebDApp("Broken", "<html>x</html>");
        d.addProperty("dweb_download_url", StubDApps.of(server).bundle(Collections.singletonMap("readme.txt", "no page")));
        server.backendState().addDApp(d);
        Activity detail = openDetail(d);
        tap(detail, R.id.openTextView);
        // The toast is awaited rather than asserted at once, and afterwards no screen has been
        // started.
        await(() -> detail.getString(R.string.invalid_package).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    // ---- 2. web DApp in the wallet's web3 view, and its about page -----------------------------

    // A bundled DApp that is not installed yet: the screen downloads and checks it first.
    private static Activity openWebDApp(Credentials key, String md5) {
        // openHome makes the key the current wallet; its activity is not needed further.
        openHome(key);
        DappInfo info = new DappInfo();
        info.setDappName("Shop");
        info.setDappDesc("A shop on chain");
        info.setBundleId("shop-" + System.nanoTime());
        info.setType(2);
        info.setOpenType(1);
        info.setDappDownloadUrl(StubDApps.of(server).bundle(Collections.singletonMap("index.html", "<html>shop</html>")));
        // With md5 null the stub's checksum of the bundle is used so the check passes, while
        // aDamagedBundleClosesTheScreen passes a value that does not match.
        info.setMd5(md5 != null ? md5 : StubDApps.of(server).md5(info.dappDownloadUrl));
        // The DApp reaches the screen as a sticky DappEvent rather than an intent extra, so it has
        // to be posted before the activity is built.
        EventBus.getDefault().postSticky(new DappEvent(info));
        return open(DappWebViewActivity.class, new Intent().putExtra("TITLE", "Shop"));
    }

    private static void confirmWith(String password) {
        // The popup has two steps: nextButton moves to the password step before the password is
        // filled in and confirmed.
        await(() -> latestPopup() != null && latestPopup().isShowing());
        View popup = latestPopup().getContentView();
        tap(popup.findViewById(R.id.nextButton));
        ((EditText) popup.findViewById(R.id.passwordEditText)).setText(password);
        tap(popup.findViewById(R.id.confirmButton));
    }

    @Test
    public void webDAppInstallsItsBundleSendsThePagesTransactionAndShowsItsAboutPage() throws Exception {
        Credentials key = newKey();
        // The sender is funded so the page's transfer can be estimated and sent.
        server.fund(key.getAddress(), new BigInteger("3000000000000000000"));
        Activity activity = openWebDApp(key, null);
        Web3View web = activity.findViewById(R.id.web3view);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file://") && url.endsWith("/index.html"));
        assertEquals("<html>shop</html>", new String(Files.readAllBytes(new File(Uri.parse(url).getPath()).toPath())));
        assertEquals("Shop", text(activity, R.id.centerTitle));
        // The web3 view carries the key's address and the stub chain's id, so the page sees the
        // current wallet and network.
        assertEquals(key.getAddress(), web.getWalletAddress().toString());
        assertEquals(server.chain().chainId(), web.getChainId());

        // the page asks for 1 NEW with call data: estimated, confirmed with the password, sent
        String to = "0x" + Keys.getAddress(Keys.createEcKeyPair());
        // 7 is the request id that the callback must echo.
        pageSends(web, 7, to, "de0b6b3a7640000", "abcdef");
        confirmWith(PASSWORD);
        await(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        List<JsonObject> txs = server.chain().transactions();
        // The transaction is picked out by its freshly generated recipient, and the stub records
        // value and input with 0x prefixed to the page's hex.
        JsonObject tx = txs.stream().filter(t -> to.equals(t.get("to").getAsString())).findFirst().get();
        assertEquals("0xde0b6b3a7640000", tx.get("value").getAsString());
        assertEquals("0xabcdef", tx.get("input").getAsString());
        // Success answers with the id, a null error and the transaction hash.
        assertEquals("window.NewPayWeb3Callback&&window.NewPayWeb3Callback(7,null,\"" + tx.get("hash").getAsString() + "\");",
                shadowOf(web).getLastEvaluatedJavascript());

        tap(activity, R.id.aboutImageView);
        // The about icon opens a popup whose aboutTextView starts the about screen.
        tap(latestPopup().getContentView().findViewById(R.id.aboutTextView));
        Activity about = open(AboutDappActivity.class, nextStarted(activity));
        assertEquals("Shop", text(about, R.id.centerTitle));
        assertEquals("A shop on chain", text(about, R.id.dappNameTextView));
    }

    @Test
    public void aWrongPasswordGoesBackToThePageAsAnError() throws Exception {
        Credentials key = newKey();
        server.fund(key.getAddress(), new BigInteger("3000000000000000000"));
        Activity activity = openWebDApp(key, null);
        Web3View web = activity.findViewById(R.id.web3view);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // Request 8 asks for a value of hex 1 with empty call data.
        pageSends(web, 8, "0x" + Keys.getAddress(Keys.createEcKeyPair()), "1", "");
        confirmWith("not-the-password");
        await(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        // On failure the second slot holds a non-empty error string and the result is null, the
        // reverse of the success shape.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(),
                shadowOf(web).getLastEvaluatedJavascript().matches("window.NewPayWeb3Callback&&window.NewPayWeb3Callback\\(8,\".+\",null\\);"));
        // A nonce still at zero shows no transaction from this key reached the chain.
        assertEquals(BigInteger.ZERO, server.chain().nonceOf(key.getAddress()));
    }

    @Test
    public void aDamagedBundleClosesTheScreen() {
        // The stored checksum does not match the bundle, so the screen shows invalid_package and
        // finishes itself.
        Activity activity = openWebDApp(newKey(), "00000000000000000000000000000000");
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.invalid_package), ShadowToast.getTextOfLatestToast());
    }

    // ---- 4. DApp links ------------------------------------------------------------------------

    @Test
    public void aRedPocketLinkOpensThePocketToRedeemAndALinkWithoutDataCloses() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("newpay://dapp?dapp_id=redpocket&dapp_type=1&pocket_id=p-42"));
        // DappMidActivity reads the link's query, starts the red pocket records screen and
        // finishes.
        Activity mid = open(DappMidActivity.class, link);
        Intent records = shadowOf(mid).getNextStartedActivity();
        assertEquals(RedPocketRecordsActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("p-42", records.getStringExtra("EXTRA_POCKET_ID"));
        // The records screen is told to redeem the pocket named by pocket_id.
        assertTrue(records.getBooleanExtra("EXTRA_IS_NEED_REDEEM", false));
        assertTrue(mid.isFinishing());

        // An intent with no data makes the screen finish at once without starting anything.
        Activity empty = open(DappMidActivity.class, new Intent());
        assertTrue(empty.isFinishing());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    // ---- 6. Android DApps ---------------------------------------------------------------------

    @Test
    public void anAndroidDAppOpensWhenInstalledAndOtherwiseItsDownload() {
        // An Android DApp carries a package name and APK download URL, with its own type id and
        // status in place of the DWeb fields.
        JsonObject d = new JsonObject();
        d.addProperty("dapp_id", "wallet-game-" + System.nanoTime());
        d.addProperty("dapp_name", "Wallet Game");
        d.addProperty("package_name", "org.example.walletgame");
        d.addProperty("android_download_url", "http://example.org/walletgame.apk");
        d.addProperty("android_status", 3);
        JsonArray types = new JsonArray();
        types.add(1);
        d.add("dapp_type_ids", types);
        server.backendState().addDApp(d);
        Activity detail = openDetail(d);
        // The platform text ends with a space, and the assertion keeps it.
        assertEquals("Android ", text(detail, R.id.platformTextView));

        // No package with that name is installed yet, so open views the APK download URL instead.
        tap(detail, R.id.openTextView);
        Intent download = nextStarted(detail);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://example.org/walletgame.apk", download.getDataString());

        ComponentName main = new ComponentName("org.example.walletgame", "org.example.walletgame.Main");
        // Registering an activity with a MAIN and LAUNCHER filter makes the package appear
        // installed with a launch entry, so the next open starts that activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
        tap(detail, R.id.openTextView);
        assertEquals(main, nextStarted(detail).getComponent());
    }
}
