/*
 * Backs the wallet home screen: it holds many LiveData streams that views observe, and fills them
 * from the wallet and notification stores, the REST ApiService, the node client, the signing
 * interactor and a socket.io connection. Most loaders follow one pattern: set a loading flag, run
 * an RxJava request, observe on the main thread, then clear the flag and post either the result or
 * the Throwable to the shared error stream. Balance polling and cache sync keep their
 * subscriptions in Disposable fields, and push registration keeps its state as a JSON token map in
 * walletStore. The socket is created once and reused until disconnectSocket clears it; each
 * incoming message becomes a stored notification, a system notification, a sound and an EventBus
 * event. The open* methods only build Intents and start activities.
 */
package org.ixribex.newpay.android.viewmodels;

import android.app.ActivityManager;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.ixribex.newpay.android.App;
import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.navigation.ActivityNavigator;
import org.ixribex.newpay.android.navigation.SendNavigator;
import org.ixribex.newpay.android.navigation.ReceiveNavigator;
import org.ixribex.newpay.android.navigation.ScanNavigator;
import org.ixribex.newpay.android.data.interact.BalanceInteract;
import org.ixribex.newpay.android.data.interact.FaucetInteract;
import org.ixribex.newpay.android.data.interact.HistoryUseCase;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.entity.common.DexSymbol;
import org.ixribex.newpay.android.data.entity.common.InnerNotification;
import org.ixribex.newpay.android.data.entity.common.NotificationInfo;
import org.ixribex.newpay.android.data.entity.common.PushParams;
import org.ixribex.newpay.android.data.entity.common.SubscribedAddress;
import org.ixribex.newpay.android.data.entity.common.UpdatePushParams;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.entity.hepnode.Hep;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetAuth;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetPay;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetProofSubmit;
import org.ixribex.newpay.android.data.entity.request.MarketTokenParams;
import org.ixribex.newpay.android.data.entity.request.RequestNewidParams;
import org.ixribex.newpay.android.data.entity.response.Announcement;
import org.ixribex.newpay.android.data.entity.response.AssetInfo;
import org.ixribex.newpay.android.data.entity.response.BaseResponse;
import org.ixribex.newpay.android.data.entity.response.Checkid;
import org.ixribex.newpay.android.data.entity.response.DAppList;
import org.ixribex.newpay.android.data.entity.response.Faucet;
import org.ixribex.newpay.android.data.entity.response.GlobalNewForce;
import org.ixribex.newpay.android.data.entity.response.MarketToken;
import org.ixribex.newpay.android.data.entity.response.MiningSummary;
import org.ixribex.newpay.android.data.entity.response.NewIdCondition;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.entity.response.RoundInfo;
import org.ixribex.newpay.android.data.repository.NotificationRepository;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.data.service.GeTuiIntentService;
import org.ixribex.newpay.android.data.service.GeTuiPushService;
import org.ixribex.newpay.android.data.service.NewNetClient;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.data.session.WalletHolder;
import org.ixribex.newpay.android.utils.AmountFormatter;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.ApkInstallUtils;
import org.ixribex.newpay.android.utils.NotificationUtils;
import org.ixribex.newpay.android.utils.QrCodeParser;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.utils.SoundUtils;
import org.ixribex.newpay.android.views.account.BackupActivity;
import org.ixribex.newpay.android.views.account.LockedWalletActivity;
import org.ixribex.newpay.android.views.authorize.AuthorizeV2Activity;
import org.ixribex.newpay.android.views.communitynode.CommunityNodeListActivity;
import org.ixribex.newpay.android.views.communitynode.MyCommunityNodeActivity;
import org.ixribex.newpay.android.views.communitynode.MyVoteListActivity;
import org.ixribex.newpay.android.views.incentive.InviteActivity;
import org.ixribex.newpay.android.views.incentive.MiningActivity;
import org.ixribex.newpay.android.views.incentive.ReceivedNewHistoryActivity;
import org.ixribex.newpay.android.views.intro.WebViewActivity;
import org.ixribex.newpay.android.views.notification.NotificationActivity;
import org.ixribex.newpay.android.views.redpocket.RedPocketActivity;
import org.ixribex.newpay.android.views.redpocket.RedPocketRecordsActivity;
import org.ixribex.newpay.android.views.transaction.SendToDEXActivity;
import org.ixribex.newpay.android.views.user.CreateNewIdActivity;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

public class HomeModel extends BaseViewModel {

	/**
	 * Persistent store shared by many flows: NewID check flags, cached balances and values, the
	 * push token map, the NewID fee and contract, and the cache-sync pending flag.
	 */
	private final WalletRepository walletStore;
	private final org.ixribex.newpay.android.data.service.ProfileStorage profileService;
	private final FaucetInteract faucetInteract;
	private final NotificationRepository notificationStore;
	private final NetworkRepository networkRepository;
	private final SendNavigator sendNavigator;
	private final ActivityNavigator activityNavigator;
	private final ReceiveNavigator receiveNavigator;
	private final HistoryUseCase walletsUseCase;
	private final BalanceInteract balanceRepo;
	/**
	 * One Gson instance, reused to read and write the push token map; the socket message handler
	 * makes its own.
	 */
	private final Gson gson = new Gson();

	private final MutableLiveData<Wallet[]> wallets = new MutableLiveData<>();
	/**
	 * Replaced by the balance map from each polling tick, so observers always see the latest full
	 * map rather than a merge.
	 */
	private final MutableLiveData<Map<String, String>> balances = new MutableLiveData<>();
	private final MutableLiveData<String> totalValue = new MutableLiveData<>();
	private final MutableLiveData<RoundInfo> roundInfo = new MutableLiveData<>();
	private final MutableLiveData<Throwable> roundInfoError = new MutableLiveData<>();
	private final MutableLiveData<ArrayList<NotificationInfo>> notifications = new MutableLiveData<>();
	private final MutableLiveData<Faucet> faucet = new MutableLiveData<>();
	private final MutableLiveData<Throwable> faucetError = new MutableLiveData<>();
	/**
	 * Local profile: set from profileService or NewID creation, and set to null when the local
	 * lookup fails.
	 */
	private final MutableLiveData<ProfileInfo> profile = new MutableLiveData<>();
	/**
	 * Profile as returned by the server after registerProfile, kept apart from the locally stored
	 * one.
	 */
	private final MutableLiveData<ProfileInfo> remoteProfile = new MutableLiveData<>();
	private final MutableLiveData<Sign.SignatureData> signature = new MutableLiveData<>();
	private final MutableLiveData<AssetInfo> assetInfo = new MutableLiveData<>();
	private final MutableLiveData<MiningSummary> miningSummary = new MutableLiveData<>();
	private final MutableLiveData<Throwable> miningError = new MutableLiveData<>();
	private final MutableLiveData<Checkid> checkId = new MutableLiveData<>();
	private final MutableLiveData<HashMap<String, String>> tokenMap = new MutableLiveData<>();
	private final MutableLiveData<Announcement> announcement = new MutableLiveData<>();
	private final MutableLiveData<GlobalNewForce> globalForce = new MutableLiveData<>();
	private final MutableLiveData<String> walletBalance = new MutableLiveData<>();
	private final MutableLiveData<MarketToken> marketToken = new MutableLiveData<>();
	private final MutableLiveData<NewIdCondition> newIdCondition = new MutableLiveData<>();
	/**
	 * True means the wallet is not yet backed up, because loadBackupState posts the negation of
	 * isBackedUp.
	 */
	private final MutableLiveData<Boolean> backupState = new MutableLiveData<>();
	private final MutableLiveData<Boolean> walletCreated = new MutableLiveData<>();
	/**
	 * Busy flag used only by loadTokenMap and createNewId, so those flows don't clear or set the
	 * shared loading flag.
	 */
	private final MutableLiveData<Boolean> newIdLoading = new MutableLiveData<>();
	private final MutableLiveData<DAppList> dApps = new MutableLiveData<>();

	private final NewNetClient nodeService;
	private final ScanNavigator scanNavigator;
	private final ApiService apiService;
	private final TransactionInteract transactionInteract;
	/**
	 * Holds the cache-sync subscription; while it is live, startCacheSync won't start a second
	 * sync.
	 */
	private Disposable newIdDisposable;
	private Disposable cleanupDisposable;
	/**
	 * Null until connectSocket builds it, and set back to null by disconnectSocket; a non-null
	 * socket is reused.
	 */
	private Socket socket;
	/**
	 * The interval that drives balance polling; refreshBalance reads it on every tick to decide
	 * whether to keep going.
	 */
	private Disposable pollDisposable;
	/**
	 * The most recent balance request; each polling tick overwrites it with a new subscription.
	 */
	private Disposable walletDisposable;
	private Disposable tokenDisposable;

	/**
	 * Package-private, so only code in this package can create the model; it just stores the
	 * dependencies and starts no work.
	 */
	HomeModel(HistoryUseCase walletsUseCase, ReceiveNavigator receiveNavigator, SendNavigator sendNavigator,
			  BalanceInteract balanceRepo, ActivityNavigator activityNavigator,
			  ScanNavigator scanNavigator, WalletRepository walletStore, NotificationRepository notificationStore,
			  NetworkRepository networkRepository, ApiService apiService, FaucetInteract faucetInteract,
			  org.ixribex.newpay.android.data.service.ProfileStorage profileService, TransactionInteract transactionInteract,
			  NewNetClient nodeService) {
		this.walletsUseCase = walletsUseCase;
		this.receiveNavigator = receiveNavigator;
		this.sendNavigator = sendNavigator;
		this.balanceRepo = balanceRepo;
		this.activityNavigator = activityNavigator;
		this.scanNavigator = scanNavigator;
		this.walletStore = walletStore;
		this.notificationStore = notificationStore;
		this.networkRepository = networkRepository;
		this.apiService = apiService;
		this.faucetInteract = faucetInteract;
		this.profileService = profileService;
		this.transactionInteract = transactionInteract;
		this.nodeService = nodeService;
	}

	public void loadWallets() {
		// Reads the wallets already loaded into the WalletHolder singleton; no storage or network
		// access happens here.
		wallets.postValue(WalletHolder.getInstance().getWallets());
	}

	@Override
	public void onCleared() {
		// Stops balance polling and any running cache sync so their callbacks don't keep posting
		// after the screen is gone.
		dispose(tokenDisposable);
		dispose(pollDisposable);
		dispose(newIdDisposable);
		dispose(cleanupDisposable);
		super.onCleared();
	}

	public LiveData<Wallet[]> getWallets() {
		return wallets;
	}

	public LiveData<Boolean> getLoading() {
		return loading;
	}

	public LiveData<Throwable> getError() {
		return error;
	}

	public LiveData<Map<String, String>> getBalances() {
		return balances;
	}

	public LiveData<String> getTotalValue() {
		return totalValue;
	}

	public LiveData<RoundInfo> getRoundInfo() {
		return roundInfo;
	}

	public LiveData<Throwable> getRoundInfoError() {
		return roundInfoError;
	}

	public LiveData<ArrayList<NotificationInfo>> getNotifications() {
		return notifications;
	}

	public LiveData<ProfileInfo> getProfile() {
		return profile;
	}

	public LiveData<ProfileInfo> getRemoteProfile() {
		return remoteProfile;
	}

	public LiveData<Sign.SignatureData> getSignature() {
		return signature;
	}

	public LiveData<AssetInfo> getAssetInfo() {
		return assetInfo;
	}

	public LiveData<MiningSummary> getMiningSummary() {
		return miningSummary;
	}

	public LiveData<Throwable> getMiningError() {
		return miningError;
	}

	public LiveData<Checkid> getCheckId() {
		return checkId;
	}

	public LiveData<HashMap<String, String>> getTokenMap() {
		return tokenMap;
	}

	public LiveData<Announcement> getAnnouncement() {
		return announcement;
	}

	public LiveData<GlobalNewForce> getGlobalForce() {
		return globalForce;
	}

	public LiveData<String> getWalletBalance() {
		return walletBalance;
	}

	public LiveData<MarketToken> getMarketToken() {
		return marketToken;
	}

	public LiveData<NewIdCondition> getNewIdCondition() {
		return newIdCondition;
	}

	public LiveData<Boolean> getBackupState() {
		return backupState;
	}

	// The wallet-created signal of the backup reminder; nothing in the app gives it yet.
	public LiveData<Boolean> getWalletCreated() {
		return walletCreated;
	}

	public LiveData<Boolean> getNewIdLoading() {
		return newIdLoading;
	}

	public LiveData<Hep> getHep() {
		return hep;
	}

	/**
	 * Restarts polling for the given wallet: any earlier interval is disposed first, so only one
	 * wallet is polled at a time. The chainId flag is passed on to decide whether market token
	 * data is fetched too.
	 */
	public void startBalancePolling(Wallet wallet, boolean chainId) {
		if (pollDisposable != null) {
			pollDisposable.dispose();
		}

		// After the dispose above this condition always holds, so each call starts a fresh
		// interval. With an initial delay of 0 the first refresh runs at once, then every 10
		// seconds on RxJava's computation scheduler.
		if (pollDisposable == null || pollDisposable.isDisposed()) {
			pollDisposable = Observable.interval(0, 10, TimeUnit.SECONDS)
					// set before the first tick, which can run before subscribe() returns
					.doOnSubscribe(d -> pollDisposable = d)
					.doOnNext(t -> refreshBalance(wallet, chainId, t))
					.subscribe();
		}
	}

	/**
	 * Runs once per tick. If polling has been stopped it disposes the last balance request instead
	 * of issuing a new one; the tick value t is not used.
	 */
	private void refreshBalance(Wallet wallet, boolean cId, Long t) throws Exception {
		if (pollDisposable == null || pollDisposable.isDisposed()) {
			dispose(walletDisposable);
		} else {
			// No observeOn is needed: postValue may be called from any thread and delivers on the
			// main thread. Balance errors are dropped, so the last posted balances stay visible.
			walletDisposable = balanceRepo.getBalance(wallet)
					.subscribe(balances::postValue, HomeModel::onBalanceError);

			// Market token data is only fetched when the chain flag is true; its errors go to the
			// shared error stream, unlike balance errors.
			if (cId) {
				apiService.fetchMarketToken(new MarketTokenParams())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(this::onMarketToken, this::onMarketTokenError);
			}

		}
	}

	private void onMarketToken(MarketToken marketToken) throws Exception {
		this.marketToken.postValue(marketToken);
	}

	private void onMarketTokenError(Throwable throwable) throws Exception {
		error.postValue(throwable);
	}

	public void checkNewId(String address, boolean wallet) {
		// The address is passed to the result handler as well, so the existence flag is stored
		// under the address that was asked about.
		apiService.checkNewId(address, wallet)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(item -> onCheckIdResult(address, item), this::onCheckIdError);
	}

	private void onCheckIdResult(String key, Checkid checkId) throws Exception {
		// The flag is saved before it is posted, so an observer that reads walletStore in response
		// already sees the new value.
		walletStore.saveCheckId(key, checkId.isExist);
		this.checkId.postValue(checkId);
	}

	private void onCheckIdError(Throwable throwable) throws Exception {
		error.postValue(throwable);
	}

	public void removeWallet(Wallet wallet) {
		walletStore.deleteWallet(wallet.address);
	}

	public void loadWalletValue(Wallet wallet) {
		// Posts the cached value string stored for this address; no network call is made.
		totalValue.postValue(walletStore.getValue(wallet.address));
	}

	public void loadProfile(Wallet wallet) {
		// Local profile lookup; on failure null is posted to profile instead of an error, so
		// observers must treat null as no profile.
		profileService.getProfile(wallet.address)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onProfile, this::onProfileError);
	}

	private void onProfile(ProfileInfo profileInfo) throws Exception {
		profile.postValue(profileInfo);
	}

	private void onProfileError(Throwable err) throws Exception {
		profile.postValue(null);
	}

	public void loadMiningSummary(String newId, boolean cId) {
		// Sets the shared loading flag; whichever request using that flag finishes first clears
		// it, even if others are still running.
		loading.postValue(true);
		apiService.fetchMiningSummary(newId, cId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onMiningSummary, this::onMiningError);
	}

	private void onMiningSummary(MiningSummary miningSummary) throws Exception {
		loading.postValue(false);
		this.miningSummary.postValue(miningSummary);
	}

	private void onMiningError(Throwable throwable) throws Exception {
		loading.postValue(false);
		error.postValue(throwable);
	}

	/**
	 * Unlike the other loaders, the failure path posts to roundInfoError, not the shared error
	 * stream.
	 */
	public void loadRoundInfo(boolean cId) {
		loading.postValue(true);
		apiService.fetchRoundInfo(-1, cId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onRoundInfo, this::onRoundInfoError);

	}

	private void onRoundInfo(RoundInfo roundInfo) throws Exception {
		loading.postValue(false);
		this.roundInfo.postValue(roundInfo);
	}

	private void onRoundInfoError(Throwable t) throws Exception {
		Log.e("HomeModel", "get round info error" + t.getMessage());
		loading.postValue(false);
		roundInfoError.postValue(t);

	}

	public void loadNotifications() {
		// Reads the whole stored list each time and posts it; the socket handler calls this after
		// adding each new message.
		ArrayList<NotificationInfo> list = notificationStore.getNotifications();
		notifications.postValue(list);
	}

	public void loadSignature(String privateKey, String message) {
		loading.postValue(true);
		// Note the argument order: signHash takes the message first and the private key second.
		transactionInteract.signHash(message, privateKey)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onSignature, this::onSignatureError);
	}

	private void onSignature(Sign.SignatureData signatureData) throws Exception {
		loading.postValue(false);
		signature.postValue(signatureData);
	}

	private void onSignatureError(Throwable throwable) throws Exception {
		loading.postValue(false);
		error.postValue(throwable);
	}

	public void loadAssetInfo(RequestNewidParams requestNewidParams) {
		loading.postValue(true);
		apiService.fetchAssets(requestNewidParams)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onAssetInfo, this::onAssetInfoError);
	}

	private void onAssetInfo(AssetInfo assetInfo) throws Exception {
		loading.postValue(false);
		this.assetInfo.postValue(assetInfo);
	}

	private void onAssetInfoError(Throwable throwable) throws Exception {
		loading.postValue(false);
		error.postValue(throwable);
	}

	/**
	 * Fetches the server profile for params, then sends it to profileService.updateProfile under
	 * the address of the local profile argument.
	 */
	public void registerProfile(ProfileInfo profile, RequestNewidParams params) {
		loading.postValue(true);
		// observeOn comes before flatMap here, so submitProfile and the start of the update run on
		// the main thread.
		apiService.fetchProfileInfo(params)
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(profileInfo -> submitProfile(profile, profileInfo))
				.subscribe(profileInfo -> onProfileRegistered(profile, profileInfo), this::onRegisterError);
	}

	private ObservableSource<ProfileInfo> submitProfile(ProfileInfo profile, ProfileInfo profileInfo) throws Exception {
		return profileService.updateProfile(profile.address, profileInfo).toObservable();
	}

	/**
	 * The server's version goes to remoteProfile, while the caller's local profile object is what
	 * gets stored in ProfileHolder.
	 */
	private void onProfileRegistered(ProfileInfo profile, ProfileInfo profileInfo) throws Exception {
		loading.postValue(false);
		remoteProfile.postValue(profileInfo);
		ProfileHolder.getInstance().setProfile(profile);
	}

	private void onRegisterError(Throwable throwable) throws Exception {
		loading.postValue(false);
		error.postValue(throwable);

		Log.e("HomeModel", "Get remote profile:" + throwable.getMessage());
	}

	/**
	 * Three cases: a connected socket is left alone; an existing but disconnected one is
	 * reconnected with its listeners kept; otherwise a new socket is built. Listeners hold the
	 * wallet and context from the call that built the socket, so call disconnectSocket first to
	 * subscribe a different address.
	 */
	public void connectSocket(Wallet wallet, Context context) {
		try {
			//Check if already connected
			if (socket != null && socket.connected()) {
				return;
			}

			if (socket != null) {
				socket.connect();
				return;
			}

			IO.Options opts = new IO.Options();
			// With forceNew false, socket.io may share one connection manager among sockets for
			// the same URL.
			opts.forceNew = false;

			Log.e("HomeModel", "Setup socket");
			// A malformed SOCKET_URL makes IO.socket throw URISyntaxException; it is caught below
			// and socket stays null, so the next call tries again.
			socket = IO.socket(AppConfig.SOCKET_URL, opts);
			socket.connect();

			// On every connect, including automatic reconnects, the wallet address is sent again
			// under the subscribe event so the server resumes pushing its messages.
			socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
				@Override
				public void call(Object... args) {
					SubscribedAddress subscribedAddress = new SubscribedAddress();
					ArrayList<String> add = new ArrayList<>();
					add.add(wallet.address);
					subscribedAddress.setAddresses(add);


					// The list holds just this wallet's address; socket is checked again because
					// disconnectSocket may have cleared the field.
					if (subscribedAddress.addresses.size() > 0) {
						if (socket != null) {
							String json = new Gson().toJson(subscribedAddress);
							Log.e("HomeModel", "Connect socket io:" + json);
							socket.emit("subscribe", json);
						} else {
							Log.e("HomeModel", "call: socket is null");
						}
					}
				}
			}).on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
				@Override
				public void call(Object... args) {
					Log.e("HomeModel", "Disconnect");
				}
			}).on("message", new Emitter.Listener() {
				// Runs on the socket's thread for each server message. args[0] must be a
				// JSONObject, which Gson maps to InnerNotification, and it is then turned into a
				// NotificationInfo formatted for the stored currency's language.
				@Override
				public void call(Object... args) {
					Gson gson = new Gson();

					Log.e("HomeModel", "Received message" + args[0]);
					JSONObject dataJson = (JSONObject) args[0];
					InnerNotification message = gson.fromJson(dataJson.toString(),
							InnerNotification.class);

					String currency = walletStore.getCurrency();
					NotificationInfo newMessage = message.toNotification(AmountFormatter.formatLanguage(currency));
					Log.e("HomeModel", "realinfo:" + newMessage.toString());

					// The notification is stored before the list is reloaded at the end, so the
					// posted list includes it; the system notification, sound and EventBus post
					// still happen even if storing returns false.
					boolean success = notificationStore.addNotification(newMessage);
					Log.e("HomeModel", "Add notification success? " + success);
					NotificationUtils.showNotification(newMessage, context);
					SoundUtils.playSound(R.raw.receive_voice);
					EventBus.getDefault().post(newMessage);

					loadNotifications();
				}
			});
			// connect is also called right after the socket is built; the listeners registered
			// above handle whichever connection comes up.
			socket.connect();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}

	public void disconnectSocket() {
		// off() removes every listener before disconnecting, and the field is cleared so the next
		// connectSocket builds a new socket with fresh listeners.
		if (socket != null) {
			socket.off();
			socket.disconnect();
			socket = null;
		}
	}

	public String getWalletName(String address) {
		return walletStore.getWalletName(address);
	}

	/**
	 * When the app is not in the foreground the sync is only marked pending; a later call made
	 * while in the foreground runs it if the flag is still set.
	 */
	public void onAppStart(Context context) {
		if (!isAppInForeground(context)) {
			walletStore.setCacheSyncPending(true);
		} else {
			//app is in the foreground, check for sync
			if (walletStore.isCacheSyncPending()) startCacheSync();
		}
	}

	/**
	 * Starts the sync without checking the pending flag, unlike onAppStart.
	 */
	public void restartCacheSync() {
		startCacheSync();
	}

	private void startCacheSync() {
		// Skips the start when a sync is still running, so repeated calls don't overlap.
		if (newIdDisposable == null || newIdDisposable.isDisposed()) {
			newIdDisposable = Single.fromCallable(this::runCacheSync)
					.subscribeOn(Schedulers.io())
					.subscribe(done -> { }, t -> Log.e("HomeModel", "cache sync error:" + t.getMessage()));
		}
	}

	/**
	 * Runs on the io scheduler. The pending flag is cleared only after selectFastestNetwork
	 * returns; if it throws, the flag stays set and the error is logged, so the sync is tried
	 * again later.
	 */
	private Boolean runCacheSync() throws Exception {
		//sync cache
		networkRepository.selectFastestNetwork();

		//Clear cleanup flag
		walletStore.setCacheSyncPending(false);

		return true;
	}

	/**
	 * Uses Firebase Cloud Messaging when Google Play services report SUCCESS, otherwise GeTui. FCM
	 * tokens are kept as JSON in walletStore, as a map keyed by address plus "=" plus the FCM
	 * message-type constant, so the server is only contacted when the token is new or has changed.
	 */
	public void registerPush(String address) {
		if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(App.getContext()) == ConnectionResult.SUCCESS) {

			FirebaseMessaging.getInstance().setAutoInitEnabled(true);
			FirebaseInstanceId.getInstance().getInstanceId()
					.addOnCompleteListener((Task<InstanceIdResult> task) -> {
						// A failed or empty token request falls back to GeTui instead of retrying
						// FCM.
						if (!task.isSuccessful() || task.getResult() == null) {
							Log.e("HomeModel", "request google failed Register getui");
							registerGeTui();
							return;
						}

						String sendToken = task.getResult().getToken();
						Log.d("HomeModel", "register google sussess");

						Log.d("HomeModel", "GoogleToken:" + sendToken);

						Log.d("HomeModel", "address:" + address);
						// No stored map means no push token was ever saved on this device, so this
						// is a first registration.
						String tokens_string = walletStore.getStoredTokens();
						if (tokens_string == null) {
							Log.e("HomeModel", "First register google");
							// The request uses the address with a hex prefix added, but the map
							// key below uses the address exactly as passed in.
							PushParams pushParams = new PushParams(
									Numeric.prependHexPrefix(address),
									PushParams.MESSAGE_TYPE_FCM,
									sendToken);
							apiService.registerPush(pushParams).observeOn(AndroidSchedulers.mainThread())
									.subscribe(baseResponse -> saveFcmToken(address, sendToken, baseResponse),
											this::onPushRegisterError);
						} else {
							// Gson reads the JSON into a raw HashMap; the values come back as
							// strings because only strings are ever written.
							HashMap tokens = gson.fromJson(tokens_string, HashMap.class);
							String token = (String) tokens.get(address + "=" + PushParams.MESSAGE_TYPE_FCM);
							// Same token as stored: nothing to send.
							if (token != null && token.equals(sendToken)) {
								Log.e("HomeModel", "not update");
								return;
							}
							// A map exists but has no entry for this address: register it, then
							// add the entry to the existing map so other addresses' tokens are
							// kept.
							if (token == null) {
								Log.e("HomeModel", "First register google with out token");
								PushParams pushParams = new PushParams(
										Numeric.prependHexPrefix(address),
										PushParams.MESSAGE_TYPE_FCM,
										sendToken);
								apiService.registerPush(pushParams).observeOn(AndroidSchedulers.mainThread())
										.subscribe(baseResponse ->
															storeFcmToken(tokens, address, sendToken, baseResponse),
												this::onPushRegisterFallback);
							}

							// A different token is stored: the server gets both old and new
							// tokens, and a failed update is only logged, with no GeTui fallback.
							if (token != null && !token.equals(sendToken)) {
								Log.e("HomeModel", "Update token");
								UpdatePushParams param = new UpdatePushParams(address,
										PushParams.MESSAGE_TYPE_FCM,
										token, sendToken);
								apiService.updatePush(param).observeOn(AndroidSchedulers.mainThread())
										.subscribe(baseResponse ->
															storeUpdatedToken(tokens, address, sendToken, baseResponse),
												HomeModel::logPushError);
							}
						}
					});
		} else {
			Log.e("HomeModel", "Register getui");
			registerGeTui();
		}
	}

	/**
	 * Builds a map holding only this entry; that is enough because this path runs only when no map
	 * was stored.
	 */
	private void saveFcmToken(String address, String sendToken, BaseResponse baseResponse) throws Exception {
		HashMap newToken = new HashMap();
		newToken.put(address + "=" + PushParams.MESSAGE_TYPE_FCM, sendToken);
		walletStore.saveTokenMap(gson.toJson(newToken));
	}

	/**
	 * A failed first registration falls back to GeTui, so the device still gets push messages.
	 */
	private void onPushRegisterError(Throwable throwable) throws Exception {
		//Register getui
		registerGeTui();

		Log.e("HomeModel", String.valueOf(throwable.getMessage()));
	}

	/**
	 * Adds the entry to the map read from storage and writes the whole map back.
	 */
	private void storeFcmToken(HashMap tokens, String address, String sendToken,
			BaseResponse baseResponse) throws Exception {
		tokens.put(address + "=" + PushParams.MESSAGE_TYPE_FCM, sendToken);
		walletStore.saveTokenMap(gson.toJson(tokens));
	}

	private void onPushRegisterFallback(Throwable throwable) throws Exception {
		Log.e("HomeModel", throwable.getMessage() + " then register getui");
		registerGeTui();
	}

	/**
	 * Replaces the old token under the same key and writes the whole map back.
	 */
	private void storeUpdatedToken(HashMap tokens, String address, String sendToken,
			BaseResponse baseResponse) throws Exception {
		tokens.put(address + "=" + PushParams.MESSAGE_TYPE_FCM, sendToken);
		walletStore.saveTokenMap(gson.toJson(tokens));
	}

	private static void logPushError(Throwable throwable) throws Exception {
		Log.e("HomeModel", String.valueOf(throwable.getMessage()));
	}

	/**
	 * Initializes the GeTui SDK with its push service and then registers the intent service that
	 * receives its messages, using the application context.
	 */
	private void registerGeTui() {
		PushManager.getInstance().initialize(App.getContext(), GeTuiPushService.class);

		PushManager.getInstance().registerPushIntentService(App.getContext(),
				GeTuiIntentService.class);
	}

	/**
	 * True only if a running process with IMPORTANCE_FOREGROUND has the same process name as this
	 * app; any other case returns false.
	 */
	private boolean isAppInForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo runningAppProcesses : am.getRunningAppProcesses()) {
			if (runningAppProcesses.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				if (runningAppProcesses.processName.equals(context.getApplicationInfo().processName)) {
					return true;
				}
			}
		}
		return false;
	}

	public void openReceive(Context context, Wallet wallet) {
		receiveNavigator.openReceive(context, wallet);
	}

	public void openSend(Context context) {
		sendNavigator.openSend(context);
	}

	public void openSend(Context context, String address, String amount) {
		sendNavigator.openSend(context, address, amount);
	}

	public void openTransactions(Context context) {
		activityNavigator.openTransactions(context, false);
	}

	public void startScan(Fragment fragment) {
		scanNavigator.startScan(fragment);
	}

	public void openLockedWallet(Context context) {
		Intent intent = new Intent(context, LockedWalletActivity.class);
		context.startActivity(intent);
	}

	public void openCommunityNodeList(Context context) {
		Intent intent = new Intent(context, CommunityNodeListActivity.class);
		context.startActivity(intent);
	}

	public void openMyVoteList(Context context) {
		Intent intent = new Intent(context, MyVoteListActivity.class);
		context.startActivity(intent);
	}

	public void openCreateNewId(Context context) {
		Intent intent = new Intent(context, CreateNewIdActivity.class);
		context.startActivity(intent);
	}

	public void openMyCommunityNode(Context context) {
		Intent intent = new Intent(context, MyCommunityNodeActivity.class);
		context.startActivity(intent);
	}

	public void openNotifications(Context context) {
		Intent intent = new Intent(context, NotificationActivity.class);
		context.startActivity(intent);
	}

	public void openInvite(Context context) {
		Intent intent = new Intent(context, InviteActivity.class);
		context.startActivity(intent);
	}

	public void shareText(Context context, String text) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		Intent shareIntent = Intent.createChooser(sendIntent, ResourceUtils.getString(R.string.share_via));
		context.startActivity(shareIntent);
	}

	public void openShop(Context context) {
		ApkInstallUtils.openOrDownload(context, "com.newmall",
				"https://www.shop.example/");
	}

	public void openMining(Context context) {
		Intent intent = new Intent(context, MiningActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Uses newIdLoading, not loading, so the NewID screen's spinner follows this export
	 * separately; success posts the raw map from exportKeyMap.
	 */
	public void loadTokenMap(String address, String password, String message) {
		newIdLoading.postValue(true);
		transactionInteract.exportKeyMap(address, password, message)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onTokenMap, this::onTokenMapError);
	}

	private void onTokenMap(HashMap hashMap) throws Exception {
		newIdLoading.postValue(false);
		tokenMap.postValue(hashMap);
	}

	private void onTokenMapError(Throwable throwable) throws Exception {
		newIdLoading.postValue(false);
		error.postValue(throwable);
	}

	/**
	 * The NewID request runs first. Its profile is then tied to the wallet address and saved.
	 * observeOn comes after flatMap, so the save does not run on the main thread. The
	 * address-to-NewID mapping is stored before the profile is posted.
	 */
	public void createNewId(String address, RequestNewidParams params) {
		newIdLoading.postValue(true);
		apiService.updateProfile(params)
				.flatMap(profileInfo -> bindAddress(address, profileInfo))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(profileInfo -> onNewIdCreated(address, profileInfo), this::onNewIdError);
	}

	/**
	 * Overwrites the address returned by the server with the wallet address before saving.
	 */
	private Observable<ProfileInfo> bindAddress(String address, ProfileInfo profileInfo) throws Exception {
		profileInfo.address = address;

		return profileService.saveProfile(profileInfo).toObservable();
	}

	/**
	 * The address-to-NewID mapping is saved in walletStore before the busy flag is cleared.
	 */
	private void onNewIdCreated(String address, ProfileInfo profileInfo) throws Exception {
		walletStore.saveNewId(address, profileInfo.newid);
		newIdLoading.postValue(false);
		profile.postValue(profileInfo);
	}

	private void onNewIdError(Throwable throwable) throws Exception  {
		newIdLoading.postValue(false);
		error.postValue(throwable);
	}

	public void loadAnnouncement(boolean cId) {
		loading.postValue(true);
		apiService.fetchAnnouncement(cId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onAnnouncement, this::onAnnouncementError);
	}

	private void onAnnouncement(Announcement announcement) throws Exception {
		loading.postValue(false);
		this.announcement.postValue(announcement);
	}

	private void onAnnouncementError(Throwable throwable) throws Exception {
		loading.postValue(false);
		error.postValue(throwable);

		Log.e("HomeModel", "GetAnnouncement error:" + throwable.getMessage());
	}

	/**
	 * Fetches the NewID conditions, raises the fee, saves the contract address and raised fee,
	 * then posts the result on the main thread.
	 */
	public void loadNewIdCondition() {
		loading.postValue(true);
		// doOnNext comes after flatMap, so the stored fee is the raised one; a fee string that
		// isn't a decimal integer makes the BigInteger constructor in raiseFee throw, and the
		// error reaches onNewIdConditionError.
		apiService.fetchNewIdCondition()
				.flatMap(HomeModel::raiseFee)
				.doOnNext(this::saveNewIdCondition)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onNewIdCondition, this::onNewIdConditionError);
	}

	/**
	 * Converts the fee from wei to ether, adds 1, and converts it back. For example,
	 * "2000000000000000000" wei becomes "2" ether, then 3, then the wei amount for 3. The sum
	 * is computed with BigDecimal, so no significant digits are lost.
	 */
	private static ObservableSource<NewIdCondition> raiseFee(NewIdCondition newIdCondition) throws Exception {
		BigInteger wei = new BigInteger(newIdCondition.fee);
		String ether = AmountUtils.fromWei(wei);
		BigDecimal fee = new BigDecimal(ether);
		// add one to the converted fee
		fee = fee.add(BigDecimal.ONE);
		ether = fee.toPlainString();
		newIdCondition.fee = AmountUtils.toWei(ether);

		return Observable.just(newIdCondition);
	}

	/**
	 * Runs off the main thread, before observeOn; the contract address and fee are saved together
	 * for later NewID transactions to read.
	 */
	private void saveNewIdCondition(NewIdCondition newIdCondition) throws Exception {
		walletStore.saveNewIdContractAddress(newIdCondition.contractAddress);
		walletStore.saveNewIdFee(newIdCondition.fee);
	}

	private void onNewIdCondition(NewIdCondition newIdCondition) throws Exception {
		loading.postValue(false);
		this.newIdCondition.postValue(newIdCondition);
	}

	private void onNewIdConditionError(Throwable throwable) throws Exception {
		loading.postValue(false);
		error.postValue(throwable);
	}

	/**
	 * website is used as the page title and websiteUrl as the address to load, under the URL and
	 * TITLE extras.
	 */
	public void openWebView(Context context, String website, String websiteUrl) {
		Intent toWebView = new Intent(context, WebViewActivity.class);
		toWebView.putExtra("URL", websiteUrl);
		toWebView.putExtra("TITLE", website);
		context.startActivity(toWebView);
	}

	public void loadGlobalForce(boolean cId) {
		loading.postValue(true);
		apiService.fetchGlobalNewForce(cId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onGlobalForce, this::onGlobalForceError);
	}

	private void onGlobalForce(GlobalNewForce globalNewForce) throws Exception {
		loading.postValue(false);
		globalForce.postValue(globalNewForce);
	}

	private void onGlobalForceError(Throwable throwable) throws Exception {
		loading.postValue(false);
		error.postValue(throwable);

		Log.e("HomeModel", "get global newforce error:" + throwable.getMessage());
	}

	public void saveWalletValue(Wallet wallet, String value) {
		walletStore.saveValue(wallet.address, value);
	}

	public void loadWalletBalance(Wallet wallet) {
		// The stored wei balance string is parsed as a BigInteger and converted with fromWei; a
		// stored value that isn't a decimal integer string throws here on the caller's thread.
		walletBalance.postValue(AmountUtils.fromWei(new BigInteger(walletStore.getBalance(wallet.address))));
	}

	public void loadBackupState() {
		// Posts the negated flag: true tells the view the backup reminder should be shown.
		backupState.postValue(!walletStore.isBackedUp());
	}

	public void openBackup(Context context) {
		Intent intent = new Intent(context, BackupActivity.class);
		// NEW_TASK with CLEAR_TASK ends the current task first, so Back from the backup screen
		// does not return to home.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	public void openReceivedHistory(Context context) {
		Intent intent = new Intent(context, ReceivedNewHistoryActivity.class);
		// Opens the received-history screen with the pending category already selected.
		intent.putExtra("EXTRA_REWARD_CATEGORY", "pending");
		context.startActivity(intent);
	}

	public void openRedPocket(Context context) {
		context.startActivity(new Intent(context, RedPocketActivity.class));
	}

	public void openRedPocketRecords(Context context) {
		context.startActivity(new Intent(context, RedPocketRecordsActivity.class));
	}

	private final MutableLiveData<Hep> hep = new MutableLiveData<>();

	/**
	 * Parses the scanned string into a Hep with QrCodeParser and posts whatever the parser
	 * returns.
	 */
	public void setHep(String hepStr) {
		Hep hep = QrCodeParser.parseHepUri(hepStr);
		this.hep.postValue(hep);
	}

	private final MutableLiveData<NewNetAuth> netAuth = new MutableLiveData<>();

	public LiveData<NewNetAuth> getNetAuth() {
		return netAuth;
	}

	/**
	 * The node client calls subscribe on the io scheduler explicitly, and the result is delivered
	 * on the main thread.
	 */
	public void loadNetAuth(String hep) {
		loading.postValue(true);
		nodeService.getNewNetAuth(hep)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onNetAuth, this::onNetAuthError);
	}

	private void onNetAuth(NewNetAuth netAuthResponse) throws Exception {
		loading.postValue(false);
		netAuth.postValue(netAuthResponse);
	}

	private void onNetAuthError(Throwable throwable) throws Exception {
		loading.postValue(false);
		error.postValue(throwable);
	}

	private final MutableLiveData<NewNetPay> netPay = new MutableLiveData<>();

	public LiveData<NewNetPay> getNetPay() {
		return netPay;
	}

	public void loadNetPay(String hep) {
		loading.postValue(true);
		nodeService.getNewNetPay(hep)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onNetPay, this::onNetPayError);
	}

	private void onNetPay(NewNetPay newNetPay) throws Exception {
		loading.postValue(false);
		netPay.postValue(newNetPay);
	}

	private void onNetPayError(Throwable throwable) throws Exception {
		loading.postValue(false);
		error.postValue(throwable);
	}

	private final MutableLiveData<NewNetProofSubmit> proofSubmit = new MutableLiveData<>();

	public LiveData<NewNetProofSubmit> getProofSubmit() {
		return proofSubmit;
	}

	public void loadProofSubmit(String hep) {
		loading.postValue(true);
		nodeService.getProofSubmit(hep)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onProofSubmit, this::onProofSubmitError);
	}

	private void onProofSubmit(NewNetProofSubmit proofSubmit) throws Exception {
		loading.postValue(false);
		this.proofSubmit.postValue(proofSubmit);
	}

	private void onProofSubmitError(Throwable throwable) throws Exception {
		loading.postValue(false);
		error.postValue(throwable);
	}

	public void openAuthorize(Context context, String url) {
		Intent intent = new Intent(context, AuthorizeV2Activity.class);
		intent.putExtra("EXTRA_ACTION_HASH", url);
		context.startActivity(intent);
	}



	public LiveData<DAppList> getDAppList() {
		return dAppList;
	}

	private final MutableLiveData<DAppList> dAppList = new MutableLiveData<>();

	/**
	 * Asks for page 1 of the latest DApps for this user and chain; this loader never touches the
	 * loading flag.
	 */
	public void loadDApps(String userId, boolean chainId) {
		apiService.fetchLatestDapps(userId, 1, chainId)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onDAppList, this::onDAppListError);
	}

	private void onDAppList(DAppList dAppList) throws Exception {
		this.dAppList.postValue(dAppList);
	}

	/**
	 * On failure an empty list is posted instead of an error, so the view shows no DApps rather
	 * than an error message.
	 */
	private void onDAppListError(Throwable throwable) throws Exception {
		DAppList dAppList = new DAppList();
		dAppList.data = new ArrayList<>();

		this.dAppList.postValue(dAppList);
	}

	public void openSendToDex(Context context, String dexAddress) {
		Intent intent = new Intent(context, SendToDEXActivity.class);
		// The DEX send screen is always opened with the BNB symbol, together with the given DEX
		// address.
		intent.putExtra("SYMBOL", DexSymbol.BNB);
		intent.putExtra("EXTRA_DEX_ADDRESS", dexAddress);
		context.startActivity(intent);
	}

	// balance polling errors are ignored
	private static void onBalanceError(Throwable throwable) throws Exception {
	}
}
