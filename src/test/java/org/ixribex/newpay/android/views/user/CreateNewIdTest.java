/*
 * Drives NewID creation through Robolectric against one StubServer shared by the class. A wallet
 * is created with an inviter's code and Home's banner opens the creation screen. The invite code,
 * name, cellphone, captcha, SMS code and password steps then run in order until the fee reaches
 * the contract and Home's tabs show the new NewID. Other tests check that each step refuses bad
 * input and that an album pick goes through the crop request into a saved avatar. The static
 * helpers type, passCaptcha, sentCode and enterPassword are package-visible and ProfileTest reuses
 * them, so changing them changes both classes.
 */
package org.ixribex.newpay.android.views.user;

import static org.ixribex.newpay.android.Screens.await;
import static org.ixribex.newpay.android.Screens.newKey;
import static org.ixribex.newpay.android.Screens.nextStarted;
import static org.ixribex.newpay.android.Screens.tab;
import static org.ixribex.newpay.android.Screens.tap;
import static org.ixribex.newpay.android.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.stream.IntStream;

import org.ixribex.newpay.android.App;
import org.greenrobot.eventbus.EventBus;
import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.Screens;
import org.ixribex.newpay.android.components.StateCodeActivity;
import org.ixribex.newpay.android.components.VerifyPopupActivity;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.utils.FileUtils;
import org.ixribex.newpay.android.data.repository.AccountRepository;
import org.ixribex.newpay.android.views.account.CreateWalletActivity;
import org.ixribex.newpay.android.views.account.WelcomeActivity;
import org.ixribex.newpay.android.views.home.HomeActivity;
import org.ixribex.newpay.android.views.home.HomeFragment;
import org.ixribex.newpay.android.views.home.MeFragment;
import org.ixribex.newpay.android.widget.HelperEditTextLayout;
import org.ixribex.newpay.stub.StubBackend;
import org.ixribex.newpay.stub.StubServer;
import org.ixribex.newpay.stub.StubUsers;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Creating a NewID from Home's banner, step by step, and the rules its steps check.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateNewIdTest {

    /**
     * Used both to create the wallet and to confirm the password popup before the fee is paid, so
     * the two must stay equal for the signing step to succeed.
     */
    private static final String PASSWORD = "secret-123";
    /**
     * Address the backend names as the NewID fee contract; the first test compares its balance
     * before and after creation.
     */
    private static final String CONTRACT = "0x00000000000000000000000000000000000000ee";
    /**
     * Fee as a decimal string in the backend's smallest unit; the screen is expected to render it
     * as text containing "1 NEW", and the contract balance must grow by exactly this amount.
     */
    private static final String FEE = "1000000000000000000";

    /**
     * Set once per class and read by every test here, so anything registered on it stays for the
     * class's later tests.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Screens.server();
    }

    // Each test is a fresh start of the app: the process-wide profile and events of the last go.
    @Before
    @After
    public void forgetProfile() {
        // ProfileHolder is a singleton that lives beyond any activity, so a profile stored by one
        // test would otherwise be read by the next one's screens.
        ProfileHolder.getInstance().clear();
        // Sticky events are redelivered to any subscriber that registers later, so leftovers would
        // reach the next test's screens.
        EventBus.getDefault().removeAllStickyEvents();
    }

    // The wallet tab's banner, once the fee condition has come, opens the NewID screen.
    private static ActivityController<CreateNewIdActivity> openCreateNewId(Activity home) {
        // tab switches Home to the wallet fragment and returns its view, so the lookups below
        // search inside that tab.
        View wallet = tab(home, HomeFragment.class);
        // The banner is hidden until Home has loaded the NewID condition, so tapping earlier would
        // do nothing.
        await(() -> wallet.findViewById(R.id.verifyNewidLayout).isShown());
        // The tap is retried inside the wait until an activity start is recorded, so a tap that
        // lands before the banner reacts is not lost.
        await(() -> {
            tap(wallet.findViewById(R.id.verifyNewidLayout));
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        // nextStarted takes the intent Home recorded, so the screen gets the same extras a real
        // start would carry.
        return Robolectric.buildActivity(CreateNewIdActivity.class, nextStarted(home)).setup();
    }

    /**
     * Accepts the id of either a HelperEditTextLayout or a plain EditText; an id naming any other
     * view type throws ClassCastException.
     */
    static void type(Activity screen, int id, String text) {
        View view = screen.findViewById(id);
        // The helper layout wraps its EditText, so the inner field is fetched and its text set,
        // firing the same watchers typing would.
        EditText field = view instanceof HelperEditTextLayout ? ((HelperEditTextLayout) view).getEditTextView() : (EditText) view;
        field.setText(text);
    }

    // The captcha page opens for a result; a run does what its script does and hands the result back.
    static void passCaptcha(Activity screen) throws Exception {
        // screens started plainly stand in the same list under request code -1
        await(() -> {
            // Peeks first so that, once the captcha request arrives, it is left in the list for
            // the get below.
            ShadowActivity.IntentForResult next = shadowOf(screen).peekNextStartedActivityForResult();
            // An entry under any other request code is removed, so an earlier start queued ahead
            // cannot block the wait forever.
            if (next != null && next.requestCode != 1016) shadowOf(screen).getNextStartedActivityForResult();
            return next != null && next.requestCode == 1016;
        });
        // Consumes the captcha request; its intent is needed again below to deliver the result.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // Building the captcha page from the request intent gives it the extras the screen sent.
        VerifyPopupActivity page = Robolectric.buildActivity(VerifyPopupActivity.class, request.intent).setup().get();
        WebView web = page.findViewById(R.id.verifyWebView);
        // The page loads a data: URL, so the prefix is cut and the rest URL-decoded as UTF-8 to
        // get the HTML.
        String html = URLDecoder.decode(shadowOf(web).getLastLoadedUrl().substring("data:text/html,".length()), StandardCharsets.UTF_8);
        // Takes the argument of the first getData('...') call; 9 is the length of "getData('". If
        // the page holds no "')", the end index is -1 and substring throws.
        String result = html.substring(html.indexOf("getData('") + 9, html.indexOf("')"));
        Object bridge = shadowOf(web).getJavascriptInterface("jsBridge");
        // The bridge method is called by reflection as the page's script would call it;
        // setAccessible lets the call through even when the bridge class is not public.
        Method getData = bridge.getClass().getMethod("getData", String.class);
        getData.setAccessible(true);
        getData.invoke(bridge, result);
        // The page sets its result only as it finishes, so both are read after this wait.
        await(page::isFinishing);
        // Delivers the page's result to the waiting screen under the matching request intent, as
        // the platform would, so the screen's own result handling runs.
        shadowOf(screen).receiveResult(request.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    // The verification code as the phone received it.
    static String sentCode(String countryCode, String cellphone) {
        // Country code is given without a plus, as in "44". The code is looked up per country code
        // and number, so both must match what the screen sent.
        String code = StubUsers.of(Screens.server()).sentCode(countryCode, cellphone);
        // Fails with a clear message when the screen never asked for a code for this number.
        assertNotNull("no code sent", code);
        return code;
    }

    static View view(Activity screen, int id) {
        // Searches from the window's decor view rather than the content view.
        return screen.getWindow().getDecorView().findViewById(id);
    }

    /**
     * Sets the fee condition before the screen starts, then runs the invite code, name, cellphone
     * and captcha steps without picking a country. It returns the controller so the caller can
     * drive the screen further and destroy it.
     */
    private static ActivityController<CreateNewIdActivity> openWithCaptchaPassed(String inviteCode, String name, String cellphone) throws Exception {
        server.backendState().setNewIdCondition(CONTRACT, FEE);
        ActivityController<CreateNewIdActivity> controller = Robolectric.buildActivity(CreateNewIdActivity.class).setup();
        CreateNewIdActivity screen = controller.get();
        type(screen, R.id.inviteCodeEdittext, inviteCode);
        tap(screen, R.id.verifyInviteCodeButton);
        await(() -> screen.findViewById(R.id.verifyNameLayout).isShown());
        type(screen, R.id.nameEdittextLayout, name);
        type(screen, R.id.cellphoneEdittext, cellphone);
        tap(screen, R.id.verifyCellphoneButton);
        passCaptcha(screen);
        return controller;
    }

    @Test
    public void createsTheNewIdStepByStepAndHomeAndMeShowIt() throws Exception {
        // The inviter's invite code is what the new wallet is created with, and the screen is
        // expected to bring it back.
        StubBackend.NewId inviter = server.backendState().registerNewId(newKey().getAddress(), "Inviter");
        server.backendState().setNewIdCondition(CONTRACT, FEE);
        // Baseline taken now, so only this test's payment counts in the final check.
        BigInteger paidBefore = server.balanceOf(CONTRACT);

        // a new wallet, created with the invite code
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup().get();
        tap(welcome, R.id.action_create);
        Activity create = Robolectric.buildActivity(CreateWalletActivity.class, nextStarted(welcome)).setup().get();
        ((HelperEditTextLayout) create.findViewById(R.id.walletNameLayout)).setText("Daily");
        ((HelperEditTextLayout) create.findViewById(R.id.passwordLayout)).setText(PASSWORD);
        ((HelperEditTextLayout) create.findViewById(R.id.confirmPasswordLayout)).setText(PASSWORD);
        ((HelperEditTextLayout) create.findViewById(R.id.inviteCodeLayout)).setText(inviter.inviteCode);
        tap(create, R.id.create_account_button);
        // The Home intent is taken before Home is built, because building Home from it is what
        // starts the rest of the flow.
        Intent homeIntent = nextStarted(create);
        // Reads the address of the wallet just created, so the server can fund it and later find
        // its NewID.
        String address = new AccountRepository(App.getContext()).getAddress();
        // Funds the wallet with five times FEE so the payment cannot fail for lack of balance.
        server.fund(address, new BigInteger("5000000000000000000"));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup();
        ActivityController<CreateNewIdActivity> controller = openCreateNewId(home.get());
        CreateNewIdActivity screen = controller.get();

        // the invite code step, under the fee it costs, holds the code given at creation
        await(() -> ((TextView) view(screen, R.id.text_new_id_condition_placeholder)).getText().toString().contains("1 NEW"));
        // The field is prefilled with the invite code typed when the wallet was created.
        assertEquals(inviter.inviteCode, ((HelperEditTextLayout) screen.findViewById(R.id.inviteCodeEdittext)).getEditText());
        tap(screen, R.id.verifyInviteCodeButton);
        await(() -> screen.findViewById(R.id.verifyNameLayout).isShown());

        // name and cellphone, the country code picked from the list
        type(screen, R.id.nameEdittextLayout, "Alice");
        // Tapping the country row records a start of the picker; building the picker from that
        // intent lets its choice come back to this screen.
        tap(screen, R.id.stateCodeLayout);
        Activity picker = Robolectric.buildActivity(StateCodeActivity.class, nextStarted(screen)).setup().get();
        // Position 6 in the picker's list is the entry expected to give +44.
        shadowOf((ListView) picker.findViewById(R.id.stateCodeListView)).performItemClick(6);
        assertEquals("+44", ((TextView) view(screen, R.id.stateCodeTextView)).getText().toString());
        type(screen, R.id.cellphoneEdittext, "7700900123");
        tap(screen, R.id.verifyCellphoneButton);
        passCaptcha(screen);

        // the code the server sent, then the wallet password signs the request and the fee
        await(() -> screen.findViewById(R.id.submitLayout).isShown());
        // The submit step shows the number as "+ 44 " followed by the digits, with a space after
        // the plus.
        assertEquals("+ 44 7700900123", ((TextView) view(screen, R.id.cellphoneTextView)).getText().toString());
        // The code is looked up under "44" without the plus, matching what the picker selected.
        type(screen, R.id.verifyCodeEdittext, sentCode("44", "7700900123"));
        tap(screen, R.id.submitButton);
        // The password popup confirms the request; the payment and creation run only after it.
        enterPassword(PASSWORD);
        await(screen::isFinishing);
        assertEquals(screen.getString(R.string.create_newid_success), ShadowToast.getTextOfLatestToast());
        // Destroying the finished screen ends its lifecycle before the server and Home are
        // checked.
        controller.destroy();

        StubBackend.NewId created = server.backendState().newId(address);
        assertEquals("Alice", created.name);
        assertEquals("44", created.countryCode);
        assertEquals("7700900123", created.cellphone);
        // Only the difference is compared, so payments from other tests into the same contract do
        // not matter.
        assertEquals(new BigInteger(FEE), server.balanceOf(CONTRACT).subtract(paidBefore));

        // back on Home, the wallet tab drops the banner and the me tab shows the NewID
        home.pause().stop().restart().resume();
        View wallet = tab(home.get(), HomeFragment.class);
        // The invite shortcut appearing shows the wallet tab has refreshed, so the banner's GONE
        // state is checked after that.
        await(() -> wallet.findViewById(R.id.shortcutInvite).isShown());
        assertEquals(View.GONE, wallet.findViewById(R.id.verifyNewidLayout).getVisibility());
        // Switches to the me tab through the bottom bar, as a user would.
        tap(home.get().findViewById(R.id.bottomLayout).findViewById(R.id.meLinearLayout));
        View me = tab(home.get(), MeFragment.class);
        // The me tab fills in the NewID from the server asynchronously, hence the wait.
        await(() -> text(me, R.id.newIdTextView).equals(created.newid));
        assertEquals("Alice", text(me, R.id.nickTextView));
    }

    // A wrong invite code, an empty name, an invalid number and a wrong code are each refused.
    @Test
    public void refusesAWrongInviteCodeAnEmptyNameAnInvalidNumberAndAWrongCode() throws Exception {
        // Gives a valid invite code for the second attempt, after the made-up code is refused.
        StubBackend.NewId inviter = server.backendState().registerNewId(newKey().getAddress(), "Inviter");
        CreateNewIdActivity screen = Robolectric.buildActivity(CreateNewIdActivity.class).setup().get();
        type(screen, R.id.inviteCodeEdittext, "NOCODE");
        tap(screen, R.id.verifyInviteCodeButton);
        // The toast text is the server's message for an unknown code, and the name step stays
        // hidden.
        await(() -> "invalid invite code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.findViewById(R.id.verifyNameLayout).isShown());

        type(screen, R.id.inviteCodeEdittext, inviter.inviteCode);
        tap(screen, R.id.verifyInviteCodeButton);
        await(() -> screen.findViewById(R.id.verifyNameLayout).isShown());
        // Tapping on with the name empty must fail locally, before any captcha is requested.
        tap(screen, R.id.verifyCellphoneButton);
        HelperEditTextLayout name = screen.findViewById(R.id.nameEdittextLayout);
        // The error is the layout's shown non-EditText child whose text is the not_null_name
        // string; a shown child that is not a TextView would make the cast throw.
        assertTrue(IntStream.range(0, name.getChildCount()).mapToObj(name::getChildAt).anyMatch(v -> v.isShown()
                && !(v instanceof EditText) && ((TextView) v).getText().toString().equals(screen.getString(R.string.not_null_name))));
        // No captcha request, so nothing was sent toward the server.
        assertNull(shadowOf(screen).peekNextStartedActivityForResult());

        type(screen, R.id.nameEdittextLayout, "Alice");
        // A two-digit number passes the local checks and the captcha, and is then refused by the
        // server.
        type(screen, R.id.cellphoneEdittext, "12");
        tap(screen, R.id.verifyCellphoneButton);
        passCaptcha(screen);
        await(() -> "invalid cellphone number".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.findViewById(R.id.submitLayout).isShown());

        type(screen, R.id.cellphoneEdittext, "7700900456");
        tap(screen, R.id.verifyCellphoneButton);
        passCaptcha(screen);
        await(() -> screen.findViewById(R.id.submitLayout).isShown());
        // No country was picked here, so the code is looked up under "86", the one the screen sent
        // it with.
        String code = sentCode("86", "7700900456");
        // Picks a six-digit code sure to differ from the sent one: "111111" when the sent code is
        // "000000", else "000000".
        type(screen, R.id.verifyCodeEdittext, code.equals("000000") ? "111111" : "000000");
        tap(screen, R.id.submitButton);
        await(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        // No password popup appeared, since the wrong code stops the flow before signing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    // The password popup the screen shows next: the wallet password is typed and confirmed.
    static void enterPassword(String password) {
        // The popup is shown asynchronously, so this waits until the latest popup exists and is
        // showing.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.passwordEditText)).setText(password);
        // The confirm tap passes the typed password on to whatever operation opened the popup.
        tap(popup.getContentView().findViewById(R.id.confirmButton));
    }

    // An album pick goes to the crop app; its bitmap is shown and saved as the avatar to upload.
    @Test
    public void albumPickIsCroppedIntoTheAvatar() throws Exception {
        // Registers a crop activity that answers the CROP action for images, so the screen can
        // resolve a handler and start it for a result.
        ComponentName crop = new ComponentName("test.crop", "test.crop.CropActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(crop);
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        packages.addIntentFilterForActivity(crop, filter);

        CreateNewIdActivity screen = Robolectric.buildActivity(CreateNewIdActivity.class).setup().get();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Calls onActivityResult directly with request code 1011 and the picked image's URI, the
        // result the album pick would return.
        screen.onActivityResult(1011, Activity.RESULT_OK, new Intent().setData(picked));

        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        // The screen answers the album result by asking for a crop under request code 1014,
        // passing the picked URI as data.
        assertEquals(1014, request.requestCode);
        assertEquals("com.android.camera.action.CROP", request.intent.getAction());
        assertEquals(picked, request.intent.getData());

        File avatars = new File(AppConfig.AVATAR_DIR);
        // Empties the avatar directory first, so the single-file check below counts only this
        // crop's output.
        FileUtils.clearDirectory(avatars);
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // The crop result carries its bitmap in the "data" extra.
        screen.onActivityResult(1014, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        ImageView avatar = screen.findViewById(R.id.avatarImageView);
        // assertSame checks the image view shows that same bitmap object.
        assertSame(cropped, ((BitmapDrawable) avatar.getDrawable()).getBitmap());
        String[] saved = avatars.list();
        // Exactly one .jpg is expected in the avatar directory after the crop result.
        assertTrue(saved != null && saved.length == 1 && saved[0].endsWith(".jpg"));
    }
}
