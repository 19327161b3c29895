/*
 * Backs the account screen: it opens the other screens, exposes the wallet address, balance,
 * backup state and unread-notification state as LiveData, signs a message with the wallet key,
 * registers a new id and loads the new-id fee. Signing and registration post loading true, run an
 * RxJava chain, then post loading false along with either a result LiveData or the inherited
 * error. The Disposable for each of the four kinds of job sits in its own field and is released in
 * onCleared. The new-id fee is cached in WalletRepository, so loadFee goes to the network only
 * while no fee is stored, and the stored value already includes the margin added after fetching.
 */
package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.navigation.AddressBookNavigator;
import org.ixribex.newpay.android.navigation.SettingsNavigator;
import org.ixribex.newpay.android.navigation.BackupNavigator;
import org.ixribex.newpay.android.navigation.CommunityNavigator;
import org.ixribex.newpay.android.navigation.TransferNavigator;
import org.ixribex.newpay.android.navigation.IdentityNavigator;
import org.ixribex.newpay.android.navigation.WalletsNavigator;
import org.ixribex.newpay.android.navigation.MiningNavigator;
import org.ixribex.newpay.android.data.interact.UnreadNotificationsUseCase;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.entity.request.RequestNewidParams;
import org.ixribex.newpay.android.data.entity.response.Checkid;
import org.ixribex.newpay.android.data.entity.response.Faucet;
import org.ixribex.newpay.android.data.entity.response.NewIdCondition;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.data.service.ProfileStorage;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.data.session.WalletHolder;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.views.account.BackupActivity;
import org.ixribex.newpay.android.views.communitynode.ApplyCommunityNodeActivity;
import org.ixribex.newpay.android.views.communitynode.CommunityNodeListActivity;
import org.ixribex.newpay.android.views.communitynode.MyCommunityNodeActivity;
import org.ixribex.newpay.android.views.communitynode.MyVoteListActivity;
import org.ixribex.newpay.android.views.communitynode.ReApplyCommunityNodeActivity;
import org.ixribex.newpay.android.views.contact.AddressBookActivity;
import org.ixribex.newpay.android.views.incentive.InviteActivity;
import org.ixribex.newpay.android.views.incentive.MiningActivity;
import org.ixribex.newpay.android.views.notification.NotificationActivity;
import org.ixribex.newpay.android.views.user.CreateNewIdActivity;
import org.web3j.crypto.Sign;

public class MeFragmentViewModel extends BaseViewModel {

    private String tag = MeFragmentViewModel.class.getSimpleName();
    private UnreadNotificationsUseCase unreadUseCase;

    private android.arch.lifecycle.MutableLiveData<Boolean> hasUnread = new android.arch.lifecycle.MutableLiveData<>();
    private android.arch.lifecycle.MutableLiveData<ProfileInfo> profileResult = new android.arch.lifecycle.MutableLiveData<>();
    private android.arch.lifecycle.MutableLiveData<Throwable> errorResult = new android.arch.lifecycle.MutableLiveData<>();
    private android.arch.lifecycle.MutableLiveData<String> addressResult = new android.arch.lifecycle.MutableLiveData<>();
    private android.arch.lifecycle.MutableLiveData<HashMap<String, String>> signedKeyMap = new android.arch.lifecycle.MutableLiveData<>();
    private android.arch.lifecycle.MutableLiveData<String> nameResult = new android.arch.lifecycle.MutableLiveData<>();
    private android.arch.lifecycle.MutableLiveData<Checkid> checkIdResult = new android.arch.lifecycle.MutableLiveData<>();
    private android.arch.lifecycle.MutableLiveData<ProfileInfo> profileInfoResult = new android.arch.lifecycle.MutableLiveData<>();
    private android.arch.lifecycle.MutableLiveData<Sign.SignatureData> signatureResult = new android.arch.lifecycle.MutableLiveData<>();
    private android.arch.lifecycle.MutableLiveData<String> balanceResult = new android.arch.lifecycle.MutableLiveData<>();
    private android.arch.lifecycle.MutableLiveData<Boolean> backedUpResult = new android.arch.lifecycle.MutableLiveData<>();
    private android.arch.lifecycle.MutableLiveData<Faucet> faucetResult = new android.arch.lifecycle.MutableLiveData<>();
    private android.arch.lifecycle.MutableLiveData<String> feeResult = new android.arch.lifecycle.MutableLiveData<>();

    private SettingsNavigator appNavigator;
    private AddressBookNavigator contactNavigator;
    private WalletsNavigator walletNavigator;
    private MiningNavigator miningNavigator;
    private TransferNavigator transferNavigator;
    private IdentityNavigator identityNavigator;
    private ProfileStorage profileRegistry;
    private ApiService newIdService;
    private TransactionInteract transactionInteract;
    private CommunityNavigator communityNavigator;
    private BackupNavigator backupNavigator;
    private WalletRepository walletRepository;

    /**
     * Subscription handles, one per kind of job, all released in onCleared.
     */
    private Disposable unreadDisposable;
    private Disposable contractDisposable;
    private Disposable profileDisposable;
    private Disposable signDisposable;

    /**
     * Package-private, so only code in this package builds it; every dependency comes in here and
     * is kept as given.
     */
    MeFragmentViewModel(SettingsNavigator appNavigator, AddressBookNavigator contactNavigator,
                        TransferNavigator transferNavigator, MiningNavigator miningNavigator, WalletsNavigator walletNavigator,
                        IdentityNavigator identityNavigator, CommunityNavigator communityNavigator, BackupNavigator backupNavigator,
                        WalletRepository walletRepository,
                        ProfileStorage profileRegistry, UnreadNotificationsUseCase unreadUseCase,
                        ApiService newIdService, TransactionInteract transactionInteract) {
        this.appNavigator = appNavigator;
        this.contactNavigator = contactNavigator;
        this.transferNavigator = transferNavigator;
        this.miningNavigator = miningNavigator;
        this.walletNavigator = walletNavigator;
        this.identityNavigator = identityNavigator;
        this.communityNavigator = communityNavigator;
        this.backupNavigator = backupNavigator;
        this.walletRepository = walletRepository;
        this.profileRegistry = profileRegistry;
        this.unreadUseCase = unreadUseCase;
        this.newIdService = newIdService;
        this.transactionInteract = transactionInteract;

    }

    public LiveData<Boolean> getHasUnread() {
        return hasUnread;
    }

    public LiveData<ProfileInfo> getProfileResult() {
        return profileResult;
    }

    public LiveData<Throwable> getErrorResult() {
        return errorResult;
    }

    public LiveData<String> getAddressResult() {
        return addressResult;
    }

    public LiveData<HashMap<String, String>> getSignedKeyMap() {
        return signedKeyMap;
    }

    public LiveData<String> getBalanceResult() {
        return balanceResult;
    }

    public LiveData<Boolean> getBackedUpResult() {
        return backedUpResult;
    }

    public LiveData<String> getFeeResult() {
        return feeResult;
    }

    /**
     * Reads the wallet held by the WalletHolder singleton synchronously, so a wallet must already
     * be set there before this is called.
     */
    public void loadAddress() {
        addressResult.postValue(WalletHolder.getInstance().getWallet().address);
    }

    public void openAppScreen(Context context) {
        appNavigator.openAppScreen(context);
    }

    public void openContacts(Context context) {
        contactNavigator.openContacts(context);
    }

    /**
     * Supplies AddressBookActivity.EXTRA_WALLET as the key-name argument alongside the wallet.
     */
    public void openTransfer(Context context, Wallet wallet) {
        transferNavigator.openTransfer(context, wallet, AddressBookActivity.EXTRA_WALLET);
    }

    public void openWallet(Context context) {
        walletNavigator.openWallet(context);
    }

    public void openCommunity(Context context) {
        communityNavigator.openCommunity(context);
    }

    public void openProfile(Context context) {
        identityNavigator.openProfile(context);
    }

    public void observeUnread() {
        // Posts no loading flag, unlike signing and registration; values are switched to the main
        // thread, and failures go to the inherited error rather than errorResult.
        unreadDisposable = unreadUseCase.hasUnread()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasUnread::postValue, error::postValue);
    }

    @Override
    public void onCleared() {
        // Disposing here stops the callbacks from posting into this view model after its owner is
        // gone.
        dispose(unreadDisposable);
        dispose(contractDisposable);
        dispose(profileDisposable);
        dispose(signDisposable);
        super.onCleared();
    }

    public void signMessage(String address, String password, String message) {
        // Set before subscribing so the spinner is up even if the chain fails at once; both
        // callbacks clear it.
        loading.postValue(true);

        // The map emitted by exportKeyMap reaches signedKeyMap only after the switch to the main
        // thread.
        signDisposable = transactionInteract
                .exportKeyMap(address, password, message)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(keyMap -> onMessageSigned(keyMap), throwable -> onSignError(throwable));

    }

    private void onMessageSigned(HashMap keyMap) throws Exception {
        loading.postValue(false);
        // The raw HashMap is cast unchecked to String keys and values, so a wrong entry type shows
        // up only when an observer reads an entry.
        signedKeyMap.postValue((HashMap<String, String>) keyMap);
    }

    private void onSignError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    public void registerNewId(String address, RequestNewidParams requestNewidParams) {
        loading.postValue(true);
        // The local profile save runs inside the flatMap, before the main-thread switch, so it
        // runs on the thread that updateProfile emits on. A failure in either the request or the
        // save ends in onRegisterError, and none of the later steps run.
        profileDisposable = newIdService
                .updateProfile(requestNewidParams)
                .flatMap(profileInfo -> attachAddress(address, profileInfo) )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profileInfo -> onNewIdRegistered(address, profileInfo),
                        throwable -> onRegisterError(throwable));

    }

    private Observable<ProfileInfo> attachAddress(String address, ProfileInfo profileInfo) throws Exception {
        // Mutates the server's ProfileInfo in place, so the object stored and later published
        // carries this address.
        profileInfo.address = address;
        // saveProfile's result is turned into an Observable to fit flatMap; what it emits is what
        // onNewIdRegistered receives.
        return profileRegistry.saveProfile(profileInfo).toObservable();
    }

    private void onNewIdRegistered(String address, ProfileInfo profileInfo) throws Exception {
        // Stores the new id against the address in the repository before publishing, so repository
        // readers see it by the time profileResult observers react.
        walletRepository.saveNewId(address, profileInfo.newid);
        loading.postValue(false);
        ProfileHolder.getInstance().setProfile(profileInfo);
        profileResult.postValue(profileInfo);
    }

    private void onRegisterError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    public void loadBalance(String address) {
        // Synchronous repository read, with no loading flag or error path.
        balanceResult.postValue(walletRepository.getBalance(address));
    }

    public void openReApplyNode(Context context, String node) {
        // The node id travels under the literal key EXTRA_NODE_ID, which the target screen has to
        // read with the same string.
        Intent intent = new Intent(context, ReApplyCommunityNodeActivity.class);
        intent.putExtra("EXTRA_NODE_ID", node);
        context.startActivity(intent);
    }

    public void openApplyNode(Context context) {
        context.startActivity(new Intent(context, ApplyCommunityNodeActivity.class));
    }

    public void openMyNodes(Context context) {
        context.startActivity(new Intent(context, MyCommunityNodeActivity.class));
    }

    public void openVoteList(Context context) {
        context.startActivity(new Intent(context, MyVoteListActivity.class));
    }

    public void openMining(Context context) {
        context.startActivity(new Intent(context, MiningActivity.class));
    }

    public void openNodeList(Context context) {
        context.startActivity(new Intent(context, CommunityNodeListActivity.class));
    }

    public void openInvite(Context context) {
        context.startActivity(new Intent(context, InviteActivity.class));
    }

    public void openNotifications(Context context) {
        context.startActivity(new Intent(context, NotificationActivity.class));
    }

    public void shareApp(Context context) {
        // A plain-text send intent carrying AppConfig.shareUrl, wrapped in a chooser titled with
        // share_via so the user picks the target app.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, AppConfig.shareUrl);
        context.startActivity(Intent.createChooser(intent, ResourceUtils.getString(R.string.share_via)));
    }

    public void openCreateId(Context context) {
        context.startActivity(new Intent(context, CreateNewIdActivity.class));
    }

    public void checkBackedUp() {
        // Synchronous read of the backup flag from the repository.
        backedUpResult.postValue(walletRepository.isBackedUp());
    }

    public void openBackup(Context context) {
        context.startActivity(new Intent(context, BackupActivity.class));
    }

    public void loadFee() {
        // TextUtils.isEmpty is true for both null and an empty string, so a fee that was never
        // stored and an empty stored fee both trigger a fetch; any other stored value is posted as
        // it is.
        if (TextUtils.isEmpty(walletRepository.getNewIdFee())) {
            // observeOn sits before flatMap here, so the margin, the saving and both callbacks all
            // run on the main thread. doOnNext writes the contract address and fee to the
            // repository before onFeeLoaded posts, so the next call finds the cached fee.
            contractDisposable = newIdService.fetchNewIdCondition()
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(conditionInfo -> addFeeMargin(conditionInfo))
                    .doOnNext(newIdCondition -> saveFeeAndContract(newIdCondition))
                    .subscribe(
                            newIdCondition -> onFeeLoaded(newIdCondition),
                            throwable -> onFeeError(throwable));
        } else {
            // The cached value already carries the margin from addFeeMargin, so no margin is added
            // again.
            feeResult.postValue(walletRepository.getNewIdFee());
        }
    }

    // Adds one whole unit to the fee reported by the server
    private static ObservableSource<NewIdCondition> addFeeMargin(NewIdCondition conditionInfo) throws Exception {
        // The fee string is parsed as a BigInteger and converted with fromWei; one is added as a
        // BigDecimal, and the sum is converted back with toWei. For example, if fromWei gives 2.5,
        // toWei receives "3.5". toPlainString keeps the sum in plain digits rather than exponent
        // form. A fee that is not an integer string makes new BigInteger throw, which ends in
        // onFeeError.
        conditionInfo.fee = AmountUtils.toWei(new BigDecimal(String.valueOf(AmountUtils.fromWei(new BigInteger(conditionInfo.fee)))).add(BigDecimal.ONE).toPlainString());
        return Observable.just(conditionInfo);
    }

    private void saveFeeAndContract(NewIdCondition newIdCondition) throws Exception {
        // Both values are saved from the same response, so the cached fee and its contract address
        // always match.
        walletRepository.saveNewIdContractAddress(newIdCondition.contractAddress);
        walletRepository.saveNewIdFee(newIdCondition.fee);
    }

    private void onFeeLoaded(NewIdCondition newIdCondition) throws Exception {
        loading.postValue(false);
        feeResult.postValue(newIdCondition.fee);
    }

    private void onFeeError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }
}
