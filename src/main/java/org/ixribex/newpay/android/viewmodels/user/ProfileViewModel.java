/*
 * Runs profile, phone verification, signing, DApp profile, gas, transaction, payment and proof
 * requests as RxJava streams, and publishes each outcome into a LiveData that the UI observes.
 * Most public methods raise the inherited loading flag, subscribe to one repository or service
 * call, and clear loading in both the success and the failure callback. Failures go to the shared
 * error LiveData or to a flow-specific one. Three flows chain several steps. requestNewId does a
 * server update, then a local save, then stores the id in the wallet repository.
 * verifyAndUpdateCellphone and updateProfile both sign a fresh nonce before calling the server and
 * then save the result locally. sendTransaction reads gasPrice and gasLimit from a GasSettings
 * such as the one estimateGas posts.
 */
package org.ixribex.newpay.android.viewmodels.user;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.ixribex.newpay.android.components.StateCodeActivity;
import org.ixribex.newpay.android.components.VerifyPopupActivity;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.AccountRepository;
import org.ixribex.newpay.android.data.entity.common.DAppProfile;
import org.ixribex.newpay.android.data.entity.common.ErrorEnvelope;
import org.ixribex.newpay.android.data.entity.common.GasSettings;
import org.ixribex.newpay.android.data.entity.common.ModifyPhoneRes;
import org.ixribex.newpay.android.data.entity.common.NewIdInfoResponse;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.entity.hepnode.ConfirmPayResponse;
import org.ixribex.newpay.android.data.entity.hepnode.ConfirmProofResponse;
import org.ixribex.newpay.android.data.entity.hepnode.DAppProfile2;
import org.ixribex.newpay.android.data.entity.hepnode.HepConfirmProof;
import org.ixribex.newpay.android.data.entity.hepnode.HepPay;
import org.ixribex.newpay.android.data.entity.hepnode.HepProfile;
import org.ixribex.newpay.android.data.entity.hepnode.HepUsage;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetProofSubmit;
import org.ixribex.newpay.android.data.entity.request.CaptchaParams;
import org.ixribex.newpay.android.data.entity.request.GetVerifyCodeParams;
import org.ixribex.newpay.android.data.entity.request.PushOrderParams;
import org.ixribex.newpay.android.data.entity.request.RequestNewidParams;
import org.ixribex.newpay.android.data.entity.request.UpdateCellphoneParams;
import org.ixribex.newpay.android.data.entity.request.UpdateProfileParams;
import org.ixribex.newpay.android.data.entity.request.VerifyPhoneBean;
import org.ixribex.newpay.android.data.entity.request.VerifyVerificationCodeParams;
import org.ixribex.newpay.android.data.entity.response.BaseResponse;
import org.ixribex.newpay.android.data.entity.response.JsUrl;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.entity.response.VerifyCodeReponse;
import org.ixribex.newpay.android.data.entity.response.VerifyPhoneResponse;
import org.ixribex.newpay.android.data.entity.response.VerifyPhoneResponse2;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.NewNetClient;
import org.ixribex.newpay.android.data.service.ProfileStorage;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.utils.LogUtils;
import org.ixribex.newpay.android.utils.RequestSigner;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.viewmodels.BaseViewModel;
import org.ixribex.newpay.android.views.user.UpdateCellphoneActivity;
import org.ixribex.newpay.android.views.user.UpdateNickNameActivity;
import org.web3j.crypto.Sign;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.utils.Numeric;

/**
 * Android ViewModel for profile, phone verification, signing, DApp profile and payment/proof
 * flows. Each operation reports through its own LiveData pair; the inherited loading and error
 * fields and errorEnvelope carry shared state. Callers observe the getters rather than receiving
 * return values.
 */
public class ProfileViewModel extends BaseViewModel {

    /**
     * Used as the log tag when onProfileUpdated logs the server response.
     */
    private static final String TAG = ProfileViewModel.class.getSimpleName();

    /**
     * Collaborators set once by the constructor. Every request method goes through one of these
     * seven.
     */
    private ApiService profileApiService;
    private WalletRepository userRepository;
    private ProfileStorage profileDataService;
    private TransactionInteract signingRepository;

    private AccountRepository accountRepository;
    private NewNetClient hepNodeService;
    private GasEstimateInteract gasRepository;

    /**
     * Each field holds only the latest subscription for its operation. A second call overwrites
     * the field, so onCleared disposes only the newest stream of each kind.
     */
    private Disposable transactionDisposable;
    private Disposable confirmProofDisposable;

    private Disposable sendVerifyCodeDisposable;
    private Disposable verifyPhoneDisposable;
    private Disposable captchaDisposable;
    private Disposable signatureDisposable;
    private Disposable profileInfoDisposable;
    private Disposable cellphoneDisposable;
    private Disposable profileLookupDisposable;
    private Disposable profileDisposable;
    private Disposable jsUrlDisposable;
    private Disposable captchaCheckDisposable;
    private Disposable hepProfileDisposable;
    private Disposable newIdDisposable;
    private Disposable dappProfileDisposable;
    private Disposable gasDisposable;
    private Disposable profileUpdateDisposable;
    private Disposable profileUploadDisposable;
    private Disposable profileSaveDisposable;

    /**
     * Receives the whole server response from sendVerifyCode, success or not. Callers must inspect
     * its fields themselves.
     */
    private MutableLiveData<BaseResponse<VerifyCodeReponse>> verifyCodeResult = new MutableLiveData<>();
    private MutableLiveData<NewIdInfoResponse> newIdInfoResult = new MutableLiveData<>();
    /**
     * Shared failure sink for sendVerifyCode, verifyPhone and loadProfileInfo, so an observer
     * cannot tell from the value alone which call failed.
     */
    private MutableLiveData<Throwable> verifyCodeError = new MutableLiveData<>();
    /**
     * Receives failures from requestPayloadSignature, despite its name.
     */
    private MutableLiveData<Throwable> newIdError = new MutableLiveData<>();
    private MutableLiveData<BaseResponse<VerifyPhoneResponse>> verifyPhoneResult = new MutableLiveData<>();
    private MutableLiveData<BaseResponse<ModifyPhoneRes>> modifyPhoneResult = new MutableLiveData<>();
    private MutableLiveData<String> accountNameResult = new MutableLiveData<>();
    private MutableLiveData<Bitmap> avatarBitmap = new MutableLiveData<>();
    private MutableLiveData<String> accessKeyResult = new MutableLiveData<>();
    /**
     * True only when verifyCaptcha gets errorCode 1. It is false for any other code and for a
     * transport failure.
     */
    private MutableLiveData<Boolean> captchaPassed = new MutableLiveData<>();
    private MutableLiveData<Sign.SignatureData> signatureData = new MutableLiveData<>();
    /**
     * Set to true by onCellphoneUpdated once both the cellphone and the country code have been
     * stored.
     */
    private MutableLiveData<Boolean> postSuccess = new MutableLiveData<>();
    private MutableLiveData<String> jsUrl = new MutableLiveData<>();
    private MutableLiveData<DAppProfile> dappProfile = new MutableLiveData<>();
    private MutableLiveData<Throwable> dappProfileError = new MutableLiveData<>();
    /**
     * Receives the saved profile at the end of verifyAndUpdateCellphone and updateProfile.
     */
    private MutableLiveData<ProfileInfo> profileInfo = new MutableLiveData<>();
    /**
     * Collects failures from all three stages of updateProfile: signing, upload and local save.
     */
    private MutableLiveData<Throwable> updateError = new MutableLiveData<>();
    /**
     * Receives profiles from updateProfileInfo, loadProfileInfo and the final step of
     * requestNewId.
     */
    private MutableLiveData<ProfileInfo> profileInfoResult = new MutableLiveData<>();
    private MutableLiveData<ProfileInfo> profileInfoCache = new MutableLiveData<>();
    private MutableLiveData<HashMap<String, String>> keyValueResult = new MutableLiveData<>();
    private MutableLiveData<BaseResponse> requestResult = new MutableLiveData<>();
    private MutableLiveData<Throwable> requestError = new MutableLiveData<>();
    private MutableLiveData<Throwable> newIdRequestError = new MutableLiveData<>();
    private MutableLiveData<BaseResponse> pushOrderResult = new MutableLiveData<>();
    private MutableLiveData<String> addressResult = new MutableLiveData<>();
    private MutableLiveData<DAppProfile2> dappProfile2Result = new MutableLiveData<>();
    private MutableLiveData<Boolean> profileSaved = new MutableLiveData<>();
    private MutableLiveData<GasSettings> gasSettingsResult = new MutableLiveData<>();
    private MutableLiveData<String> transactionHash = new MutableLiveData<>();
    private MutableLiveData<Boolean> payConfirmed = new MutableLiveData<>();
    private MutableLiveData<Boolean> proofConfirmed = new MutableLiveData<>();
    private MutableLiveData<ConfirmProofResponse> confirmProofResult = new MutableLiveData<>();
    private MutableLiveData<ConfirmPayResponse> confirmPayResult = new MutableLiveData<>();
    private MutableLiveData<NewNetProofSubmit> proofSubmitResult = new MutableLiveData<>();
    /**
     * Only fetchJsUrl's failure path posts here, with code 1 and a null message.
     */
    private MutableLiveData<ErrorEnvelope> errorEnvelope = new MutableLiveData<>();


    /**
     * Package-private, so instances can only be created from code in this package.
     */
    ProfileViewModel(ApiService profileApiService,
                     WalletRepository userRepository,
                     ProfileStorage profileDataService,
                     TransactionInteract signingRepository,
                     AccountRepository accountRepository,
                     NewNetClient hepNodeService,
                     GasEstimateInteract gasRepository) {
        this.profileApiService = profileApiService;
        this.userRepository = userRepository;
        this.profileDataService = profileDataService;
        this.signingRepository = signingRepository;
        this.accountRepository = accountRepository;
        this.hepNodeService = hepNodeService;
        this.gasRepository = gasRepository;
    }

    /**
     * Exposes the inherited loading flag. Most request methods post true when they start and false
     * in both callbacks.
     */
    public LiveData<Boolean> progress() {
        return loading;
    }

    public LiveData<Throwable> error() {
        return error;
    }

    public LiveData<ErrorEnvelope> getErrorEnvelope() {
        return errorEnvelope;
    }

    public LiveData<BaseResponse<VerifyCodeReponse>> getVerifyCodeResult() {
        return verifyCodeResult;
    }

    /**
     * Reading this getter posts loading false as a side effect, whatever request is running at the
     * time.
     */
    public LiveData<NewIdInfoResponse> getNewIdInfoResult() {
        loading.postValue(false);
        return newIdInfoResult;
    }

    public LiveData<Throwable> getVerifyCodeError() { return verifyCodeError; }

    /**
     * Like getNewIdInfoResult, calling this also posts loading false.
     */
    public LiveData<Throwable> getNewIdError() {
        loading.postValue(false);
        return newIdError;
    }

    public LiveData<BaseResponse<VerifyPhoneResponse>> getVerifyPhoneResult() {
        return verifyPhoneResult;
    }

    public LiveData<String> getAccountNameResult() {
        return accountNameResult;
    }

    public LiveData<Bitmap> getAvatarBitmap() {
        return avatarBitmap;
    }

    public LiveData<String> getAccessKeyResult() {
        return accessKeyResult;
    }

    public LiveData<Boolean> getCaptchaPassed() {
        return captchaPassed;
    }

    public LiveData<Sign.SignatureData> getSignatureData() {
        return signatureData;
    }

    public LiveData<String> getJsUrl() {
        return jsUrl;
    }

    public LiveData<DAppProfile> getDappProfile() {
        return dappProfile;
    }

    public LiveData<Throwable> getDappProfileError() {
        return dappProfileError;
    }

    public LiveData<ProfileInfo> getProfileInfo() {
        return profileInfo;
    }

    public LiveData<Throwable> getUpdateError() {
        return updateError;
    }

    public LiveData<ProfileInfo> getProfileInfoResult() {
        return profileInfoResult;
    }

    public LiveData<HashMap<String, String>> getKeyValueResult() {
        return keyValueResult;
    }
    public LiveData<BaseResponse> getRequestResult() {
        return requestResult;
    }

    public LiveData<Throwable> getNewIdRequestError() { return newIdRequestError; }

    public LiveData<BaseResponse> getPushOrderResult() {
        return pushOrderResult;
    }
    public LiveData<String> getAddressResult() {
        return addressResult;
    }

    /**
     * Only the disposables listed here are cancelled. The streams started without storing a
     * Disposable keep running and may post to LiveData after clearing.
     */
    @Override
    public void onCleared() {
        dispose(sendVerifyCodeDisposable);
        dispose(verifyPhoneDisposable);
        dispose(profileDisposable);
        dispose(captchaDisposable);
        dispose(profileInfoDisposable);
        dispose(cellphoneDisposable);
        dispose(signatureDisposable);
        dispose(profileLookupDisposable);
        dispose(jsUrlDisposable);
        dispose(captchaCheckDisposable);
        dispose(hepProfileDisposable);
        dispose(newIdDisposable);
        dispose(dappProfileDisposable);
        dispose(gasDisposable);
        dispose(confirmProofDisposable);
        dispose(transactionDisposable);
        dispose(profileUpdateDisposable);
        dispose(profileUploadDisposable);
        dispose(profileSaveDisposable);
        super.onCleared();
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread. It does not touch
     * loading.
     */
    public void sendVerifyCode(String stateCode, String cellphoneNumbers) {
        sendVerifyCodeDisposable = profileApiService
                .fetchVerifyCode(stateCode, cellphoneNumbers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(verifyCodeResult::postValue, verifyCodeError::postValue);
    }

    /**
     * Success posts the full server response. A failure lands in the same verifyCodeError used by
     * sendVerifyCode.
     */
    public void verifyPhone(VerifyPhoneBean verifyPhoneBean) {
        verifyPhoneDisposable = profileApiService
                .verifyPhone(verifyPhoneBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(verifyPhoneResult::postValue, verifyCodeError::postValue);
    }

    /**
     * Reads synchronously on the caller's thread. postValue then hands the address to observers on
     * the main thread.
     */
    public void fetchAccessKey() {
        accessKeyResult.postValue(userRepository.getCurrentAddress());
    }

    /**
     * Synchronous lookup of the stored wallet name for address, posted for observers.
     */
    public void loadAccountName(String address) {
        accountNameResult.postValue(userRepository.getWalletName(address));
    }

    /**
     * Writes the profile locally and posts the stored result. A failure is only logged through
     * logError and reaches no LiveData.
     */
    public void updateProfileInfo(ProfileInfo profileInfo) {
        profileInfoDisposable = profileDataService
                .saveProfile(profileInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profileInfoResult::postValue,
                        this::logError);
    }

    /**
     * Reads the locally stored profile for address. A failure goes to verifyCodeError.
     */
    public void loadProfileInfo(String address) {
        profileLookupDisposable = profileDataService
                .getProfile(address)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profileInfoResult::postValue,
                        verifyCodeError::postValue);
    }

    /**
     * No subscribeOn is applied, so the thread the server call runs on depends on
     * profileApiService. Callbacks are delivered on the main thread.
     */
    public void requestNewId(String address, RequestNewidParams requestNewidParams) {
        loading.postValue(true);
        newIdDisposable = profileApiService
                .updateProfile(requestNewidParams)
                .flatMap(profileInfo -> buildNewIdRequest(address, profileInfo))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profileInfo -> saveNewId(address, profileInfo),
                        this::onNewIdError);
    }

    /**
     * Sets the address on the server's ProfileInfo in place, so the local record is keyed by the
     * caller's address. That same object then reaches saveNewId.
     */
    private Observable<ProfileInfo> buildNewIdRequest(String address, ProfileInfo profileInfo) throws Exception {
        profileInfo.address = address;
        return profileDataService.saveProfile(profileInfo).toObservable();
    }

    /**
     * Stores the new id against the address before posting. If this callback throws, RxJava routes
     * the exception to onNewIdError and no profile is posted.
     */
    private void saveNewId(String address, ProfileInfo profileInfo) throws Exception {
        userRepository.saveNewId(address, profileInfo.newid);
        loading.postValue(false);
        profileInfoResult.postValue(profileInfo);
    }

    /**
     * Clears loading and reports through newIdRequestError rather than the shared error.
     */
    private void onNewIdError(Throwable throwable) throws Exception {
        loading.postValue(false);
        newIdRequestError.postValue(throwable);
    }

    /**
     * andThen writes the country code only after the cellphone write completes. If the first write
     * fails, the second never runs and handleError receives the failure.
     */
    public void updateCellphone(String address, String countryCode, String cellphone) {
        cellphoneDisposable = profileDataService.storeCellphone(address, cellphone)
                .andThen(profileDataService.storeCountryCode(address, countryCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCellphoneUpdated,
                        this::handleError);
    }

    /**
     * Clears loading, although updateCellphone does not raise it.
     */
    private void onCellphoneUpdated() {
        loading.postValue(false);
        postSuccess.postValue(true);
    }

    /**
     * Logs only the message. A Throwable with a null message logs null and loses its type.
     */
    private void logError(Throwable t) {
        LogUtils.d(t.getMessage());
    }

    /**
     * Signs the personal message with the wallet unlocked by password. The signature or the
     * failure is posted, and loading is cleared either way.
     */
    public void requestSignature(String address, String message, String password) {
        loading.postValue(true);
        signatureDisposable = signingRepository.signPersonalMessage(message, address, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSignatureReceived,
                        this::onSignatureError);
    }

    private void onSignatureReceived(Sign.SignatureData data) throws Exception {
        loading.postValue(false);
        signatureData.postValue(data);
    }

    private void onSignatureError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Success posts the signed key/value map; a failure goes to newIdError, whose getter also
     * clears loading. The success path clears loading before posting.
     */
    public void requestPayloadSignature(String address, String payload, String password) {
        loading.postValue(true);
        // Note the argument order (address, password, payload). It differs from
        // signPersonalMessage's (message, address, password).
        signatureDisposable = signingRepository.exportKeyMap(address, password, payload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(map -> {
                            loading.postValue(false);
                            keyValueResult.postValue(map);
                        },
                        newIdError::postValue);
    }

    /**
     * Four steps run in order: verify the code with the server, sign a fresh nonce, send the
     * cellphone change with both signatures, then save the updated profile locally. A failure at
     * any step skips the rest and reaches onVerifyError.
     */
    public void verifyAndUpdateCellphone(ProfileInfo info, String stateCode, String cellphone, String verificationCode) {
        loading.postValue(true);
        // The same nonce is both signed and sent in UpdateCellphoneParams, so the two must stay
        // the same value.
        String nonce = ResourceUtils.randomString();
        // Local holder that the first flatMap fills with the server's oracle fields. The second
        // flatMap reads it, because that step receives only the signature.
        VerifyPhoneResponse2 verifyPhoneResponse2 = new VerifyPhoneResponse2();
        // No Disposable is kept and no subscribeOn is applied. observeOn sits before the flatMaps,
        // so every later step is subscribed from the main thread.
        accountRepository.verifyVerificationCode(new VerifyVerificationCodeParams(stateCode, cellphone, verificationCode))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(response -> mergeVerifyResponse(verifyPhoneResponse2, info, nonce, response))
                .flatMap(signature -> buildCellphoneUpdate(info, stateCode, cellphone,
                        verifyPhoneResponse2, nonce, signature))
                .flatMap(response -> saveCellphone(info, stateCode, cellphone, response))
                .subscribe(this::onProfileLoaded,
                        this::onVerifyError);
    }

    /**
     * Copies the unsigned message and the oracle R and S from the verify response, then signs the
     * nonce with the profile's accessKey.
     */
    private Observable<Sign.SignatureData> mergeVerifyResponse(VerifyPhoneResponse2 localResponse, ProfileInfo info, String nonce,
                                               VerifyPhoneResponse2 serverResponse) throws Exception {
        localResponse.unSignMessage = serverResponse.unSignMessage;
        localResponse.oracleSignS = serverResponse.oracleSignS;
        localResponse.oracleSignR = serverResponse.oracleSignR;
        return signingRepository.signHash(nonce, info.accessKey).toObservable();
    }

    /**
     * Packs the verification data and the user's signature into one request. R and S are
     * hex-encoded with a 0x prefix; for example, bytes 0x1f, 0xa0 become "0x1fa0".
     */
    private Observable<BaseResponse> buildCellphoneUpdate(ProfileInfo info, String stateCode, String cellphone,
                                                VerifyPhoneResponse2 verifyPhoneResponse2,
                                                String nonce, Sign.SignatureData signature) throws Exception {
        UpdateCellphoneParams updateCellphoneParams = new UpdateCellphoneParams(
                info.newid, stateCode, cellphone,
                verifyPhoneResponse2.oracleSignR, verifyPhoneResponse2.oracleSignS, verifyPhoneResponse2.unSignMessage, nonce,
                Numeric.toHexString(signature.getR()), Numeric.toHexString(signature.getS()));
        return accountRepository.changeCellphone(updateCellphoneParams);
    }

    /**
     * errorCode 1 is treated as success. On any other code the server's errorMessage is emitted as
     * an error, which arrives in onVerifyError.
     */
    private Observable<ProfileInfo> saveCellphone(ProfileInfo profileInfo, String stateCode, String cellphone, BaseResponse response) throws Exception {
        if(response.errorCode==1) {
            // The caller's ProfileInfo is changed before the local save, so it holds the new
            // number even if that save fails.
            profileInfo.countryCode = stateCode;
            profileInfo.cellphone = cellphone;
            return profileDataService.updateProfile(profileInfo.address, profileInfo).toObservable();
        }
        return Observable.error(new Exception(response.errorMessage));
    }

    /**
     * Clears loading and posts the profile saved at the end of the cellphone update.
     */
    private void onProfileLoaded(ProfileInfo info) throws Exception {
        loading.postValue(false);
        profileInfo.postValue(info);
    }

    private void onVerifyError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }


    /**
     * No subscribeOn is applied here. Success posts only the URL string, and a failure goes to
     * errorEnvelope.
     */
    public void fetchJsUrl() {
        jsUrlDisposable = profileApiService.fetchJsUrl()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onJsUrl, this::onJsUrlError);
    }

    /**
     * Posts only the URL field. openVerifyPopup can take this value, and a null one is logged
     * there.
     */
    private void onJsUrl(JsUrl jsUrl) throws Exception {
        this.jsUrl.postValue(jsUrl.jsUrl);
    }

    private void onJsUrlError(Throwable throwable) throws Exception {
        errorEnvelope.postValue(new ErrorEnvelope(1, null, throwable));
    }


    /**
     * No Disposable is stored, so onCleared cannot cancel this request. The raw response is posted
     * to requestResult.
     */
    public void requestVerifyCode(GetVerifyCodeParams getVerifyCodeParams) {
        loading.postValue(true);
        accountRepository
                .getVerifyCode(getVerifyCodeParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVerifyCodeSent, this::onVerifyCodeFailed);
    }

    private void onVerifyCodeSent(BaseResponse response) throws Exception {
        loading.postValue(false);
        requestResult.postValue(response);
    }


    private void onVerifyCodeFailed(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }


    /**
     * Sends the captcha check. The outcome is reduced to a Boolean in captchaPassed.
     */
    public void verifyCaptcha(CaptchaParams params) {
        captchaCheckDisposable = profileApiService
                .sendCaptcha(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCaptchaResult, this::onCaptchaError);
    }

    private void onCaptchaResult(BaseResponse baseResponse) throws Exception {
        // For example, errorCode 1 posts true, while 0 or any other value posts false.
        if (baseResponse.errorCode == 1) {
            captchaPassed.postValue(true);
        } else {
            captchaPassed.postValue(false);
        }
    }

    /**
     * A transport failure is treated like a rejected captcha, and the throwable is dropped.
     */
    private void onCaptchaError(Throwable throwable) throws Exception {
        captchaPassed.postValue(false);
    }

    /**
     * The nonce is signed on a background scheduler. The upload then starts from the signing
     * callback, so a signing failure reaches onProfileUpdateError and the upload never starts. The
     * Disposables are kept so onCleared can cancel them.
     */
    public void updateProfile(Context context, ProfileInfo profileInfo, String avatarPath, String name) {
        loading.postValue(true);
        String nonce = ResourceUtils.randomString();
        profileUpdateDisposable = signingRepository.signHash(nonce, profileInfo.accessKey)
                .subscribeOn(Schedulers.io())
                .subscribe(sigData -> uploadProfile(avatarPath, profileInfo, name, nonce, context, sigData),
                        this::onProfileUpdateError);
    }

    /**
     * Runs on the thread where signHash emitted, which is typically the io scheduler, so the file
     * and JSON work stay off the main thread.
     */
    private void uploadProfile(String avatarPath, ProfileInfo profileInfo, String name, String nonce,
                               Context context, Sign.SignatureData sigData) throws Exception {

        MultipartBody.Part filePart = null;
        // With a null avatarPath no file part is built, and null is passed as the avatar part.
        if (avatarPath != null) {
            File file = new File(avatarPath);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            filePart = MultipartBody.Part.createFormData("avatar", file.getName(), requestBody);
        }

        // An empty or null name falls back to the profile's current name. The signature over the
        // nonce goes in as hex R and S.
        UpdateProfileParams params = new UpdateProfileParams(
                profileInfo.newid, TextUtils.isEmpty(name) ? profileInfo.name : name, nonce,
                Numeric.toHexString(sigData.getR()), Numeric.toHexString(sigData.getS()));
        // Serializing to JSON and reading it back as a map turns each params field into a key,
        // ready to become a separate form part.
        String json = new Gson().toJson(params);
        HashMap<String, String> map = new Gson().fromJson(json, HashMap.class);
        // Any entries addSignedParams puts into the map before the loop below are sent as parts
        // too, so it must run before the parts are built.
        RequestSigner.addSignedParams(context, map);

        // Each map entry becomes its own multipart body with content type application/json.
        Map<String, RequestBody> parts = new HashMap<>();
        for (String key : map.keySet()) {
            RequestBody body;
            body = RequestBody.create(MediaType.parse("application/json"), map.get(key));
            parts.put(key, body);
        }
        // The Disposable is kept so onCleared can cancel the upload. A server failure goes to
        // onAvatarError.
        profileUploadDisposable = accountRepository.changeProfile(filePart, parts)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onProfileUpdated(name, profileInfo, res), this::onAvatarError);
    }

    /**
     * Overrides the server's name with the one the user typed when it is non-empty. It then saves
     * under the original profile's address, not the response's.
     */
    private void onProfileUpdated(String name, ProfileInfo profileInfo, ProfileInfo res) throws Exception {
        Log.e(TAG, "Update res:" + res.toString());
        if(!TextUtils.isEmpty(name))
            res.name = name;
        profileSaveDisposable = profileDataService.updateProfile(profileInfo.address, res)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProfileSaved, this::onUpdateError);
    }

    /**
     * Final step of updateProfile: clears loading and posts the locally saved profile.
     */
    private void onProfileSaved(ProfileInfo profileInfo) throws Exception {
        loading.postValue(false);
        this.profileInfo.postValue(profileInfo);
    }

    /**
     * Signing failed, so no upload was attempted.
     */
    private void onProfileUpdateError(Throwable throwable) throws Exception {
        loading.postValue(false);
        updateError.postValue(throwable);
    }

    /**
     * The upload to the server failed, so nothing was saved locally.
     */
    private void onAvatarError(Throwable throwable) throws Exception {
        loading.postValue(false);
        updateError.postValue(throwable);
    }

    /**
     * The server accepted the update but the local save failed.
     */
    private void onUpdateError(Throwable throwable) throws Exception {
        loading.postValue(false);
        updateError.postValue(throwable);
    }

    /**
     * Fetches the DApp profile without touching loading. The result and any failure go to separate
     * LiveData.
     */
    public void loadDappProfile(String dappId) {
        dappProfileDisposable = profileApiService
                .fetchDAppProfile(dappId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDappProfile, this::onDappProfileError);
    }

    private void onDappProfile(DAppProfile dAppProfile) throws Exception {
        dappProfile.postValue(dAppProfile);
    }

    private void onDappProfileError(Throwable throwable) throws Exception {
        dappProfileError.postValue(throwable);
    }

    /**
     * Starts the nickname editor from whatever context is passed. An application context may need
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public void openNickNameEditor(Context context) {
        context.startActivity(new Intent(context, UpdateNickNameActivity.class));
    }

    public void openCellphoneEditor(Context context) {
        context.startActivity(new Intent(context, UpdateCellphoneActivity.class));
    }

    /**
     * With a URL, the popup starts for a result that comes back to the activity's onActivityResult
     * under request code 1016. Without a URL, nothing starts and the case is only logged.
     */
    public void openVerifyPopup(Activity activity, String url) {
        if(url!=null){
            Intent intent = new Intent(activity, VerifyPopupActivity.class);
            intent.putExtra(VerifyPopupActivity.EXTRA_JS_URL, url);
            activity.startActivityForResult(intent, 1016);
        }else{
            Log.e("tag", "onJsUrl: is null" );
        }

    }

    /**
     * Passes the literal "COUNTRY_CODE" under StateCodeActivity's extra key.
     */
    public void openStateCodePicker(Context context) {
        Intent intent = new Intent(context, StateCodeActivity.class);
        intent.putExtra(StateCodeActivity.EXTRA_STATE_CODE, "COUNTRY_CODE");
        context.startActivity(intent);
    }

    /**
     * No Disposable is stored. The server response is posted as-is, success or not.
     */
    public void pushOrder(PushOrderParams params) {
        loading.postValue(true);
        profileApiService.pushOrder(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPushOrderResult, this::onPushOrderError);
    }

    private void onPushOrderResult(BaseResponse response) throws Exception {
        loading.postValue(false);
        pushOrderResult.postValue(response);
    }

    private void onPushOrderError(Throwable t) throws Exception {
        loading.postValue(false);
        error.postValue(t);
    }

    /**
     * Synchronous read through userRepository, posted for observers.
     */
    public void loadAddress(String newIdAddress) {
        addressResult.postValue(userRepository.readAddress(newIdAddress));
    }

    public LiveData<DAppProfile2> getDappProfile2Result() {
        return dappProfile2Result;
    }

    /**
     * Only dappId is sent to fetchDAppProfileV2. The result goes to dappProfile2Result, and a
     * failure to the shared error.
     */
    public void loadDappProfileById(String dappId, String networkId) {
        loading.postValue(true);
        profileApiService
                .fetchDAppProfileV2(dappId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDappProfile2, this::onDappProfile2Error);
    }

    private void onDappProfile2(DAppProfile2 dAppProfile2) throws Exception {
        loading.postValue(false);
        dappProfile2Result.postValue(dAppProfile2);
    }

    private void onDappProfile2Error(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    public LiveData<Boolean> getProfileSaved() {
        return profileSaved;
    }

    /**
     * Submits the profile to the given server. The returned string is ignored, and success only
     * sets profileSaved to true.
     */
    public void postHepProfile(String profileServer, HepProfile profile) {
        loading.postValue(true);
        hepProfileDisposable = hepNodeService
                .submitProfile(profileServer, profile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHepProfilePosted, this::onHepProfileError);
    }

    private void onHepProfilePosted(String s) throws Exception {
        LogUtils.d("post profile success");
        loading.postValue(false);
        profileSaved.postValue(true);
    }

    private void onHepProfileError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    public LiveData<GasSettings> getGasSettingsResult() {
        return gasSettingsResult;
    }

    /**
     * Gas for transaction is estimated through gasRepository. The result is meant to feed
     * sendTransaction's gasPrice and gasLimit.
     */
    public void estimateGas(Transaction transaction) {
        loading.postValue(true);
        gasDisposable = gasRepository.estimateGas(transaction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGasSettings, this::onGasError);
    }

    private void onGasSettings(GasSettings gasSettings) throws Exception {
        loading.postValue(false);
        gasSettingsResult.postValue(gasSettings);
    }

    private void onGasError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    public LiveData<String> getTransactionHash() {
        return transactionHash;
    }

    /**
     * gasSettings must be non-null, since its gasPrice and gasLimit are read here. The String the
     * signing repository emits is posted as the transaction hash.
     */
    public void sendTransaction(Wallet wallet, String toAddress, BigInteger amount, GasSettings gasSettings, String password, byte[] data) {
        loading.postValue(true);
        transactionDisposable = signingRepository
                .signTransaction(wallet, toAddress, amount, gasSettings.gasPrice, gasSettings.gasLimit, data, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTransactionHash,
                        this::onTransactionError);
    }

    private void onTransactionHash(String hash) throws Exception {
        loading.postValue(false);
        transactionHash.postValue(hash);
    }

    private void onTransactionError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    public LiveData<Boolean> getPayConfirmed() {
        return payConfirmed;
    }

    /**
     * No Disposable is stored. The response string is discarded, and payConfirmed is posted before
     * loading is cleared.
     */
    public void confirmPayment(String profileServer, ConfirmPayResponse confirmPayRequest) {
        loading.postValue(true);
        hepNodeService
                .submitPayConfirm(profileServer, confirmPayRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPaymentConfirmed, this::onPaymentError);
    }

    private void onPaymentConfirmed(String s) throws Exception {
        payConfirmed.postValue(true);
        loading.postValue(false);
    }

    private void onPaymentError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    public LiveData<Boolean> getProofConfirmed() {
        return proofConfirmed;
    }

    /**
     * Does not raise loading, but both callbacks still clear it. No Disposable is stored.
     */
    public void confirmProof(String profileServer, ConfirmProofResponse confirmProofRequest) {
        hepNodeService
                .submitProofConfirm(profileServer, confirmProofRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProofConfirmed, this::onProofConfirmError);
    }

    private void onProofConfirmed(String s) throws Exception {
        proofConfirmed.postValue(true);
        loading.postValue(false);
    }

    private void onProofConfirmError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    public LiveData<ConfirmProofResponse> getConfirmProofResult() {
        return confirmProofResult;
    }

    /**
     * The Disposable is kept so onCleared cancels it. The server's ConfirmProofResponse is posted
     * as-is.
     */
    public void submitConfirmProof(String address, HepConfirmProof confirmProof) {
        loading.postValue(true);
        confirmProofDisposable = profileApiService.confirmProof(address, confirmProof)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConfirmProofResponse, this::onConfirmProofError);
    }

    private void onConfirmProofResponse(ConfirmProofResponse confirmProofResponse) throws Exception {
        loading.postValue(false);
        confirmProofResult.postValue(confirmProofResponse);
    }

    private void onConfirmProofError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    public LiveData<ConfirmPayResponse> getConfirmPayResult() {
        return confirmPayResult;
    }

    /**
     * No Disposable is stored. The server's ConfirmPayResponse goes to confirmPayResult, and a
     * failure to the shared error.
     */
    public void submitHepPay(HepPay profileInfo) {
        loading.postValue(true);
        profileApiService.confirmPay(profileInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConfirmPayResponse, this::onConfirmPayError);
    }

    private void onConfirmPayResponse(ConfirmPayResponse confirmPayResponse) throws Exception {
        loading.postValue(false);
        confirmPayResult.postValue(confirmPayResponse);
    }

    private void onConfirmPayError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Runs fire-and-forget: the response and any failure are only logged, and loading is not
     * touched.
     */
    public void submitHepUsage(HepUsage confirmPayUsage) {

        profileApiService.reportUsage(confirmPayUsage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProfileViewModel::logResponse, ProfileViewModel::logFailure);
    }

    /**
     * Static, so it reads no view-model state. It logs the code and then the message as two lines.
     */
    private static void logResponse(BaseResponse response) throws Exception {
        LogUtils.d(response.errorCode+"");
        LogUtils.d(response.errorMessage);
    }

    private static void logFailure(Throwable throwable) throws Exception {
        LogUtils.d(throwable.getMessage());
    }

    public LiveData<NewNetProofSubmit> getProofSubmitResult() {
        return proofSubmitResult;
    }

    /**
     * Fetches from proofServer through hepNodeService and posts the NewNetProofSubmit. No
     * Disposable is stored.
     */
    public void submitProof(String proofServer) {
        loading.postValue(true);
        hepNodeService.getProofSubmit(proofServer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProofSubmitted, this::onProofSubmitError);
    }

    private void onProofSubmitted(NewNetProofSubmit newNetProofSubmit) throws Exception {
        loading.postValue(false);
        proofSubmitResult.postValue(newNetProofSubmit);
    }

    private void onProofSubmitError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }
}
