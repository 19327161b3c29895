/*
 * Changes the account's cellphone in two stages on one screen. fetchAccessKey starts a chain that
 * loads the profile, which prefills the country code and number. Continue validates the new number
 * and gets a verification token, either from reCAPTCHA or, when Google is blocked or Play services
 * are missing, from a web popup reached through fetchJsUrl. The token and number go to
 * requestVerifyCode, and a successful reply swaps to code entry and starts a resend countdown.
 * Submit sends the code to verifyAndUpdateCellphone, whose updated profile closes the screen.
 * Country codes picked elsewhere arrive as sticky EventBus messages.
 */
package org.ixribex.newpay.android.views.user;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;

import dagger.android.AndroidInjection;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.components.VerifyPopupActivity;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.request.GetVerifyCodeParams;
import org.ixribex.newpay.android.data.entity.response.BaseResponse;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.utils.GooglePlayUtils;
import org.ixribex.newpay.android.utils.LogUtils;
import org.ixribex.newpay.android.viewmodels.user.ProfileViewModel;
import org.ixribex.newpay.android.viewmodels.user.ProfileViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

public class UpdateCellphoneActivity extends BaseImplActivity<ProfileViewModel> {

    private static final String TAG = "UpdateCellphoneActivity";

    @BindView(R.id.stateCodeTextView)
    TextView stateCodeTextView;
    @BindView(R.id.cellphoneEdittext)
    EditText cellphoneEdittext;
    @BindView(R.id.cellphoneLayout)
    ConstraintLayout cellphoneLayout;
    @BindView(R.id.cellphoneTextView)
    TextView cellphoneTextView;
    @BindView(R.id.verifyCodeEdittext)
    EditText verifyCodeEdittext;
    @BindView(R.id.countdownTextView)
    TextView countdownTextView;
    @BindView(R.id.resentCodeTextView)
    TextView resentCodeTextView;
    @BindView(R.id.submitLayout)
    ConstraintLayout submitLayout;
    @BindView(R.id.continueButton)
    Button continueButton;
    @BindView(R.id.submitButton)
    Button submitButton;

    @Inject
    ProfileViewModelFactory viewModelFactory;

    /**
     * Seconds the resend link stays disabled; remainingSeconds counts down from this and is reset
     * to it when a countdown ends.
     */
    private int countdownDuration = 60;

    private int remainingSeconds = countdownDuration;
    private String cellphone;
    private String stateCode;
    private Disposable countdownDisposable;
    private ProfileInfo profileInfo;
    private String userId;

    @Override
    protected void initViewModel() {
        this.viewModel = ViewModelProviders.of(this, viewModelFactory).get(ProfileViewModel.class);
        viewModel.progress().observe(this, this::onLoadingChanged);
        viewModel.getAccessKeyResult().observe(this, this::setUserId);
        viewModel.getProfileInfoResult().observe(this, this::showProfile);

        viewModel.getRequestResult().observe(this, this::onVerifyCodeResponse);
        viewModel.getJsUrl().observe(this, this::requestVerifyCode);
        viewModel.getProfileInfo().observe(this, this::onProfileUpdated);
        viewModel.getUpdateError().observe(this, this::showErrorMessage);
        viewModel.error().observe(this, this::showError);


        // Started only after every observer is attached, so the access key result reaches
        // setUserId and then the profile load.
        viewModel.fetchAccessKey();
    }

    private void requestVerifyCode(String url) {
        viewModel.openVerifyPopup(this, url);
    }

    private void onLoadingChanged(Boolean loading) {
        showProgress(loading, null);
    }

    private void showErrorMessage(Throwable error) {
        showMessage(error.getMessage());
    }

    private void onProfileUpdated(ProfileInfo profileInfo) {
        Log.e(TAG, profileInfo.toString());
        finish();
    }

    /**
     * errorCode 1 counts as success. The number input is hidden, the code input is shown, and
     * stateCode and cellphone are captured now, so submit later uses the values the code was sent
     * to. For example, "+1" is stored as "1" and the label reads "+ 1 " followed by the number.
     */
    private void onVerifyCodeResponse(BaseResponse response) {
        if (response.errorCode == 1) {
            cellphoneLayout.setVisibility(View.GONE);
            submitLayout.setVisibility(View.VISIBLE);

            stateCode = stateCodeTextView.getText().toString().trim();
            stateCode = stateCode.replace("+", "");
            cellphone = cellphoneEdittext.getText().toString().trim();
            Log.e(TAG, "Cellphone is:" + cellphone);
            cellphoneTextView.setText(String.format("+ %s %s", stateCode, cellphone));
            startCountdown();
        } else {
            showMessage(response.errorMessage);
        }
    }

    /**
     * The label gets a leading '+' that buildVerifyParams and onVerifyCodeResponse strip again
     * before anything is sent.
     */
    private void showProfile(ProfileInfo profileInfo) {
        this.profileInfo = profileInfo;
        stateCode = profileInfo.countryCode;
        cellphone = profileInfo.cellphone;
        stateCodeTextView.setText(String.format("+%s", profileInfo.countryCode));
        cellphoneEdittext.setText(profileInfo.cellphone);
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because the subscriber is sticky, a country code posted while this activity was stopped
        // is delivered as soon as it registers again here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.dispose(countdownDisposable);
    }

    private void setUserId(String userId) {
        this.userId = userId;
        viewModel.loadProfileInfo(userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void messageEvent(EventMessage<String> message) {
        // type 2 carries the selected country code
        if (message.type == 2) {
            // Removing the consumed sticky event stops the same code from being applied again at
            // the next onStart registration.
            EventBus.getDefault().removeStickyEvent(message);
            stateCodeTextView.setText(message.message);
        }
    }

    // Uses the web verification unless Google's reCAPTCHA can be used
    private void startVerification() {
        // Both fallback paths call fetchJsUrl; its URL result reaches requestVerifyCode, which
        // opens the verify popup that answers in onActivityResult.
        if (GooglePlayUtils.isGoogleBlocked()) {
            this.viewModel.fetchJsUrl();
        } else {
            if (!GooglePlayUtils.isGooglePlayServicesAvailable(context)) {
                this.viewModel.fetchJsUrl();
            } else {
                SafetyNet.getClient(context).verifyWithRecaptcha(AppConfig.RECAPTCHA_SITE_KEY)
                        .addOnSuccessListener(this::onRecaptchaSuccess)
                        .addOnFailureListener(UpdateCellphoneActivity::logRecaptchaError);
            }
        }
    }

    private void onRecaptchaSuccess(SafetyNetApi.RecaptchaTokenResponse response) {
        // Indicates communication with reCAPTCHA service was
        // successful.
        String userResponseToken = "";
        // Only a non-empty token sends a verify-code request, tagged with the "google" provider;
        // an empty one ends the attempt without a message.
        if (!response.getTokenResult().isEmpty()) {
            userResponseToken = response.getTokenResult();

            viewModel.requestVerifyCode(buildVerifyParams("google", userResponseToken));
        }
    }

    private static void logRecaptchaError(Exception e) {
        Log.d("tag", "Unknown type of error: " + e.getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1016: result of the tencent_cloud verification
        if (requestCode == 1016) {
            // On success the popup's ticket becomes the token sent with the provider string; any
            // other result is only logged.
            if (resultCode == RESULT_OK) {
                String ticket = data.getStringExtra(VerifyPopupActivity.EXTRA_TICKET);
                String randStr = data.getStringExtra(VerifyPopupActivity.EXTRA_RANDSTR);
                viewModel.requestVerifyCode(buildVerifyParams("tencent_cloud", ticket));
            } else {
                LogUtils.d(TAG, "Verify failed");
            }
        }
    }

    /**
     * The resend link is disabled at once. The null check stops a second timer from starting while
     * one runs, and interval with a zero delay fires immediately, so the first tick shows the full
     * duration.
     */
    private void startCountdown() {
        resentCodeTextView.setEnabled(false);
        if (countdownDisposable == null) {
            countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::onCountdownTick)
                    .doOnError(this::onCountdownError)
                    .subscribe();
        }
    }

    /**
     * Each tick shows remainingSeconds, then decrements it, so with 60 the label reads 60, 59 and
     * so on down to 0 over 61 ticks. The 0 tick re-enables resend, restores the duration and
     * disposes the timer, clearing the field so the next startCountdown can create one. Ticks
     * after disposal are dropped by the first check.
     */
    private void onCountdownTick(Long tick) throws Exception {

        if (countdownDisposable == null ||
            countdownDisposable.isDisposed())
            return;

        countdownTextView.setText(String.format(getString(R.string.text_verify_code_countdown), String.valueOf(this.remainingSeconds)));
        if (this.remainingSeconds <= 0) {
            resentCodeTextView.setEnabled(true);
            this.remainingSeconds = this.countdownDuration;
            countdownDisposable.dispose();
            countdownDisposable = null;
            return;
        }

        // This is skipped after the reset, so a later countdown starts at the full duration.
        this.remainingSeconds--;
    }

    private void onCountdownError(Throwable error) throws Exception {
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Both inputs are re-read at request time so a resend uses any edits. A leading '+' is
     * stripped, so "+44" gives "44", and the token passes through unchanged.
     */
    private GetVerifyCodeParams buildVerifyParams(String provider, String token) {
        stateCode = stateCodeTextView.getText().toString().trim();
        if (stateCode.startsWith("+")) {
            stateCode = stateCode.replace("+", "");
        }
        cellphone = cellphoneEdittext.getText().toString().trim();

        return new GetVerifyCodeParams(stateCode, cellphone, provider, token);
    }

    @OnClick({R.id.continueButton, R.id.stateCodeTextView, R.id.resentCodeTextView, R.id.submitButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.continueButton:
                // Continue needs a non-empty number that differs from the stored one. Only the
                // number is compared, so changing just the country code is rejected as unchanged.
                cellphone = cellphoneEdittext.getText().toString().trim();

                if (TextUtils.isEmpty(cellphone)) {
                    this.showToast(R.string.not_null_cellphone);
                    return;
                }

                // profileInfo is null until the profile has loaded, and tapping continue before
                // that is ignored.
                if (this.profileInfo == null) {
                    return;
                }
                if (TextUtils.equals(cellphone, this.profileInfo.cellphone)) {
                    this.showToast(R.string.text_cellphone_not_change);
                    return;
                }

                startVerification();
                break;
            case R.id.stateCodeTextView:
                viewModel.openStateCodePicker(context);
                break;
            case R.id.resentCodeTextView:
                // Resend repeats the whole verification, and its successful reply restarts the
                // countdown through onVerifyCodeResponse.
                startVerification();
                break;
            case R.id.submitButton:
                String verifyCode = verifyCodeEdittext.getText().toString().trim();

                // stateCode and cellphone are the values last captured when a code was requested,
                // not the now-hidden inputs, and go with the loaded profile and the typed code.
                viewModel.verifyAndUpdateCellphone(profileInfo, stateCode, cellphone, verifyCode);

                break;
            default:
                break;
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.update_cellphone;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_cellphone;
    }
}
