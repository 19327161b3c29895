/*
 * Covers the profile screens against the shared StubServer. Each test first recovers a wallet
 * whose NewID the server already holds: the key is imported into Home and the recovery is
 * confirmed with the password popup. The test then opens the profile screens from the me tab or
 * starts them directly. The name and cellphone editors are driven through save, captcha and SMS
 * code and checked both on the server and after the profile screen resumes. The refusal cases must
 * leave the server's record unchanged. The typing, captcha, code and password helpers come from
 * CreateNewIdTest, and the profile singleton and sticky events are cleared around each test.
 */
package org.ixribex.newpay.android.views.user;

import static org.ixribex.newpay.android.Screens.await;
import static org.ixribex.newpay.android.Screens.importKey;
import static org.ixribex.newpay.android.Screens.newKey;
import static org.ixribex.newpay.android.Screens.nextStarted;
import static org.ixribex.newpay.android.Screens.tab;
import static org.ixribex.newpay.android.Screens.tap;
import static org.ixribex.newpay.android.Screens.text;
import static org.ixribex.newpay.android.views.user.CreateNewIdTest.enterPassword;
import static org.ixribex.newpay.android.views.user.CreateNewIdTest.passCaptcha;
import static org.ixribex.newpay.android.views.user.CreateNewIdTest.sentCode;
import static org.ixribex.newpay.android.views.user.CreateNewIdTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;


import org.greenrobot.eventbus.EventBus;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.Screens;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.views.home.HomeActivity;
import org.ixribex.newpay.android.views.home.HomeFragment;
import org.ixribex.newpay.android.views.home.MeFragment;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.Credentials;

/**
 * The user's profile: reached from the me tab, its name and cellphone editors, the second profile
 * step and the screens that show the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Set once per class and read by every test and helper in this class.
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
        // ProfileHolder keeps the recovered profile beyond any activity; newIdOf reads it, so a
        // leftover would point at another test's NewID.
        ProfileHolder.getInstance().clear();
        // Sticky events would otherwise be redelivered to screens this test starts.
        EventBus.getDefault().removeAllStickyEvents();
    }

    // A wallet whose NewID the server knows (name, +44 cellphone), recovered on Home.
    private static ActivityController<HomeActivity> recover(String name, String cellphone) {
        // A fresh key per call, so each test's NewID is new to the shared server.
        Credentials key = newKey();
        // Registers the NewID under the key's address with the given name and cellphone, leaving
        // the other arguments null.
        StubBackend.NewId id = server.backendState().registerNewId(key.getAddress(), null, name, cellphone, null);
        // The country code is "44" only when a cellphone is given; with a null cellphone both stay
        // null.
        server.backendState().update(id.newid, n -> n.countryCode = cellphone == null ? null : "44");
        // importKey(key) gives the intent that opens Home on the imported wallet.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, importKey(key)).setup();
        View wallet = tab(home.get(), HomeFragment.class);
        // The recover tip text shows Home found the server's NewID for this address before the
        // banner is used.
        await(() -> text(wallet, R.id.newidTipTextView).equals(home.get().getString(R.string.text_recover_newid)));
        await(() -> wallet.findViewById(R.id.verifyNewidLayout).isShown());
        tap(wallet.findViewById(R.id.verifyNewidLayout));
        // The recovery goes through the password popup, so the password is confirmed there.
        enterPassword("secret-123");
        // The banner disappearing marks the recovery as done, after which ProfileHolder holds the
        // profile.
        await(() -> wallet.findViewById(R.id.verifyNewidLayout).getVisibility() == View.GONE);
        return home;
    }

    private static StubBackend.NewId newIdOf(Activity home) {
        // Reads the NewID from the stored profile, so it must run after recover; before that
        // getProfile has nothing to read.
        return server.backendState().newId(ProfileHolder.getInstance().getProfile().newid);
    }

    // The me tab's title opens the profile screen.
    private static ActivityController<MeProfileActivity> openMeProfile(Activity home) {
        tap(home.findViewById(R.id.bottomLayout).findViewById(R.id.meLinearLayout));
        View me = tab(home, MeFragment.class);
        // The register prompt hides once the me tab has the recovered profile, so the title tap
        // below happens after that.
        await(() -> me.findViewById(R.id.registerTextView).getVisibility() == View.GONE);
        tap(me.findViewById(R.id.meTitleLayout));
        // The profile screen is built from the intent the title tap recorded on Home.
        return Robolectric.buildActivity(MeProfileActivity.class, nextStarted(home)).setup();
    }

    private static String shown(Activity screen, int id) {
        // Reads through the window's decor view, like view in CreateNewIdTest.
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void nicknameEditorChangesTheNameOnTheServerAndInTheProfile() {
        Activity home = recover("Carol", "7700900111").get();
        StubBackend.NewId id = newIdOf(home);
        ActivityController<MeProfileActivity> profile = openMeProfile(home);
        // The name arrives asynchronously; the NewID and invite code are checked only after it.
        await(() -> shown(profile.get(), R.id.nameTextView).equals("Carol"));
        assertEquals(id.newid, shown(profile.get(), R.id.newIdTextView));
        assertEquals(id.inviteCode, shown(profile.get(), R.id.inviteCodeTextView));

        tap(profile.get(), R.id.nameLayout);
        UpdateNickNameActivity editor = Robolectric.buildActivity(UpdateNickNameActivity.class, nextStarted(profile.get())).setup().get();
        EditText name = editor.findViewById(R.id.nickNameEdittext);
        // The editor prefills the current name asynchronously, so the new name is typed only after
        // it appears.
        await(() -> name.getText().toString().equals("Carol"));
        name.setText("Dave");
        // Saving is a toolbar menu action, fired with clickMenuItem.
        shadowOf(editor).clickMenuItem(R.id.action_save);
        await(editor::isFinishing);

        assertEquals("Dave", server.backendState().newId(id.newid).name);
        // Pause and resume make the profile screen reload, so the new name shows up.
        profile.pause().resume();
        await(() -> shown(profile.get(), R.id.nameTextView).equals("Dave"));
    }

    @Test
    public void cellphoneEditorVerifiesTheNewNumberAndStoresIt() throws Exception {
        Activity home = recover("Erin", "7700900222").get();
        StubBackend.NewId id = newIdOf(home);
        ActivityController<MeProfileActivity> profile = openMeProfile(home);
        // The profile screen formats the number as "+44 " followed by the digits, with no space
        // after the plus.
        await(() -> shown(profile.get(), R.id.cellphoneTextView).equals("+44 7700900222"));

        tap(profile.get(), R.id.cellphoneLayout);
        ActivityController<UpdateCellphoneActivity> controller =
                Robolectric.buildActivity(UpdateCellphoneActivity.class, nextStarted(profile.get())).setup();
        UpdateCellphoneActivity editor = controller.get();
        await(() -> ((EditText) editor.findViewById(R.id.cellphoneEdittext)).getText().toString().equals("7700900222"));
        // The editor starts on the stored country code.
        assertEquals("+44", shown(editor, R.id.stateCodeTextView));
        type(editor, R.id.cellphoneEdittext, "7700900333");
        // Continue with a changed number starts the captcha; the code step follows.
        tap(editor, R.id.continueButton);
        passCaptcha(editor);
        await(() -> editor.findViewById(R.id.submitLayout).isShown());
        type(editor, R.id.verifyCodeEdittext, sentCode("44", "7700900333"));
        tap(editor, R.id.submitButton);
        await(editor::isFinishing);
        // Destroys the finished editor before the server and the profile screen are checked.
        controller.destroy();

        assertEquals("7700900333", server.backendState().newId(id.newid).cellphone);
        // Resume reloads the profile, so the new number appears.
        profile.pause().resume();
        await(() -> shown(profile.get(), R.id.cellphoneTextView).equals("+44 7700900333"));
    }

    // An empty nickname and the number already held are refused; a wrong code and a number another
    // NewID holds show the server's message.
    @Test
    public void editorsRefuseAnEmptyNameAndTheSameNumberAndShowTheServersError() throws Exception {
        StubBackend.NewId id = newIdOf(recover("Frank", "7700900444").get());

        // Started without an intent, the editor fills in from the stored profile.
        UpdateNickNameActivity nickname = Robolectric.buildActivity(UpdateNickNameActivity.class).setup().get();
        EditText name = nickname.findViewById(R.id.nickNameEdittext);
        await(() -> name.getText().toString().equals("Frank"));
        // Whitespace only counts as empty.
        name.setText("  ");
        shadowOf(nickname).clickMenuItem(R.id.action_save);
        // The refusal happens at once, so the toast is checked with no wait, and the editor stays
        // open.
        assertEquals(nickname.getString(R.string.nickname_cannot_null), ShadowToast.getTextOfLatestToast());
        assertFalse(nickname.isFinishing());

        ActivityController<UpdateCellphoneActivity> controller = Robolectric.buildActivity(UpdateCellphoneActivity.class).setup();
        UpdateCellphoneActivity cellphone = controller.get();
        await(() -> ((EditText) cellphone.findViewById(R.id.cellphoneEdittext)).getText().toString().equals("7700900444"));
        // Continue with the unchanged number is refused before any captcha.
        tap(cellphone, R.id.continueButton);
        assertEquals(cellphone.getString(R.string.text_cellphone_not_change), ShadowToast.getTextOfLatestToast());

        type(cellphone, R.id.cellphoneEdittext, "7700900555");
        tap(cellphone, R.id.continueButton);
        passCaptcha(cellphone);
        await(() -> cellphone.findViewById(R.id.submitLayout).isShown());
        // Same trick as in CreateNewIdTest: a six-digit code sure to differ from the one sent.
        type(cellphone, R.id.verifyCodeEdittext, sentCode("44", "7700900555").equals("000000") ? "111111" : "000000");
        tap(cellphone, R.id.submitButton);
        await(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cellphone.isFinishing());
        // The refused code leaves the server's cellphone as it was.
        assertEquals("7700900444", server.backendState().newId(id.newid).cellphone);
        controller.destroy();

        // a number another NewID holds: the change step refuses it with the server's message
        StubBackend.NewId other = server.backendState().registerNewId(newKey().getAddress(), null, "Grace", "7700900777", null);
        server.backendState().update(other.newid, n -> n.countryCode = "44");
        ActivityController<UpdateCellphoneActivity> again = Robolectric.buildActivity(UpdateCellphoneActivity.class).setup();
        UpdateCellphoneActivity taken = again.get();
        await(() -> ((EditText) taken.findViewById(R.id.cellphoneEdittext)).getText().toString().equals("7700900444"));
        type(taken, R.id.cellphoneEdittext, "7700900777");
        tap(taken, R.id.continueButton);
        passCaptcha(taken);
        await(() -> taken.findViewById(R.id.submitLayout).isShown());
        // Here the code is correct, so the refusal comes later, from the server's change step.
        type(taken, R.id.verifyCodeEdittext, sentCode("44", "7700900777"));
        tap(taken, R.id.submitButton);
        await(() -> "cellphone already bound to another NewID".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(taken.isFinishing());
        // Still the original number on the server after the refusal.
        assertEquals("7700900444", server.backendState().newId(id.newid).cellphone);
        again.destroy();
    }

    // Nothing in the app opens the second step, so it starts on its own.
    @Test
    public void secondStepUploadsTheCroppedAvatarAndTheName() {
        // The screen is started below without an intent, so it relies on the profile stored by
        // recover.
        StubBackend.NewId id = newIdOf(recover("Gina", "7700900666").get());
        ProfileSecondStepActivity screen = Robolectric.buildActivity(ProfileSecondStepActivity.class).setup().get();
        // Both storage permissions are granted, as the album path needs them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

        // the album is picked in the avatar popup; the crop app hands back the square
        tap(screen, R.id.avatarImageView);
        // The latest popup window is the avatar chooser the tap just opened.
        PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(chooser.getContentView().findViewById(R.id.select_from_album));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The album pick goes out under request code 1011 with ACTION_PICK.
        assertEquals(1011, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        // The result is delivered under the pick intent, so the screen's handler for 1011 runs and
        // asks for a crop.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // The crop request uses code 1014 and carries the picked URI, as in the direct test in
        // CreateNewIdTest.
        assertEquals(1014, crop.requestCode);
        assertEquals(picked, crop.intent.getData());
        Bitmap square = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        // The crop result carries the square bitmap in the "data" extra, which the screen shows as
        // the avatar.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", square));
        assertNotNull(((ImageView) screen.findViewById(R.id.avatarImageView)).getDrawable());

        ((EditText) screen.findViewById(R.id.nameEdittext)).setText("Gina Two");
        tap(screen, R.id.confirmButton);
        // Confirming opens an alert titled with upload_avatar; it closes once the upload has
        // finished.
        AlertDialog upload = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.upload_avatar), shadowOf(upload).getTitle().toString());
        await(() -> !upload.isShowing());
        // The server now holds an avatar for this NewID, and the new name.
        assertNotNull(StubUsers.of(server).avatarSize(id.newid));
        assertEquals("Gina Two", server.backendState().newId(id.newid).name);

        // A fresh profile screen without an intent shows what was saved, with the cellphone from
        // recover untouched.
        MeProfileActivity profile = Robolectric.buildActivity(MeProfileActivity.class).setup().get();
        await(() -> shown(profile, R.id.nameTextView).equals("Gina Two"));
        assertEquals("+44 7700900666", shown(profile, R.id.cellphoneTextView));
    }

    // The receive shortcut, the invite code and the complete-profile screens read the stored profile.
    @Test
    public void receiveInviteCodeAndCompleteProfileScreensShowTheStoredProfile() {
        // Recovered without a cellphone, so the server record has neither a number nor a country
        // code.
        Activity home = recover("Hank", null).get();
        StubBackend.NewId id = newIdOf(home);

        tap(tab(home, HomeFragment.class).findViewById(R.id.receiveLinearLayout));
        Activity receive = Robolectric.buildActivity(NewidBarcodeActivity.class, nextStarted(home)).setup().get();
        // The receive screen shows the address converted by StubBackend.newForm, plus a QR image.
        assertEquals(StubBackend.newForm(id.address), shown(receive, R.id.addressTextView));
        assertNotNull(((ImageView) receive.findViewById(R.id.qrImageView)).getDrawable());
        // The NewID text arrives asynchronously after the address and QR.
        await(() -> shown(receive, R.id.newIdTextView).equals(id.newid));

        Activity invite = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();
        // The invite code screen, started directly, shows the code from the stored profile.
        await(() -> shown(invite, R.id.inviteCodeTextView).equals(id.inviteCode));

        Activity complete = Robolectric.buildActivity(CompleteProfileActivity.class).setup().get();
        // With a name but no cellphone, only the cellphone row is expected to show.
        await(() -> complete.findViewById(R.id.cellphoneLayout).isShown());
        assertFalse(complete.findViewById(R.id.nameLayout).isShown());
        tap(complete, R.id.cellphoneButton);
        // The cellphone button starts UpdateCellphoneActivity.
        assertEquals(UpdateCellphoneActivity.class.getName(), nextStarted(complete).getComponent().getClassName());
        // Opening the editor changes nothing on the server; the record still has no cellphone.
        assertTrue(id.cellphone == null);
    }
}
