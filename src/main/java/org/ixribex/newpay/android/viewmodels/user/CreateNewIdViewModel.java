/*
 * Backs the NewID creation flow. It handles claim codes, the captcha script URL, phone
 * verification, faucet claims, key preparation, gas estimation, transfer signing, and the final
 * multipart registration, which also stores the returned profile. Each network request except
 * loadInviteCodeCondition raises the inherited loading flag and lowers it in both callbacks, then
 * publishes its result to its own LiveData. Failures go to the inherited error stream, except in
 * prepareNewIdKeys, which reports to keyErrorData, exposed by getError(). No subscription is kept,
 * so none is disposed when the model is cleared.
 */
package org.ixribex.newpay.android.viewmodels.user;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableSource;

import java.io.File;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.ixribex.newpay.android.components.StateCodeActivity;
import org.ixribex.newpay.android.data.interact.AccountRepository;
import org.ixribex.newpay.android.data.interact.CaptchaUseCase;
import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.entity.common.GasSettings;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.entity.request.ClaimFaucetParams;
import org.ixribex.newpay.android.data.entity.request.CreateNewIdParams;
import org.ixribex.newpay.android.data.entity.request.GetVerifyCodeParams;
import org.ixribex.newpay.android.data.entity.request.VerifyVerificationCodeParams;
import org.ixribex.newpay.android.data.entity.response.BaseResponse;
import org.ixribex.newpay.android.data.entity.response.Faucet;
import org.ixribex.newpay.android.data.entity.response.JsUrl;
import org.ixribex.newpay.android.data.entity.response.NewIdCondition;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.entity.response.VerifyPhoneResponse2;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ProfileStorage;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.RequestSigner;
import org.ixribex.newpay.android.viewmodels.BaseViewModel;
import org.ixribex.newpay.android.views.base.ConfirmActivity;
import org.web3j.crypto.RawTransaction;
import org.web3j.protocol.core.methods.request.Transaction;

public class CreateNewIdViewModel extends BaseViewModel {

    private WalletRepository walletRepository;
    private AccountRepository accountRepository;
    private CaptchaUseCase captchaUseCase;
    private TransactionInteract transactionInteract;
    /**
     * Used only in saveNewIdProfile, which stores the profile that registration returns.
     */
    private ProfileStorage balanceService;
    private GasEstimateInteract gasEstimateInteract;

    private MutableLiveData<String> addressData = new MutableLiveData<>();
    private MutableLiveData<BaseResponse> claimResponseData = new MutableLiveData<>();
    private MutableLiveData<JsUrl> jsUrlData = new MutableLiveData<>();
    private MutableLiveData<BaseResponse> verifyCodeData = new MutableLiveData<>();
    private MutableLiveData<VerifyPhoneResponse2> verifyPhoneData = new MutableLiveData<>();
    private MutableLiveData<Wallet> walletData = new MutableLiveData<>();
    /**
     * Receives the map produced by key preparation. Its values are whatever
     * TransactionInteract.createNewIdKeys emits.
     */
    private MutableLiveData<HashMap<String, String>> keyMapData = new MutableLiveData<>();
    /**
     * Written only by onKeysError, so it carries key-preparation failures and nothing else.
     */
    private MutableLiveData<Throwable> keyErrorData = new MutableLiveData<>();
    private MutableLiveData<ProfileInfo> profileInfoData = new MutableLiveData<>();
    private MutableLiveData<Faucet> faucetData = new MutableLiveData<>();
    private MutableLiveData<GasSettings> gasSettingsData = new MutableLiveData<>();
    private MutableLiveData<String> signedData = new MutableLiveData<>();
    private MutableLiveData<String> exportedKeysData = new MutableLiveData<>();
    /**
     * Written by onNewIdCondition with the formatted fee.
     */
    private MutableLiveData<String> inviteCodeConditionData = new MutableLiveData<>();

    public CreateNewIdViewModel(WalletRepository walletRepository, AccountRepository accountRepository,
                                CaptchaUseCase captchaUseCase, TransactionInteract transactionInteract,
                                ProfileStorage balanceService, GasEstimateInteract gasEstimateInteract) {
        this.walletRepository = walletRepository;
        this.accountRepository = accountRepository;
        this.captchaUseCase = captchaUseCase;
        this.transactionInteract = transactionInteract;
        this.balanceService = balanceService;
        this.gasEstimateInteract = gasEstimateInteract;
    }

    /**
     * Exposes the inherited loading flag shared by all requests, so overlapping requests share one
     * flag.
     */
    public LiveData<Boolean> progress() {
        return loading;
    }

    /**
     * The shared error stream of the requests other than key preparation (see getError).
     */
    public LiveData<Throwable> error() {
        return error;
    }

    public LiveData<String> getAddress() {
        return addressData;
    }

    public LiveData<BaseResponse> getClaimResponse() {
        return claimResponseData;
    }

    public LiveData<JsUrl> getJsUrl() {
        return jsUrlData;
    }

    public LiveData<BaseResponse> getVerifyCodeResult() {
        return verifyCodeData;
    }

    public LiveData<VerifyPhoneResponse2> getVerifyPhoneResult() {
        return verifyPhoneData;
    }

    public LiveData<Wallet> getWallet() {
        return walletData;
    }

    public LiveData<HashMap<String, String>> getKeyMap() {
        return keyMapData;
    }

    /**
     * Returns keyErrorData, not the inherited error stream: only prepareNewIdKeys failures appear
     * here, and every other failure is on error().
     */
    public LiveData<Throwable> getError() {
        return keyErrorData;
    }

    public LiveData<ProfileInfo> getProfileInfo() {
        return profileInfoData;
    }

    public LiveData<Faucet> getFaucet() {
        return faucetData;
    }

    public LiveData<GasSettings> getGasSettings() {
        return gasSettingsData;
    }

    public LiveData<String> getSignedData() {
        return signedData;
    }

    public LiveData<String> getExportedKeys() {
        return exportedKeysData;
    }

    /**
     * The NewID fee as display text, for the invite code step's condition line.
     */
    public LiveData<String> getInviteCodeCondition() {
        return inviteCodeConditionData;
    }

    public void loadAddress() {
        // Synchronous: the address comes straight from the repository, with no loading flag.
        addressData.postValue(walletRepository.getCurrentAddress());
    }

    public void submitClaim(String claimCode) {
        loading.postValue(true);
        // The claim code is passed as given. The response is posted whether or not the server
        // accepted the claim, so observers have to inspect the BaseResponse.
        accountRepository.claim(claimCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onClaimResult, this::onClaimError);
    }

    private void onClaimResult(BaseResponse response) throws Exception {
        loading.postValue(false);
        claimResponseData.postValue(response);
    }

    private void onClaimError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    public void loadJsUrl() {
        loading.postValue(true);
        // Fetches the captcha script location. The result arrives through getJsUrl.
        captchaUseCase.getJsUrl()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onJsUrlLoaded, this::onJsUrlError);
    }

    private void onJsUrlLoaded(JsUrl jsUrl) throws Exception {
        loading.postValue(false);
        jsUrlData.postValue(jsUrl);
    }

    private void onJsUrlError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    public void requestVerifyCode(GetVerifyCodeParams params) {
        loading.postValue(true);
        // The response goes to verifyCodeData, and a transport failure goes to the shared error
        // stream.
        accountRepository.getVerifyCode(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVerifyCodeSent, this::onVerifyCodeError);
    }

    private void onVerifyCodeSent(BaseResponse response) throws Exception {
        loading.postValue(false);
        verifyCodeData.postValue(response);
    }

    private void onVerifyCodeError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    public void verifyCode(VerifyVerificationCodeParams params) {
        loading.postValue(true);
        // The result type differs from requestVerifyCode: a VerifyPhoneResponse2 published on
        // verifyPhoneData.
        accountRepository.verifyVerificationCode(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVerifyPhoneResult, this::onVerifyPhoneError);
    }

    private void onVerifyPhoneResult(VerifyPhoneResponse2 response) throws Exception {
        loading.postValue(false);
        verifyPhoneData.postValue(response);
    }

    private void onVerifyPhoneError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    public void loadWallet() {
        // Wraps the current address in a new Wallet. No key material is loaded here.
        String currentWallet = walletRepository.getCurrentAddress();
        walletData.postValue(new Wallet(currentWallet));
    }

    public void prepareNewIdKeys(Wallet wallet, String password, String nonce) {
        loading.postValue(true);
        // The NewID condition is fetched first, and the keys are derived from it. Because the
        // chain has a single error handler, a failed condition fetch also ends up in keyErrorData.
        accountRepository.getNewIdCondition()
                .flatMap(newIdCondition -> createNewIdKeys(wallet, password, nonce, newIdCondition))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onKeysCreated, this::onKeysError);
    }

    /**
     * Declared with throws Exception so it fits as the flatMap function. It converts the Single
     * from TransactionInteract into the ObservableSource that flatMap expects.
     */
    private ObservableSource<HashMap<String, String>> createNewIdKeys(Wallet wallet,
                                                      String password,
                                                      String nonce,
                                                      NewIdCondition condition) throws Exception {
        // The new key signs the nonce; the Single becomes the Observable flatMap expects here.
        return transactionInteract.createNewIdKeys(condition, wallet, nonce, password).toObservable();
    }

    private void onKeysCreated(HashMap keyMap) throws Exception {
        loading.postValue(false);
        // The raw HashMap from the chain is posted into the typed LiveData without a check on its
        // value types.
        keyMapData.postValue(keyMap);
    }

    private void onKeysError(Throwable throwable) throws Exception {
        loading.postValue(false);
        keyErrorData.postValue(throwable);
    }

    public void claimFaucet(ClaimFaucetParams params) {
        loading.postValue(true);
        // Raises the shared flag. A Faucet result goes to faucetData, and a failure goes to the
        // shared error stream.
        accountRepository.claimFaucet(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFaucetClaimed, this::onFaucetError);
    }

    private void onFaucetClaimed(Faucet faucet) throws Exception {
        loading.postValue(false);
        faucetData.postValue(faucet);
    }

    private void onFaucetError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    public void createNewId(CreateNewIdParams params, String avatarPath, Context context) {
        loading.postValue(true);
        // A null avatarPath leaves avatar null, so the registration is sent without an image part.
        MultipartBody.Part avatar = null;
        if (null != avatarPath) {
            File file = new File(avatarPath);
            // OkHttp reads the file only when it writes the request, so the file must still exist
            // at upload time.
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
            avatar = MultipartBody.Part.createFormData("avatar", file.getName(), requestFile);
        }
        // Round-tripping params through JSON flattens its fields into a map. Gson skips null
        // fields by default, so an unset field sends no part at all.
        Gson gson = new Gson();
        String json = gson.toJson(params);
        // Values are later read as String, so this path expects every serialized field of params
        // to be a JSON string.
        HashMap<String, String> hashMap = gson.fromJson(json, HashMap.class);
        // Runs before the part loop, so anything the signer puts into the map is sent as a part as
        // well.
        RequestSigner.addSignedParams(context, hashMap);

        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        // Every value, even a plain string, is sent as its own part tagged application/json.
        MediaType jsonType = MediaType.parse("application/json");

        Iterator<String> iterator = hashMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            RequestBody requestKey = RequestBody.create(jsonType, hashMap.get(key));
            requestBodyMap.put(key, requestKey);
        }

        // observeOn comes before flatMap, so saveNewIdProfile and the save subscription start on
        // the main thread.
        accountRepository.createNewId(avatar, requestBodyMap)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(c -> saveNewIdProfile(params, c))
                .subscribe(this::onProfileSaved, this::onNewIdError);
    }

    /**
     * Sets the address from the request on the returned profile before storing it. The stored and
     * published profile then carries the address the NewID was created for.
     */
    private ObservableSource<ProfileInfo> saveNewIdProfile(CreateNewIdParams params, ProfileInfo info) throws Exception {
        info.address = params.address;
        return balanceService.saveProfile(info).toObservable();
    }

    /**
     * Runs only after storage succeeds, so a profile reaches observers only after it has been
     * saved.
     */
    private void onProfileSaved(ProfileInfo info) throws Exception {
        loading.postValue(false);
        profileInfoData.postValue(info);
    }

    private void onNewIdError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    public void openStateCodePicker(Context context) {
        Intent intent = new Intent(context, StateCodeActivity.class);
        // The picker receives the fixed value "COUNTRY_CODE" under EXTRA_STATE_CODE.
        intent.putExtra(StateCodeActivity.EXTRA_STATE_CODE, "COUNTRY_CODE");
        context.startActivity(intent);
    }

    public void openConfirm(Context context, String title, String content) {
        Intent intent = new Intent(context, ConfirmActivity.class);
        // The title and content are passed through unchanged under the activity's own extra keys.
        intent.putExtra(ConfirmActivity.EXTRA_CONFIRM_TITLE, title);
        intent.putExtra(ConfirmActivity.EXTRA_CONFIRM_CONTENT, content);
        context.startActivity(intent);
    }

    public void estimateGas(String address, RawTransaction rawTransaction) {
        loading.postValue(true);
        // Builds a call transaction from the given sender and the fields of rawTransaction. Only
        // the resulting GasSettings are published, through getGasSettings.
        gasEstimateInteract.estimateGas(Transaction.createFunctionCallTransaction(
                address,
                rawTransaction.getNonce(),
                rawTransaction.getGasPrice(),
                rawTransaction.getGasLimit(),
                rawTransaction.getTo(),
                rawTransaction.getValue(),
                rawTransaction.getData()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGasSettings, this::onGasError);
    }

    private void onGasSettings(GasSettings gasSettings) throws Exception {
        loading.postValue(false);
        gasSettingsData.postValue(gasSettings);
    }

    private void onGasError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    public void signTokenTransfer(Wallet wallet,
                                  String toAddress,
                                  BigInteger amount,
                                  BigInteger gasPrice,
                                  BigInteger gasLimit,
                                  byte[] data,
                                  String password) {
        loading.postValue(true);
        // All arguments are passed through unchanged. The signed result is a String published on
        // signedData.
        transactionInteract.signTokenTransfer(wallet,
                toAddress,
                amount,
                gasPrice,
                gasLimit,
                data,
                password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSignedData, this::onSignError);
    }

    private void onSignedData(String data) throws Exception {
        loading.postValue(false);
        signedData.postValue(data);
    }

    private void onSignError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    public void loadExportedKeys() {
        // Synchronous repository read; the keys go straight to exportedKeysData.
        exportedKeysData.postValue(walletRepository.getExportedKeys());
    }

    /**
     * Loads the NewID condition; its fee (raw units) is posted as display text. A failure goes to
     * the shared error stream.
     */
    public void loadInviteCodeCondition() {
        // Leaves the loading flag alone, so this lookup shows no progress.
        accountRepository.getNewIdCondition()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNewIdCondition, this::handleError);
    }

    private void onNewIdCondition(NewIdCondition condition) throws Exception {
        // fee must be a decimal integer string. If new BigInteger throws inside this consumer,
        // RxJava routes the exception to handleError.
        inviteCodeConditionData.postValue(AmountUtils.formatAmount(new BigInteger(condition.fee)));
    }
}
