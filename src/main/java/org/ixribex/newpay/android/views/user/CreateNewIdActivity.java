/*
 * Drives the screen that registers a new ID in three stages: redeem an invite code, enter a name
 * and phone number, then confirm a texted or voiced code. Clicks go through onViewClicked to
 * private handlers that call the view model. Its LiveData results reach the observers set in
 * initViewModel, and each observer moves the flow on. Fields such as stateCode, cellphone,
 * inviteCode, verifyPhoneResponse, password, nonce, the signature parts and the parsed transaction
 * are filled by earlier callbacks and read together in createNewId. The wallet, phone response and
 * signature must therefore have arrived before it runs.
 */
package org.ixribex.newpay.android.views.user;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.gson.Gson;

import dagger.android.AndroidInjection;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.components.VerifyPopupActivity;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.common.GasSettings;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.entity.request.CreateNewIdParams;
import org.ixribex.newpay.android.data.entity.request.GetVerifyCodeParams;
import org.ixribex.newpay.android.data.entity.request.VerifyVerificationCodeParams;
import org.ixribex.newpay.android.data.entity.response.BaseResponse;
import org.ixribex.newpay.android.data.entity.response.JsUrl;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.entity.response.VerifyPhoneResponse2;
import org.ixribex.newpay.android.data.repository.TransactionFormatter;
import org.ixribex.newpay.android.utils.FileUtils;
import org.ixribex.newpay.android.utils.KeyboardUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.utils.GooglePlayUtils;
import org.ixribex.newpay.android.utils.AddressUtils;
import org.ixribex.newpay.android.utils.LogUtils;
import org.ixribex.newpay.android.viewmodels.user.CreateNewIdViewModel;
import org.ixribex.newpay.android.viewmodels.user.CreateNewIdViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.widget.PasswordCompleteListener;
import org.ixribex.newpay.android.widget.AvatarPopup;
import org.ixribex.newpay.android.widget.PasswordPopup;
import org.ixribex.newpay.android.widget.CircleImageView;
import org.ixribex.newpay.android.widget.HelperEditTextLayout;
import org.ixribex.newpay.android.widget.MaskTransformationMethod;
import org.web3j.crypto.RawTransaction;
import org.web3j.utils.Numeric;

/**
 * 注册新的ID
 */
public class CreateNewIdActivity extends BaseImplActivity<CreateNewIdViewModel> implements
        PasswordCompleteListener {

    /**
     * Supplies the view model in initViewModel; it is filled by AndroidInjection.inject.
     */
    @Inject
    CreateNewIdViewModelFactory viewModelFactory;

    @BindView(R.id.submitLayout)
    ConstraintLayout submitLayout;
    @BindView(R.id.verifyNameLayout)
    ConstraintLayout verifyNameLayout;
    @BindView(R.id.verifyInviteCodeLayout)
    ConstraintLayout verifyInviteCodeLayout;
    @BindView(R.id.nameEdittextLayout)
    HelperEditTextLayout nameEdittextLayout;
    @BindView(R.id.inviteCodeEdittext)
    HelperEditTextLayout inviteCodeEdittext;
    @BindView(R.id.stateCodeTextView)
    TextView stateCodeTextView;
    @BindView(R.id.stateCodeLayout)
    LinearLayout stateCodeLayout;
    @BindView(R.id.cellphoneEdittext)
    EditText cellphoneEdittext;
    @BindView(R.id.cellphoneTextView)
    TextView cellphoneTextView;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.verifyCellphoneButton)
    Button verifyCellphoneButton;
    @BindView(R.id.verifyInviteCodeButton)
    Button verifyInviteCodeButton;
    @BindView(R.id.submitButton)
    Button submitButton;
    @BindView(R.id.verifyCodeEdittext)
    EditText verifyCodeEdittext;

    @BindView(R.id.resentCodeTextView)
    TextView resentCodeTextView;
    @BindView(R.id.resentVoiceCodeTextView)
    TextView resentVoiceCodeTextView;
    @BindView(R.id.avatarImageView)
    CircleImageView avatarImageView;
    @BindView(R.id.text_new_id_condition_placeholder)
    TextView newIDConditionTextView;


    /**
     * Compared by equality in setStepVisibility, where each value picks which one of the three
     * stage layouts is shown.
     */
    private final int stepInviteCode = 0;
    private final int stepName = 1;
    private final int stepSubmit = 3;
    /**
     * Password and nonce outlive the password popup because later callbacks reuse them: the
     * password in signTokenTransfer, the nonce in the create request.
     */
    private PasswordPopup passwordPopup;
    private Wallet wallet;
    private String signR;
    private String signS;
    private String nonce;
    private String password;

    private String inviteCode;
    private String stateCode;
    private String name;
    private String cellphone;
    /**
     * Either "text" or "voice"; it is set before each verify-code request and passed in
     * GetVerifyCodeParams.
     */
    private String verifyCodeType;
    private VerifyPhoneResponse2 verifyPhoneResponse;
    /**
     * Remaining starts at the total, counts down once per tick and is put back to the total when
     * it reaches 0.
     */
    private int countdownTotal = 60;
    private int countdownRemaining = countdownTotal;
    /**
     * Non-null only while a countdown runs, which startCountdown uses to avoid starting a second
     * interval.
     */
    private Disposable countdownDisposable;
    /**
     * Path of the saved avatar file, or null if none was picked; passed along in createNewId.
     */
    private String avatarPath;
    private String publicKey;
    private final String logTag = "CreateNewIdActivity";
    private AvatarPopup avatarPopup;
    /**
     * Parsed from the TX entry in onSignatureReceived and kept so onGasSettingsReceived can sign
     * it again with the estimated gas.
     */
    private RawTransaction transaction;

    public CreateNewIdActivity() {
        // Default delivery type before any button or link sets one.
        verifyCodeType = "text";
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so sticky state-code events reach
        // onStateCodeEvent while the screen is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_newid;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_create_newid;
    }

    @Override
    protected void initViewModel() {
        // Each observer is tied to this activity's lifecycle, so LiveData delivers results only
        // while it is active.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CreateNewIdViewModel.class);
        viewModel.getExportedKeys().observe(this, this::setInviteCode);
        viewModel.getClaimResponse().observe(this, this::onInviteCodeResult);
        viewModel.getJsUrl().observe(this, this::onJsUrlReceived);
        viewModel.getVerifyPhoneResult().observe(this, this::onVerifyPhoneResponse);
        viewModel.getVerifyCodeResult().observe(this, this::onVerifyCodeResult);
        viewModel.getWallet().observe(this, this::setWallet);
        viewModel.getKeyMap().observe(this, this::onSignatureReceived);
        viewModel.getError().observe(this, this::onRequestError);
        viewModel.progress().observe(this, this::showLoading);
        viewModel.getProfileInfo().observe(this, this::onCreateSuccess);
        viewModel.error().observe(this, this::onError);
        viewModel.getGasSettings().observe(this, this::onGasSettingsReceived);
        viewModel.getSignedData().observe(this, this::createNewId);
        viewModel.getInviteCodeCondition().observe(this, this::setInviteCodeCondition);

        // Loads the wallet used later for signing, the exported keys that prefill the invite code
        // field, and the condition text shown with it.
        viewModel.loadWallet();
        viewModel.loadExportedKeys();

        viewModel.loadInviteCodeCondition();
    }

    private void setInviteCodeCondition(String condition) {
        // The condition string is substituted into the localized tip template.
        newIDConditionTextView.setText(String.format(getString(R.string.text_tip_verify_invitecode), condition));
    }

    @Override
    protected void initViews() {
        inviteCodeEdittext.getEditTextView().setTransformationMethod(new MaskTransformationMethod(true));
    }

    private void onCreateSuccess(ProfileInfo info) {
        // Creation is the last step, so the screen closes after the success message.
        showMessage(getString(R.string.create_newid_success));
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStateCodeEvent(EventMessage eventMessage) {
        // Only type 2 events carry a state code. The sticky event is removed so it is not
        // delivered again at the next onStart registration.
        if ((eventMessage.type == 2)) {
            EventBus.getDefault().removeStickyEvent(eventMessage);
            String stateCode = (String) eventMessage.message;
            stateCodeTextView.setText(stateCode);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands the countdown subscription to the view model's dispose helper when the screen is
        // destroyed.
        viewModel.dispose(countdownDisposable);
    }

    @OnClick({R.id.avatarImageView, R.id.resentCodeTextView, R.id.resentVoiceCodeTextView, R.id.stateCodeLayout, R.id.submitButton, R.id.verifyCellphoneButton, R.id.verifyInviteCodeButton, R.id.verifyInviteCodeLayout})
    public void onViewClicked(View view) {
        // The clicked view's id selects the action. Both resend links clear the entered code after
        // asking for a new one and differ only in delivery type.
        switch (view.getId()) {
            case R.id.avatarImageView:
                showAvatarPopup();
                break;
            case R.id.resentCodeTextView:
                verifyCodeType = "text";
                requestVerifyCode();
                verifyCodeEdittext.setText("");
                break;
            case R.id.resentVoiceCodeTextView:
                verifyCodeType = "voice";
                requestVerifyCode();
                verifyCodeEdittext.setText("");
                break;
            case R.id.stateCodeLayout:
                viewModel.openStateCodePicker(context);
                break;
            case R.id.submitButton:
                submitVerifyCode();
                break;
            case R.id.verifyCellphoneButton:
                verifyCodeType = "text";
                requestVerifyCode();
                break;
            case R.id.verifyInviteCodeButton:
                submitInviteCode();
                break;
            default:
                break;
        }
    }

    private void showAvatarPopup() {
        // A new popup is made each time. The field keeps the latest one so onActivityResult can
        // pass it to handleAvatarResult.
        avatarPopup = new AvatarPopup(this);
        avatarPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    private void requestVerifyCode() {
        // Name and phone are checked before any captcha is shown; an empty field stops the request
        // with an error.
        name = nameEdittextLayout.getEditText();
        if (TextUtils.isEmpty(name)) {
            nameEdittextLayout.setError(R.string.not_null_name);
            return;
        }

        if (TextUtils.isEmpty(cellphoneEdittext.getText().toString().trim())) {
            showToast(R.string.not_null_cellphone);
            return;
        }

        // Where Google is blocked or Play Services is missing, the captcha goes through the web
        // page from loadJsUrl, and its result comes back in onActivityResult under request 1016.
        if (GooglePlayUtils.isGoogleBlocked()) {
            viewModel.loadJsUrl();
            return;
        }

        if (!GooglePlayUtils.isGooglePlayServicesAvailable(context)) {
            viewModel.loadJsUrl();
            return;
        }

        // With Play Services available, SafetyNet reCAPTCHA supplies the token, which is handled
        // by onRecaptchaSuccess or onRecaptchaError.
        SafetyNet.getClient(context)
                .verifyWithRecaptcha(AppConfig.RECAPTCHA_SITE_KEY)
                .addOnSuccessListener(this::onRecaptchaSuccess)
                .addOnFailureListener(this::onRecaptchaError);
    }

    private void onRecaptchaSuccess(SafetyNetApi.RecaptchaTokenResponse response) {
        // An empty token is ignored with no message, so the user has to tap again.
        if (!response.getTokenResult().isEmpty()) {
            // Received captcha token
            String captchaToken = response.getTokenResult();

            // Validate captcha token with your server.
            viewModel.requestVerifyCode(buildVerifyCodeParams("google", captchaToken));
        }
    }

    private void onRecaptchaError(Exception e) {
        showMessage("Google reCaptcha error:" + e.getMessage());
    }

    /**
     * 腾讯天御验证码
     *
     * @param jsUrl URL
     */
    private void onJsUrlReceived(JsUrl jsUrl) {
        // A null URL only logs, leaving the user on the same step. Otherwise the captcha page
        // opens with request code 1016, which onActivityResult matches.
        if (jsUrl.jsUrl != null) {
            Intent intent = new Intent(context, VerifyPopupActivity.class);
            intent.putExtra(VerifyPopupActivity.EXTRA_JS_URL, jsUrl.jsUrl);
            startActivityForResult(intent, 1016);
        } else {
            Log.e("tag", "onJsUrl: is null");
        }
    }

    private void setWallet(Wallet wallet) {
        this.wallet = wallet;
    }

    private void onInviteCodeResult(BaseResponse baseResponse) {
        // errorCode 1 counts as success here and in onVerifyCodeResult. On success the name and
        // phone stage is shown; otherwise the server's message appears.
        if (baseResponse.errorCode == 1) {
            setStepVisibility(stepName);
        } else {
            showMessage(baseResponse.errorMessage);
        }
    }

    private void setInviteCode(String inviteCode) {
        inviteCodeEdittext.setText(inviteCode);
    }

    private void submitInviteCode() {
        // Kept in the field because createNewId sends the same invite code at the end.
        inviteCode = inviteCodeEdittext.getEditText();
        if (TextUtils.isEmpty(inviteCode)) {
            showToast(R.string.not_null_invite_code);
            return;
        }
        viewModel.submitClaim(inviteCode);
    }

    private void onVerifyPhoneResponse(VerifyPhoneResponse2 verifyPhoneResponse) {
        // Stored for createNewId, which sends its unsigned message and oracle signature parts. The
        // password popup then starts the key and signing chain.
        this.verifyPhoneResponse = verifyPhoneResponse;
        showPasswordPopup();
    }

    private void showPasswordPopup() {
        passwordPopup = new PasswordPopup(context, this);
        passwordPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Hides the keyboard whenever the popup closes, whichever path closed it.
        passwordPopup.setOnDismissListener(this::onPasswordPopupDismissed);
    }

    private void onPasswordPopupDismissed() {
        KeyboardUtils.hideKeyboard(passwordPopup.getContentView());
    }

    private void submitVerifyCode() {
        // The parameters are rebuilt from the fields on screen, so stateCode and cellphone match
        // what is shown at submit time.
        viewModel.verifyCode(buildVerificationCodeParams());
    }

    private void onVerifyCodeResult(BaseResponse baseResponse) {
        if (baseResponse.errorCode == 1) {
            setStepVisibility(stepSubmit);
            // Example: a state code "+1", stripped to "1", and phone "5550100" show as "+ 1
            // 5550100".
            cellphoneTextView.setText(String.format("+ %s %s", stateCode, cellphone));

            startCountdown();
        } else {
            showMessage(baseResponse.errorMessage);
        }
    }


    @BindView(R.id.countdownTextView)
    TextView countdownTextView;

    private void startCountdown() {
        resentCodeTextView.setEnabled(false);
        resentVoiceCodeTextView.setEnabled(false);

        // A running interval is not replaced; a second success during a countdown only disables
        // the links again.
        if (countdownDisposable == null) {
            // interval(0, 1 s) ticks at once, so with remaining at 60 the ticks show 60, 59, ... 0
            // over about 60 seconds.
            countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::onCountdownTick)
                    .doOnError(this::onCountdownError)
                    .subscribe();
        }
    }

    private void onCountdownTick(Long aLong) throws Exception {
        // Ticks already queued on the main thread can still arrive after dispose; this drops them.
        if (countdownDisposable == null || countdownDisposable.isDisposed()) {
            return;
        }

        countdownTextView.setText(String.format(getString(R.string.text_verify_code_countdown), String.valueOf(countdownRemaining)));

        // At 0 the links come back and the count resets to 60; the decrement below is skipped, so
        // a restart starts at the full 60.
        if (countdownRemaining <= 0) {
            resentCodeTextView.setEnabled(true);
            resentVoiceCodeTextView.setEnabled(true);
            countdownRemaining = countdownTotal;
            countdownDisposable.dispose();
            countdownDisposable = null;
            return;
        }

        countdownRemaining--;
    }

    private void onCountdownError(Throwable throwable) throws Exception {
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private void setStepVisibility(int step) {
        // Exactly one layout is visible for stepName, stepInviteCode or stepSubmit; any other
        // value hides all three.
        verifyNameLayout.setVisibility(step == stepName ? View.VISIBLE : View.GONE);
        verifyInviteCodeLayout.setVisibility(step == stepInviteCode ? View.VISIBLE : View.GONE);
        submitLayout.setVisibility(step == stepSubmit ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the avatar handler first; only request 1016 is treated as a captcha
        // result.
        handleAvatarResult(requestCode, data, avatarImageView, avatarPopup);

        if (requestCode == 1016) {
            if (resultCode == RESULT_OK) {
                // On success the ticket becomes the captcha token, tagged with the web captcha's
                // type string. A cancelled or failed page only logs.
                String ticket = data.getStringExtra(VerifyPopupActivity.EXTRA_TICKET);
                String randStr = data.getStringExtra(VerifyPopupActivity.EXTRA_RANDSTR);

                viewModel.requestVerifyCode(buildVerifyCodeParams("tencent_cloud", ticket));
            } else {
                LogUtils.d(logTag, "Verify failed");
            }
        }
    }

    @Override
    protected void onAvatarSelected(Bitmap currentBitmap) {
        // The bitmap is written to a file now and only its path is kept for createNewId.
        avatarPath = FileUtils.saveBitmapToFile(currentBitmap);
    }


    private GetVerifyCodeParams buildVerifyCodeParams(String captchaType, String captchaToken) {
        // Strips the picker's plus sign. replace drops every "+", so "+1" becomes "1". Both
        // builders also set the stateCode and cellphone fields that onVerifyCodeResult and
        // createNewId read.
        stateCode = stateCodeTextView.getText().toString().trim();
        if (stateCode.startsWith("+")) {
            stateCode = stateCode.replace("+", "");
        }
        cellphone = cellphoneEdittext.getText().toString().trim();
        return new GetVerifyCodeParams(stateCode, cellphone,
                captchaType, captchaToken,
                verifyCodeType);
    }

    private VerifyVerificationCodeParams buildVerificationCodeParams() {
        stateCode = stateCodeTextView.getText().toString().trim();
        if (stateCode.startsWith("+")) {
            stateCode = stateCode.replace("+", "");
        }
        cellphone = cellphoneEdittext.getText().toString().trim();
        // The entered code is trimmed the same way as the phone number.
        String verifyCode = verifyCodeEdittext.getText().toString().trim();
        return new VerifyVerificationCodeParams(stateCode, cellphone, verifyCode);
    }

    /**
     * This is called by the password popup once a password is entered. A new nonce is made for
     * each signing and later sent in the create request.
     */
    @Override
    public void onPasswordComplete(String password) {
        // Kept for onGasSettingsReceived, which signs the transfer with the same password.
        this.password = password;
        dismissPasswordPopup();
        this.nonce = ResourceUtils.randomString();

        // Needs wallet from loadWallet to be set already. The key map observed in
        // onSignatureReceived carries the public key, signature and transaction built from these
        // values.
        viewModel.prepareNewIdKeys(wallet, password, nonce);
    }

    private void onRequestError(Throwable throwable) {
        // Any request failure closes the password popup, so a retry starts from the current step.
        dismissPasswordPopup();
        showMessage(throwable.getMessage());
    }

    private void dismissPasswordPopup() {
        // Called from both the success and error paths; the check lets it run when no popup is
        // showing.
        if (passwordPopup != null && passwordPopup.isShowing()) {
            passwordPopup.dismiss();
            passwordPopup = null;
        }
    }

    /**
     * @param data
     *      PUBLIC_KEY
     *      SIGN_R
     *      SIGN_S
     *      TX
     */
    private void onSignatureReceived(HashMap<String, String> data) {
        // The public key and the two signature halves are kept for createNewId. The TX entry is a
        // JSON transaction.
        publicKey = data.get(TransactionFormatter.PUBLIC_KEY);
        signR = data.get(TransactionFormatter.SIGN_R);
        signS = data.get(TransactionFormatter.SIGN_S);
        String tx = data.get(TransactionFormatter.TX);
        Log.e(logTag, "TX:" + tx);

        // Gson maps the TX JSON onto RawTransaction's fields. Gas is then estimated for the wallet
        // address.
        transaction = new Gson().fromJson(tx, RawTransaction.class);
        viewModel.estimateGas(wallet.address, transaction);
    }

    private void onGasSettingsReceived(GasSettings gasSettings) {
        // Signs the parsed transaction's recipient, value and hex data (converted to bytes) again
        // with the estimated gas price and limit, using the stored password. The signed data
        // observed afterwards reaches createNewId.
        viewModel.signTokenTransfer(wallet, transaction.getTo(), transaction.getValue(),
                gasSettings.gasPrice, gasSettings.gasLimit, Numeric.hexStringToByteArray(transaction.getData()),
                password);
    }


    private void createNewId(String txHash) {
        // The address comes from the public key produced in the signature step; the wallet address
        // is sent separately in formatted form.
        String publicKeyAddress = AddressUtils.publicKeyToAddress(publicKey);

        // Gathers values from every earlier stage. verifyPhoneResponse and wallet must be set,
        // because their fields are read directly. avatarPath may be null if no avatar was chosen.
        CreateNewIdParams params = new CreateNewIdParams(
                AddressUtils.formatAddress(wallet.address),
                publicKeyAddress,
                publicKey,
                stateCode,
                cellphone,
                verifyPhoneResponse.unSignMessage,
                verifyPhoneResponse.oracleSignR,
                verifyPhoneResponse.oracleSignS,
                inviteCode,
                signR,
                signS,
                nonce,
                txHash,
                name
        );

        viewModel.createNewId(params, avatarPath, context);
    }
}
