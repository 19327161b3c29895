/*
 * Drives the red pocket screens: it fetches the send condition, the given and received records and
 * the pocket details through RedPocketInteract, then publishes each result or failure through
 * LiveData that activities observe. Most requests raise the inherited loading flag before
 * subscribing, and both of their callbacks lower it again. giveRedPocket chains four asynchronous
 * steps: it signs the give call, estimates gas, signs the transfer again with that estimate, and
 * registers the pocket. Intermediate values pass between these steps through one-element arrays.
 * Only that chain's Disposable is kept, and it is disposed in onCleared. The remaining methods
 * start activities with intent extras.
 */
package org.ixribex.newpay.android.viewmodels.redpocket;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.RedPocketInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.entity.common.GasSettings;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.entity.request.GiveParams;
import org.ixribex.newpay.android.data.entity.request.RedPocketGiveParams;
import org.ixribex.newpay.android.data.entity.request.RedeemParams;
import org.ixribex.newpay.android.data.entity.response.PocketDetail;
import org.ixribex.newpay.android.data.entity.response.PocketGiveRecords;
import org.ixribex.newpay.android.data.entity.response.PocketID;
import org.ixribex.newpay.android.data.entity.response.PocketReceiveRecords;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.entity.response.RedPocketCondition;
import org.ixribex.newpay.android.data.repository.TransactionFormatter;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.utils.AddressUtils;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.LogUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.viewmodels.BaseViewModel;
import org.ixribex.newpay.android.views.intro.WebViewActivity;
import org.ixribex.newpay.android.views.redpocket.PocketDetailActivity;
import org.ixribex.newpay.android.views.redpocket.RedPocketRecordsActivity;
import org.ixribex.newpay.android.views.redpocket.SharePocketActivity;
import org.web3j.crypto.RawTransaction;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.utils.Numeric;

public class RedPocketViewModel extends BaseViewModel {

    private RedPocketInteract redPocketInteract;
    private TransactionInteract transactionInteract;
    private WalletRepository walletRepository;
    private GasEstimateInteract gasEstimateInteract;

    /**
     * Every LiveData here is written with postValue, so a value set from any thread reaches
     * observers on the main thread.
     */
    private MutableLiveData<RedPocketCondition> conditionData = new MutableLiveData<>();
    private MutableLiveData<PocketID> pocketIdData = new MutableLiveData<>();
    private MutableLiveData<PocketReceiveRecords> receiveRecordsData = new MutableLiveData<>();
    private MutableLiveData<PocketGiveRecords> giveRecordsData = new MutableLiveData<>();
    private MutableLiveData<PocketDetail> detailData = new MutableLiveData<>();
    private MutableLiveData<String> pocketUrlData = new MutableLiveData<>();
    private MutableLiveData<String> shareLinkData = new MutableLiveData<>();

    /**
     * Holds only the subscription of the latest giveRedPocket call. A second give overwrites it,
     * so onCleared disposes only the most recent chain.
     */
    private Disposable disposable;

    RedPocketViewModel(RedPocketInteract redPocketInteract,
                       TransactionInteract transactionInteract,
                       WalletRepository walletRepository,
                       GasEstimateInteract gasEstimateInteract) {
        this.redPocketInteract = redPocketInteract;
        this.transactionInteract = transactionInteract;
        this.walletRepository = walletRepository;
        this.gasEstimateInteract = gasEstimateInteract;
    }

    @Override
    public void onCleared() {
        // Disposing the give chain here stops its callbacks from posting to this model after it
        // has been cleared.
        super.onCleared();
        dispose(disposable);
    }

    /**
     * Exposes the inherited loading flag. It is true while a condition, records, detail or give
     * request is in flight; redeem never sets it.
     */
    public LiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * Carries the failures of every request here, including redeem and give, so one observer sees
     * them all.
     */
    public LiveData<Throwable> getError() {
        return error;
    }

    public LiveData<RedPocketCondition> getCondition() {
        return conditionData;
    }

    public LiveData<PocketID> getPocketId() {
        return pocketIdData;
    }

    public LiveData<PocketReceiveRecords> getReceiveRecords() {
        return receiveRecordsData;
    }

    public LiveData<PocketGiveRecords> getGiveRecords() {
        return giveRecordsData;
    }

    public LiveData<PocketDetail> getDetail() {
        return detailData;
    }

    public LiveData<String> getPocketUrl() {
        return pocketUrlData;
    }


    public LiveData<String> getShareLink() {
        return shareLinkData;
    }

    /**
     * Each of the loads below shows the progress flag itself before clearing it on completion.
     */
    public void loadCondition() {
        loading.postValue(true);
        // observeOn moves the callbacks to the main thread. Both callbacks run there, which is
        // also where loading is lowered.
        redPocketInteract.getCondition()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConditionLoaded, this::onConditionError);
    }

    /**
     * Lowers the flag before posting the condition, so a successful load and a failure leave
     * loading in the same state.
     */
    private void onConditionLoaded(RedPocketCondition condition) throws Exception {
        loading.postValue(false);
        conditionData.postValue(condition);
    }

    private void onConditionError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * The progress flag is raised here, and both callbacks clear it.
     */
    public void loadReceiveRecords(String address, int page, boolean cache) {
        // page and cache are handed unchanged to the interact. Each result replaces the previous
        // value of receiveRecordsData, so a screen showing several pages has to add them up
        // itself.
        loading.postValue(true);
        redPocketInteract.getReceiveRecords(address, page, cache)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReceiveRecordsLoaded, this::onReceiveRecordsError);
    }

    private void onReceiveRecordsLoaded(PocketReceiveRecords records) throws Exception {
        loading.postValue(false);
        receiveRecordsData.postValue(records);
    }

    private void onReceiveRecordsError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Works the same way as loadReceiveRecords over the pockets the address gave: it raises the
     * flag, and both callbacks lower it.
     */
    public void loadGiveRecords(String address, int page, boolean cache) {
        loading.postValue(true);
        redPocketInteract.getGiveRecords(address, page, cache)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGiveRecordsLoaded, this::onGiveRecordsError);
    }

    private void onGiveRecordsLoaded(PocketGiveRecords records) throws Exception {
        loading.postValue(false);
        giveRecordsData.postValue(records);
    }

    private void onGiveRecordsError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Leaves loading untouched. The result goes to detailData, the same LiveData that loadDetail
     * feeds, so a detail observer also receives redeem results.
     */
    public void redeem(RedeemParams redeemParams) {
        redPocketInteract.redeem(redeemParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRedeemDetailLoaded, this::onRedeemError);
    }

    /**
     * A redeem result replaces any detail that loadDetail posted earlier.
     */
    private void onRedeemDetailLoaded(PocketDetail detail) throws Exception {
        detailData.postValue(detail);
    }

    private void onRedeemError(Throwable throwable) throws Exception {
        error.postValue(throwable);
    }

    /**
     * pocketType and cache are forwarded as given. Both callbacks lower the flag this method
     * raised.
     */
    public void loadDetail(String pocketId, int pocketType, String address, boolean cache) {
        loading.postValue(true);
        redPocketInteract.getPocketDetail(pocketId, pocketType, address, cache)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDetailLoaded, this::onDetailError);
    }

    private void onDetailLoaded(PocketDetail detail) throws Exception {
        loading.postValue(false);
        detailData.postValue(detail);
    }

    private void onDetailError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    public void openRecords(Context context) {
        Intent intent = new Intent(context, RedPocketRecordsActivity.class);
        context.startActivity(intent);
    }

    public void openDetail(Context context, String pocketId, int detailType) {
        Intent intent = new Intent(context, PocketDetailActivity.class);
        // The detail activity has to read these exact literal keys, because they are not shared
        // constants.
        intent.putExtra("EXTRA_POCKET_ID", pocketId);
        intent.putExtra("EXTRA_POCKET_DETAIL_TYPE", detailType);
        context.startActivity(intent);
    }

    public void loadPocketUrl(String pocketId) {
        // Runs synchronously: the URL comes straight from the repository with no network call and
        // no loading flag.
        pocketUrlData.postValue(walletRepository.getPocketUrl(pocketId));
    }

    public void openSharePocket(Context context) {
        context.startActivity(new Intent(context, SharePocketActivity.class));
    }

    public void loadShareLink() {
        // The share link posted here is the current wallet address itself, read synchronously from
        // the repository.
        shareLinkData.postValue(walletRepository.getCurrentAddress());
    }

    public void openRules(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The title is resolved from a string resource at call time, and the URL is passed through
        // unchanged under the key "URL".
        intent.putExtra("TITLE", ResourceUtils.getString(R.string.red_pocket_rules));
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    public void giveRedPocket(RedPocketCondition condition,
                              ProfileInfo profileInfo,
                              String keystorePassword,
                              String keyPassword,
                              GiveParams giveParams,
                              String name,
                              String quantity,
                              int currencyType,
                              int pocketType,
                              String amount,
                              String blessing) {
        // The flag stays raised until onPocketIdLoaded or onPocketIdError runs at the end of the
        // chain.
        loading.postValue(true);
        // Lambdas can only capture effectively final locals, so these one-element arrays carry the
        // decoded transaction and the key map from the first stage into the later ones.
        final RawTransaction[] rawTransaction = new RawTransaction[1];
        final HashMap[] keyMap = new HashMap[1];
        // The Wallet is built from the profile's address and is used for both the give signing and
        // the transfer signing.
        Wallet wallet = new Wallet(profileInfo.address);
        // sign the give transaction, estimate its gas, sign the transfer, then register the pocket
        this.disposable =  transactionInteract.giveTokens(
                condition.contractAddress, wallet, keyPassword, keystorePassword, giveParams)
                .flatMap(map -> {
                    // The map from giveTokens holds the transaction JSON under TX and the
                    // signature parts under SIGN_R and SIGN_S. The last stage reads both signature
                    // parts when it builds the give request.
                    keyMap[0] = map;
                    // Gson decodes the TX entry into a RawTransaction. Its nonce, gas values,
                    // recipient, value and data feed both the gas estimate and the second signing.
                    rawTransaction[0] = new Gson()
                            .fromJson((String) keyMap[0].get(TransactionFormatter.TX),
                                    RawTransaction.class);
                    // The estimate is requested for a call sent from the profile address with the
                    // fields of the decoded transaction. Its GasSettings then replace the original
                    // price and limit in signTokenTransfer.
                    return gasEstimateInteract.estimateGas(Transaction.createFunctionCallTransaction(
                            profileInfo.address,
                            rawTransaction[0].getNonce(),
                            rawTransaction[0].getGasPrice(),
                            rawTransaction[0].getGasLimit(),
                            rawTransaction[0].getTo(),
                            rawTransaction[0].getValue(),
                            rawTransaction[0].getData()));
                })
                .flatMap(gasSettings ->
                        transactionInteract.signTokenTransfer(wallet,
                                rawTransaction[0].getTo(),
                                rawTransaction[0].getValue(),
                                gasSettings.gasPrice,
                                gasSettings.gasLimit,
                                Numeric.hexStringToByteArray(rawTransaction[0].getData()),
                                keyPassword))
                .flatMapObservable(signedMessage -> {
                    // Integer.valueOf(quantity) throws for text that is not a number; RxJava turns
                    // an exception thrown inside this mapper into an error that reaches
                    // onPocketIdError. giftId is sent as hex, and the address and amount go
                    // through the utility formatters.
                    RedPocketGiveParams redPocketGiveParams = new RedPocketGiveParams(
                            profileInfo.newid,
                            Numeric.toHexString(giveParams.giftId.getValue()),
                            signedMessage,
                            keystorePassword,
                            (String) keyMap[0].get(TransactionFormatter.SIGN_R),
                            (String) keyMap[0].get(TransactionFormatter.SIGN_S),
                            AddressUtils.formatAddress(profileInfo.address),
                            profileInfo.name,
                            AmountUtils.formatAmount(amount),
                            Integer.valueOf(quantity),
                            currencyType,
                            pocketType,
                            name,
                            blessing,
                            condition.contractAddress,
                            profileInfo.avatarPath
                    );
                    // Every PocketID emitted by the registration call is delivered to
                    // onPocketIdLoaded on the main thread.
                    return redPocketInteract.give(redPocketGiveParams);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPocketIdLoaded, this::onPocketIdError);
    }

    /**
     * Logs the returned id, then publishes it so observers can open the share or detail views.
     */
    private void onPocketIdLoaded(PocketID pocketID) throws Exception {
        loading.postValue(false);
        LogUtils.d("pocketId", "" + pocketID.pocketId);
        pocketIdData.postValue(pocketID);
    }

    /**
     * Receives a failure from any stage of the give chain, from signing to registration, and
     * lowers the flag the chain raised.
     */
    private void onPocketIdError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }
}
