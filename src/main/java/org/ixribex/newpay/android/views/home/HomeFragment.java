/*
 * Drives the home screen: wallet balances, mining rewards, node rows, notifications,
 * announcements, a horizontal dApp list and a QR scanner. initViews connects each HomeModel
 * LiveData to a display method, and refresh (run on every onStart and on pull-to-refresh) asks the
 * model to load each part. Results come back through those observers and update shared fields such
 * as availableBalance, assetInfo, totalBalance and profileInfo, and updateBalances recombines them
 * into the total each time one changes. A loaded profile starts a nonce-signing round trip whose
 * signature fetches asset info and registers the profile. Scanned hep links also go through the
 * model and come back as auth, pay or proof results, which open an authorize screen and post
 * sticky EventBus messages.
 */
package org.ixribex.newpay.android.views.home;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.common.NotificationInfo;
import org.ixribex.newpay.android.data.entity.common.ScanResultInfo;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.entity.hepnode.DAppProfile2;
import org.ixribex.newpay.android.data.entity.hepnode.Hep;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetAuth;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetPay;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetProofSubmit;
import org.ixribex.newpay.android.data.entity.request.RequestNewidParams;
import org.ixribex.newpay.android.data.entity.response.Announcement;
import org.ixribex.newpay.android.data.entity.response.AssetInfo;
import org.ixribex.newpay.android.data.entity.response.Checkid;
import org.ixribex.newpay.android.data.entity.response.DAppList;
import org.ixribex.newpay.android.data.entity.response.GlobalNewForce;
import org.ixribex.newpay.android.data.entity.response.MarketToken;
import org.ixribex.newpay.android.data.entity.response.MiningSummary;
import org.ixribex.newpay.android.data.entity.response.NewIdCondition;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.entity.response.RoundInfo;
import org.ixribex.newpay.android.data.repository.TransactionFormatter;
import org.ixribex.newpay.android.data.session.NewIdManager;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.data.session.WalletHolder;
import org.ixribex.newpay.android.navigation.DAppOpener;
import org.ixribex.newpay.android.utils.AddressUtils;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.AnalyticsUtils;
import org.ixribex.newpay.android.utils.ApkInstallUtils;
import org.ixribex.newpay.android.utils.KeyboardUtils;
import org.ixribex.newpay.android.utils.QrCodeParser;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.utils.ToastUtils;
import org.ixribex.newpay.android.viewmodels.HomeModel;
import org.ixribex.newpay.android.viewmodels.HomeModelFactory;
import org.ixribex.newpay.android.views.base.BaseMvvmFragment;
import org.ixribex.newpay.android.views.widget.DAppActionListener;
import org.ixribex.newpay.android.views.widget.PasswordCompleteListener;
import org.ixribex.newpay.android.views.widget.adapter.LatestDAppAdapter;
import org.ixribex.newpay.android.views.widget.adapter.NotificationAdapter;
import org.ixribex.newpay.android.widget.CountDownLayout;
import org.ixribex.newpay.android.widget.PasswordPopup;
import org.ixribex.newpay.android.widget.SecurityInformationDialog;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

public class HomeFragment extends BaseMvvmFragment<HomeModel> implements PasswordCompleteListener {

    /**
     * ButterKnife injects these views from the layout returned by getLayoutId, so they can only be
     * used once binding has happened.
     */
    @BindView(R.id.sendLinearLayout)
    LinearLayout sendLinearLayout;
    @BindView(R.id.receiveLinearLayout)
    LinearLayout receiveLinearLayout;
    @BindView(R.id.nodeNameTextView)
    TextView nodeNameTextView;
    @BindView(R.id.candidateNameTextView)
    TextView candidateNameTextView;

    @BindView(R.id.nodeStatusTextView)
    TextView nodeStatusTextView;
    @BindView(R.id.candidateStatusTextView)
    TextView candidateStatusTextView;
    @BindView(R.id.nodeLayout)
    ConstraintLayout nodeLayout;
    @BindView(R.id.candidateLayout)
    ConstraintLayout candidateLayout;
    @BindView(R.id.closeImageView)
    ImageView closeImageView;
    @BindView(R.id.newidTipTextView)
    TextView verifyNewIdTextView;
    @BindView(R.id.verifyNewidLayout)
    ConstraintLayout verifyNewidLayout;
    @BindView(R.id.scanLinearLayout)
    LinearLayout scanLinearLayout;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rootView)
    ConstraintLayout rootView;

    @BindView(R.id.loadingMiningTextView)
    TextView loadingMiningTextView;
    @BindView(R.id.pendingBalanceLayout)
    ConstraintLayout pendingBalanceLayout;
    @BindView(R.id.countDownLayout)
    CountDownLayout countDownLayout;
    @BindView(R.id.fraudTipLayout)
    LinearLayout fraudTipLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Used only in initViews, where ViewModelProviders builds HomeModel scoped to this fragment.
     */
    @Inject
    HomeModelFactory viewModelFactory;

    /**
     * Stays null until a profile arrives through showProfile, updateProfile or ProfileHolder;
     * loadWalletData and several click cases check it before offering new-ID features.
     */
    private ProfileInfo profileInfo;
    /**
     * Filled by setNewIdCondition; createNewId reloads it and returns early while it is null.
     */
    private NewIdCondition newIdCondition;
    /**
     * Raw balance string from showBalance or showBalances; updateBalances replaces null with "0"
     * so the BigInteger parsing that follows has a value.
     */
    private String availableBalance;
    private String lockedBalance;
    private Announcement announcement;
    /**
     * Only updateBalances sets this, and updateMarketBalance reads it to work out the CNY figure.
     */
    private String totalBalance;
    private MarketToken marketToken;
    /**
     * Written by signProfileNonce and sent back unchanged by submitNewIdSignature as the signed
     * message.
     */
    private String profileNonce;
    /**
     * Boxed but starts as false, so the verify-layout click is never reached with null;
     * showNewIdStatus overwrites it from the server check.
     */
    private Boolean newIdExists = false;
    private AssetInfo assetInfo;

    @BindView(R.id.totalBalanceTextView)
    TextView totalBalanceTextView;
    @BindView(R.id.summaryTotalBalanceTextView)
    TextView summaryTotalBalanceTextView;
    @BindView(R.id.summaryMarketBalanceTextView)
    TextView summaryMarketBalanceTextView;


    @BindView(R.id.announcementLayout)
    LinearLayout announcementLayout;
    @BindView(R.id.announcementTextView)
    TextView announcementTextView;

    /**
     * Passed to toggleBalanceCard and then flipped. First tap passes true: card grows to the open
     * height, detail card shown, up arrow; the flag becomes false, so the next tap shrinks it back
     * and shows the summary.
     */
    private boolean isDetailExpanded = true;
    /**
     * Read from WalletHolder in initViews; loadWalletSummary, loadWalletData and the new-ID calls
     * all dereference wallet.address, so they need it set.
     */
    private Wallet wallet;
    @BindView(R.id.guideLayout)
    LinearLayout guideLayout;
    @BindView(R.id.guideTextView)
    TextView guideTextView;
    @BindView(R.id.homeMiningLayout)
    ConstraintLayout homeMiningLayout;
    @BindView(R.id.communityNodeLayout)
    ConstraintLayout communityNodeLayout;
    @BindView(R.id.yesterdayAmountTextView)
    TextView yesterdayAmountTextView;
    @BindView(R.id.totalAmountTextView)
    TextView totalAmountTextView;
    @BindView(R.id.miningLayout)
    ConstraintLayout miningLayout;
    @BindView(R.id.emptyMiningLayout)
    LinearLayout emptyMiningLayout;
    @BindView(R.id.availableBalanceTextView)
    TextView availableBalanceTextView;
    @BindView(R.id.lockedbalanceTextView)
    TextView lockedbalanceTextView;
    @BindView(R.id.morePendingTextView)
    TextView morePendingTextView;
    @BindView(R.id.summaryWalletNameTextView)
    TextView summaryWalletNameTextView;
    @BindView(R.id.summaryBalanceCardView)
    LinearLayout summaryBalanceCardView;
    @BindView(R.id.detailBalanceCardView)
    ConstraintLayout detailBalanceCardView;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.homeEcologyLayout)
    ConstraintLayout homeEcologyLayout;
    @BindView(R.id.dAppRecyclerView)
    RecyclerView dAppRecyclerView;
    @BindView(R.id.shortcutNewMall)
    ConstraintLayout shortcutNewMall;
    @BindView(R.id.emptyEcologyLayout)
    LinearLayout emptyEcologyLayout;
    @BindView(R.id.lockedBalanceLayout)
    ConstraintLayout lockedBalanceLayout;
    @BindView(R.id.homeNotificationRecyclerView)
    RecyclerView homeNotificationRecyclerView;
    @BindView(R.id.notificationLayout)
    ConstraintLayout notificationLayout;
    @BindView(R.id.rewardTip)
    TextView rewardTip;
    @BindView(R.id.shortcutInvite)
    ConstraintLayout shortcutInvite;
    @BindView(R.id.homeCard)
    CardView homeCard;
    @BindView(R.id.backgroundImage)
    ImageView backgroundImageView;
    @BindView(R.id.redPocketImageView)
    ImageView redPocketImage;
    @BindView(R.id.latestRecycler)
    RecyclerView latestRecyclerView;
    @BindView(R.id.totalBalanceLayout)
    ConstraintLayout totalBalanceLayout;
    @BindView(R.id.pendingAmountTextView)
    TextView pendingAmountTextView;

    /**
     * Random message made in onPasswordComplete; onSignatureResult puts it into the new-ID request
     * next to the signature over it.
     */
    private String newIdMessage;
    private LatestDAppAdapter dAppAdapter;
    /**
     * Last non-null Hep given to handleHepAction; the three result handlers read hep.params from
     * it, so a result must follow a stored Hep.
     */
    private Hep hep;

    /**
     * Reloads everything each time the fragment starts, so data is fresh after coming back from
     * another screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        refresh();
    }

    /**
     * Clears the model's work through onCleared, then makes the same onAppStart call that
     * initViews makes during setup.
     */
    @Override
    public void onStop() {
        super.onStop();
        viewModel.onCleared();
        viewModel.onAppStart(context);
    }

    /**
     * Closes the socket that loadWalletData opens with connectSocket.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.disconnectSocket();
    }

    /**
     * When the round countdown reaches zero, round info is force-reloaded; the result reaches
     * countDownLayout again through showRoundInfo.
     */
    @Override
    protected void onViewReady() {
        countDownLayout.setOnCountDownEmptyListener(new CountDownLayout.CountDownListener() {

            @Override
            public void onCountDownEmpty() {
                viewModel.loadRoundInfo(true);
            }

            @Override
            public void onStateChanged(boolean isEnd) {

            }
        });
        BitmapDrawable createToolbarBackground = AnalyticsUtils.createToolbarBackground();
        toolbar.setBackground(createToolbarBackground);
        // Pull-to-refresh runs the same path as onStart; the spinner is stopped by setRefreshing
        // once the loading LiveData reports false.
        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        // Moves the spinner so it travels from 0 to 200 pixels instead of sitting on the toolbar.
        swipeRefreshLayout.setProgressViewOffset(false, 0, 200);
        initDAppList();
    }

    /**
     * Sets up the horizontal dApp row with an empty adapter; showDApps fills it later.
     */
    private void initDAppList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        latestRecyclerView.setLayoutManager(layoutManager);
        dAppAdapter = new LatestDAppAdapter(null);
        latestRecyclerView.setAdapter(dAppAdapter);
        dAppAdapter.setListener(new DAppActionListener() {
            @Override
            public void onOpenDApp(DAppProfile2 dApp) {
                // Android-published dApps are opened or downloaded first; DWeb-published ones are
                // opened only when there is no Android release, and a dApp with neither does
                // nothing on tap.
                if (dApp.isAndroidPublished()) {
                    ApkInstallUtils.openOrDownload(context, dApp.packageName, dApp.downloadUrl);
                } else if (dApp.isDWebPublished()) {
                    new DAppOpener().open(context, dApp.dAppName, dApp.dWebDownloadUrl);
                }
            }

            @Override
            public void onShowDetail(DAppProfile2 dApp) {

            }
        });
    }

    /**
     * Wallet name and profile load first, then the rest of the wallet data with forced reloads.
     */
    private void refresh() {
        loadWalletSummary();
        loadWalletData(true);
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.fragment_home;
    }

    @Override
    protected int getTitleRes() {
        return -1;
    }

    /**
     * Every observer uses this fragment as lifecycle owner, so LiveData only delivers while the
     * fragment is started, and each result goes to its matching display method.
     */
    @Override
    protected void initViews() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeModel.class);
        viewModel.getWalletBalance().observe(this, this::showBalance);
        viewModel.getBalances().observe(this, this::showBalances);
        viewModel.getMiningSummary().observe(this, this::showMiningSummary);
        viewModel.getMiningError().observe(this, this::showMiningError);
        viewModel.getRoundInfo().observe(this, this::showRoundInfo);
        viewModel.getRoundInfoError().observe(this, this::ignoreError);
        viewModel.getNotifications().observe(this, this::showNotifications);
        viewModel.getCheckId().observe(this, this::showNewIdStatus);
        viewModel.getProfile().observe(this, this::showProfile);
        viewModel.getSignature().observe(this, this::submitNewIdSignature);
        viewModel.getAssetInfo().observe(this, this::setAssetInfo);
        viewModel.getRemoteProfile().observe(this, this::updateProfile);
        viewModel.getError().observe(this, this::showError);
        viewModel.getTokenMap().observe(this, this::onSignatureResult);
        viewModel.getAnnouncement().observe(this, this::showAnnouncement);
        viewModel.getGlobalForce().observe(this, this::showInviteReward);
        viewModel.getTotalValue().observe(this, this::showTotalBalance);
        viewModel.getLoading().observe(this, this::setRefreshing);
        viewModel.getMarketToken().observe(this, this::setMarketToken);
        // Both the backup state and the wallet-created signal go to showBackupDialog, so either
        // can raise the backup prompt.
        viewModel.getBackupState().observe(this, this::showBackupDialog);
        viewModel.getNewIdCondition().observe(this, this::setNewIdCondition);
        viewModel.getWalletCreated().observe(this, this::showBackupDialog);
        viewModel.getHep().observe(this, this::handleHepAction);
        viewModel.getNetAuth().observe(this, this::onAuthResult);
        viewModel.getNetPay().observe(this, this::onPayOrderResult);
        viewModel.getProofSubmit().observe(this, this::onProofSubmitted);
        viewModel.getDAppList().observe(this, this::showDApps);

        // On the "product" channel the fraud tip is hidden; on other channels it keeps the
        // visibility the layout gives it.
        if (AppConfig.CHANNEL.equals("product")) {
            fraudTipLayout.setVisibility(View.GONE);
        }

        viewModel.restartCacheSync();
        // The wallet is read here, so refresh in onStart depends on initViews having run first.
        wallet = WalletHolder.getInstance().getWallet();

        viewModel.onAppStart(context);
    }

    /**
     * An empty response leaves the dApps already shown in place; only a non-empty list replaces
     * them. The empty placeholder follows the adapter's contents, not the response.
     */
    private void showDApps(DAppList dAppList) {
        if (dAppList.data.size() > 0) {
            dAppAdapter.clearDApps();
            dAppAdapter.addDApps(dAppList.data);
        }

        ArrayList<DAppProfile2> dApps = dAppAdapter.getDApps();
        if (dApps == null || dApps.size() == 0) {
            emptyEcologyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyEcologyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * When the tab becomes visible before any profile has loaded, the profile cached in
     * ProfileHolder is shown at once without waiting for the network.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && profileInfo == null && wallet != null) {
            profileInfo = ProfileHolder.getInstance().getProfile();
            if (profileInfo != null) {
                showProfile(profileInfo);
            }
        }
    }

    /**
     * False means nothing to do. Otherwise a dialog with two backup tips is shown, its continue
     * button starts disabled, and continuing calls onBackupConfirmed.
     */
    private void showBackupDialog(Boolean isCreated) {
        if (!isCreated)
            return;

        SecurityInformationDialog dialog = new SecurityInformationDialog();
        dialog.setHorizontalMargin(16);
        dialog.setContinueEnabled(false);
        dialog.setTitleResId(R.string.backup_wallet);
        dialog.setContinueTextResId(R.string.backup_wallet);
        dialog.setCancelable(true);

        final ArrayList<String> items = new ArrayList<>();
        items.add(getString(R.string.tip_backup_wallet_1));
        items.add(getString(R.string.tip_backup_wallet_2));
        dialog.setItems(items);
        dialog.setContinueListener(this::onBackupConfirmed);
        dialog.show(getActivity().getSupportFragmentManager());
    }

    private void onBackupConfirmed() {
        viewModel.openBackup(context);
    }

    /**
     * The condition is also kept in NewIdManager so it can be read outside this fragment.
     */
    private void setNewIdCondition(NewIdCondition newIdCondition) {
        this.newIdCondition = newIdCondition;
        NewIdManager.getInstance().saveCondition(newIdCondition);
    }

    private void setMarketToken(MarketToken token) {
        marketToken = token;
        updateMarketBalance();
    }

    /**
     * Picks the CNY quote price and multiplies it by totalBalance. Example: totalBalance "12.5"
     * and a CNY price of 0.5 give 6.25, shown as "≈ 6.25 CNY" after formatAmount. A literal "0"
     * skips the multiplication, and an empty total leaves the line untouched.
     */
    private void updateMarketBalance() {
        float cny = 0, btc = 0;
        for (MarketToken.Quote quote : marketToken.quotes) {
            if (TextUtils.equals(quote.symbol, "CNY")) {
                cny = quote.price;
            } else if (TextUtils.equals(quote.symbol, "BTC")) {
                btc = quote.price;
            }
        }
        if (!TextUtils.isEmpty(totalBalance)) {
            summaryMarketBalanceTextView.setVisibility(View.VISIBLE);
            if (TextUtils.equals(totalBalance, "0")) {
                summaryMarketBalanceTextView.setText(String.format("≈ 0 CNY"));
            } else {
                BigDecimal bigDecimal = new BigDecimal(totalBalance);
                // The float price goes into BigDecimal directly, so the product carries the
                // float's exact binary value before formatAmount formats it.
                bigDecimal = bigDecimal.multiply(new BigDecimal(cny));
                summaryMarketBalanceTextView.setText(String.format("≈ %s CNY", AmountUtils.formatAmount(bigDecimal.toString())));
            }
        }
    }

    /**
     * A "0" total from the model is replaced by the available balance run through toNewAmount; any
     * other total is formatted as given.
     */
    private void showTotalBalance(String total) {
        if (TextUtils.equals("0", total)) {
            String totalBalance = String.format("%s %s", AmountUtils.formatAmount(AmountUtils.toNewAmount(availableBalance)), getString(R.string.big_new));
            totalBalanceTextView.setText(totalBalance);
            summaryTotalBalanceTextView.setText(totalBalance);
        } else {
            totalBalanceTextView.setText(String.format("%s %s", AmountUtils.formatAmount(total), "NEW"));
            summaryTotalBalanceTextView.setText(String.format("%s %s", AmountUtils.formatAmount(total), "NEW"));
        }
    }

    /**
     * A null announcement leaves the layout as it is; the stored value also decides whether the
     * click handler opens its URL.
     */
    private void showAnnouncement(Announcement announcement) {
        this.announcement = announcement;
        if (announcement != null) {
            announcementLayout.setVisibility(announcement.isShow ? View.VISIBLE : View.GONE);
            announcementTextView.setText(announcement.title);
        }
    }

    /**
     * Mirrors the model's loading flag onto the pull-to-refresh spinner.
     */
    private void setRefreshing(Boolean refreshing) {
        if (!refreshing) {
            swipeRefreshLayout.setRefreshing(false);
        } else {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected void showError(Throwable throwable) {
        ToastUtils.showShortToast(context, throwable.getMessage());
    }

    /**
     * Records whether a new ID exists, both globally and in newIdExists. When none exists, the fee
     * condition is loaded early so createNewId can check it. Either way, balance polling starts
     * with the server's exchange-rate flag.
     */
    private void showNewIdStatus(Checkid checkid) {
        NewIdManager.getInstance().setNewIdExists(checkid.isExist);
        newIdExists = checkid.isExist;
        if (newIdExists) {
            verifyNewIdTextView.setText(R.string.text_recover_newid);
            guideLayout.setVisibility(View.GONE);
        } else {
            verifyNewIdTextView.setText(R.string.text_create_newid);
            viewModel.loadNewIdCondition();
        }
        viewModel.startBalancePolling(wallet, checkid.isShowExchangeRate);
    }

    /**
     * The profile result comes back through getProfile into showProfile.
     */
    private void loadWalletSummary() {
        String name = viewModel.getWalletName(wallet.address);
        summaryWalletNameTextView.setText(String.format("%s", name));

        viewModel.loadProfile(wallet);
    }

    /**
     * Forced loads skip the model's caches where the model supports it. dApps load here only if a
     * profile is already known; otherwise showProfile loads them once the profile arrives.
     */
    private void loadWalletData(boolean isForceLoad) {
        // 0xFF000000 is opaque black in ARGB.
        countDownLayout.setLoadingColor(0xFF000000);

        viewModel.connectSocket(wallet, context);
        viewModel.removeWallet(wallet);
        viewModel.registerPush(wallet.address);
        viewModel.loadAnnouncement(isForceLoad);
        viewModel.loadNotifications();
        viewModel.loadGlobalForce(isForceLoad);
        viewModel.loadRoundInfo(isForceLoad);

        viewModel.loadWalletValue(wallet);
        viewModel.loadWalletBalance(wallet);

        // The address is normalised by AddressUtils before the new-ID check, whose result reaches
        // showNewIdStatus.
        String address = AddressUtils.formatAddress(wallet.address);
        viewModel.checkNewId(address, isForceLoad);

        if (profileInfo != null) {
            viewModel.loadDApps(profileInfo.newid, isForceLoad);
        }

        // The backup check runs once, because the static flag is cleared right after the request
        // until something sets it again.
        if(AppConfig.needsBackupCheck) {
            viewModel.loadBackupState();
            AppConfig.needsBackupCheck = false;
        }
    }

    /**
     * A null profile switches the screen to its no-ID state and returns early, so profileInfo
     * keeps any earlier value and no signing or mining load starts.
     */
    private void showProfile(ProfileInfo profile) {
        if (profile == null) {
            verifyNewidLayout.setVisibility(View.VISIBLE);
            emptyMiningLayout.setVisibility(View.VISIBLE);
            miningLayout.setVisibility(View.GONE);
            shortcutInvite.setVisibility(View.GONE);
            loadingMiningTextView.setText(R.string.text_newid_required_for_mining);
            pendingBalanceLayout.setEnabled(false);
            morePendingTextView.setVisibility(View.INVISIBLE);
            homeEcologyLayout.setVisibility(View.GONE);
            return;
        }
        ProfileHolder.getInstance().setProfile(profile);

        morePendingTextView.setVisibility(View.VISIBLE);
        pendingBalanceLayout.setEnabled(true);
        shortcutInvite.setVisibility(View.VISIBLE);
        verifyNewidLayout.setVisibility(View.GONE);
        homeEcologyLayout.setVisibility(View.VISIBLE);
        loadingMiningTextView.setText(R.string.text_load_mining);

        // Must be set before signProfileNonce, which reads profileInfo.accessKey.
        profileInfo = profile;

        // Starts the signature round trip whose result goes to submitNewIdSignature; mining and
        // dApps load without forcing.
        signProfileNonce();
        viewModel.loadMiningSummary(profileInfo.newid, false);
        viewModel.loadDApps(profileInfo.newid, false);
    }

    /**
     * A remote profile replaces the field but only refreshes the node rows; the mining and ecology
     * sections keep their state.
     */
    private void updateProfile(ProfileInfo profile) {
        profileInfo = profile;

        showNodeInfo();
    }

    /**
     * A fresh random nonce is made on every profile load. It is kept in profileNonce, and
     * submitNewIdSignature later sends that same value, so the two must not drift apart.
     */
    public void signProfileNonce() {
        profileNonce = ResourceUtils.randomString();
        viewModel.loadSignature(profileInfo.accessKey, profileNonce);
    }

    /**
     * This handles the signature requested in signProfileNonce. It pairs the signature's R and S
     * hex values with the key stored at that time.
     */
    private void submitNewIdSignature(Sign.SignatureData signature) {
        RequestNewidParams params = new RequestNewidParams(
                profileInfo.newid,
                Numeric.toHexString(signature.getR()),
                Numeric.toHexString(signature.getS()),
                profileNonce);
        viewModel.loadAssetInfo(params);
        viewModel.registerProfile(profileInfo, params);
    }

    /**
     * The vote row appears only when voteNodeId is non-empty. The candidate row also needs
     * candidateStatus to be neither 3 nor -2. Each rank is put into the text_rank format string.
     */
    private void showNodeInfo() {
        if (!TextUtils.isEmpty(profileInfo.voteNodeId)) {
            nodeLayout.setVisibility(View.VISIBLE);
            nodeNameTextView.setText(profileInfo.voteNodeId);
            nodeStatusTextView.setText(String.format(getString(R.string.text_rank), String.valueOf(profileInfo.voteRank)));
        } else {
            nodeLayout.setVisibility((View.GONE));
        }
        if (!TextUtils.isEmpty(profileInfo.candidateNodeId)
                && profileInfo.candidateStatus != 3
                && profileInfo.candidateStatus != -2) {
            candidateLayout.setVisibility(View.VISIBLE);
            candidateNameTextView.setText(profileInfo.candidateNodeId);
            candidateStatusTextView.setText(String.format(getString(R.string.text_rank), String.valueOf(profileInfo.candidateRank)));
        } else {
            candidateLayout.setVisibility((View.GONE));
        }
    }

    /**
     * Null balances are ignored. The raw value is kept and shown through toNewAmount, and
     * showAvailableBalance then recalculates the total.
     */
    private void showBalance(String balance) {
        if (balance != null) {
            availableBalance = balance;
            showAvailableBalance(String.format("%s %s", AmountUtils.formatAmount(AmountUtils.toNewAmount(balance)), getString(R.string.big_new)));
        }

    }

    /**
     * New asset info recalculates the locked, pending and total figures at once.
     */
    private void setAssetInfo(AssetInfo assetInfo) {
        this.assetInfo = assetInfo;
        updateBalances();
    }

    /**
     * With asset info, available, pending and locked amounts are each turned into BigInteger
     * through toWei and added, so no floating-point arithmetic touches the sum; fromWei turns it
     * back into a string. Without asset info the total is just the available balance through
     * toNewAmount.
     */
    private void updateBalances() {
        if (assetInfo != null) {
            lockedBalance = assetInfo.stakingTokens.total;
            lockedbalanceTextView.setText(String.format("%s %s", AmountUtils.formatAmount(lockedBalance), "NEW"));
            if (availableBalance == null)
                availableBalance = "0";
            BigInteger bAvailable = new BigInteger(AmountUtils.toWei(availableBalance));
            BigInteger bPending = new BigInteger(AmountUtils.toWei(assetInfo.pendingTokens.total));
            BigInteger bLocked = new BigInteger(AmountUtils.toWei(assetInfo.stakingTokens.total));

            totalBalance = AmountUtils.fromWei(bAvailable.add(bLocked).add(bPending));
            pendingAmountTextView.setText(String.format("%s %s", AmountUtils.formatAmount(AmountUtils.toNewAmount(assetInfo.pendingTokens.total)), "NEW"));
        }else {
            totalBalance = AmountUtils.toNewAmount(availableBalance);
        }
        totalBalanceTextView.setText(String.format("%s %s", AmountUtils.formatAmount(totalBalance), "NEW"));
        summaryTotalBalanceTextView.setText(String.format("%s %s", AmountUtils.formatAmount(totalBalance), "NEW"));

        // Every recalculated total is passed to the model with the wallet through saveWalletValue.
        viewModel.saveWalletValue(wallet, totalBalance);
    }

    /**
     * Puts the global invite reward into the tip string's placeholder.
     */
    private void showInviteReward(GlobalNewForce globalNewForce) {
        rewardTip.setText(String.format(getString(R.string.text_invite_reward_tip), globalNewForce.inviteRewardNF));
    }

    /**
     * An empty or null list hides the whole section. Each delivery builds a new adapter around the
     * list.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showNotifications(ArrayList<NotificationInfo> list) {
        if (list == null || list.size() == 0) {
            notificationLayout.setVisibility(View.GONE);
            return;
        }
        notificationLayout.setVisibility(View.VISIBLE);
        // Vertical scrolling is turned off so the list does not scroll by itself inside the page.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        homeNotificationRecyclerView.setLayoutManager(linearLayoutManager);
        homeNotificationRecyclerView.setOnTouchListener(this::onNotificationTouch);
        NotificationAdapter adapter = new NotificationAdapter(list);
        homeNotificationRecyclerView.setAdapter(adapter);
    }

    /**
     * A finger lift on the list is forwarded as a click on notificationLayout; returning false
     * lets the RecyclerView still handle the touch.
     */
    private boolean onNotificationTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP)
            notificationLayout.performClick();
        return false;
    }

    /**
     * The countdown widget takes over the round info; when it empties, onViewReady's listener asks
     * for the next round.
     */
    private void showRoundInfo(RoundInfo roundInfo) {
        countDownLayout.setRoundInfo(roundInfo);
    }

    /**
     * The error itself is not shown; the mining card just falls back to its empty layout.
     */
    private void showMiningError(Throwable throwable) {
        emptyMiningLayout.setVisibility(View.VISIBLE);
        miningLayout.setVisibility(View.GONE);
    }

    /**
     * Both rewards are converted to BigInteger through toWei and back through fromWei before
     * display; a null summary leaves the card as it was.
     */
    private void showMiningSummary(MiningSummary miningSummary) {
        if (miningSummary != null) {
            String latestReward = String.format("%s %s", AmountUtils.fromWei(new BigInteger(AmountUtils.toWei(miningSummary.latestReward))), getString(R.string.big_new));
            String totalReward = String.format("%s %s", AmountUtils.fromWei(new BigInteger(AmountUtils.toWei(miningSummary.totalReward))), getString(R.string.big_new));
            yesterdayAmountTextView.setText(latestReward);
            totalAmountTextView.setText(totalReward);

            emptyMiningLayout.setVisibility(View.GONE);
            miningLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the entry keyed by the big_new string resource is used; other token entries are
     * ignored.
     */
    private void showBalances(Map<String, String> amounts) {
        if (amounts != null) {
            String balance = amounts.get(getString(R.string.big_new));
            if (balance != null) {
                availableBalance = balance;
                // This path formats through a fromWei(toWei()) round trip, while showBalance
                // formats through toNewAmount.
                showAvailableBalance(String.format("%s %s", AmountUtils.formatAmount(AmountUtils.fromWei(new BigInteger(AmountUtils.toWei(availableBalance)))), getString(R.string.big_new)));
            }
        }
    }

    /**
     * parseActivityResult returns null for results that are not from the ZXing scan, and those go
     * to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            String qrCode = result.getContents();
            // Null contents mean no code was read, so the user is told and nothing is routed.
            if (qrCode == null) {
                Toast.makeText(getContext(), getString(R.string.no_address_scaned), Toast.LENGTH_SHORT).show();
                return;
            }

            // The prefix checks come before the plain address check, so a "NEW" or "newton" string
            // goes to QrCodeParser and never to openSendToDex. A code matching no branch is
            // dropped silently.
            if (qrCode.startsWith("http://") || qrCode.startsWith("https://")) {
                viewModel.openWebView(context, null, qrCode);
            } else if (qrCode.startsWith("hep://")) {
                // The model turns the link into a Hep that comes back through getHep into
                // handleHepAction.
                viewModel.setHep(qrCode);
            } else if (qrCode.startsWith("NEW") || qrCode.startsWith("newton")) {
                ScanResultInfo scanResultInfo = QrCodeParser.parseScanResult(qrCode);
                if (scanResultInfo != null) {
                    viewModel.openSend(getContext(), scanResultInfo.address, scanResultInfo.amount);
                } else {
                    Toast.makeText(getContext(), getString(R.string.no_address_scaned), Toast.LENGTH_SHORT).show();
                }
            } else if (AddressUtils.isValidAddress(qrCode)) {
                viewModel.openSendToDex(context, qrCode);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * One ButterKnife handler serves every listed view and picks the action by view id; a listed
     * id with no case does nothing.
     */
    @OnClick({R.id.verifyNewidLayout, R.id.shortcutNewMall,R.id.scanLinearLayout,
            R.id.nodeLayout, R.id.sendLinearLayout, R.id.detailBalanceCardView,
            R.id.pendingBalanceLayout, R.id.receiveLinearLayout,R.id.homeNotificationRecyclerView,
            R.id.closeImageView, R.id.totalBalanceLayout,
            R.id.shortcutInvite, R.id.candidateLayout, R.id.communityNodeLayout,
            R.id.announcementLayout, R.id.homeMiningLayout,R.id.homeEcologyLayout,
            R.id.summaryBalanceCardView,R.id.notificationLayout,R.id.lockedBalanceLayout,
            R.id.homeCard, R.id.redPocketImageView, 2131296697})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.nodeLayout:
                AnalyticsUtils.logEvent("HOME_NODE_VOTE");
                viewModel.openMyVoteList(context);
                break;
            case R.id.candidateLayout:
                AnalyticsUtils.logEvent("HOME_NODE_NODE");
                viewModel.openMyCommunityNode(context);
                break;
            case R.id.lockedBalanceLayout:
                AnalyticsUtils.logEvent("HOME_LOCK_AMOUNT");
                viewModel.openLockedWallet(context);
                // Posted as a sticky event after opening the locked-wallet screen, so that screen
                // can still receive the asset info after it registers with EventBus.
                EventMessage messageLocked = new EventMessage<>(11, assetInfo);
                EventBus.getDefault().postSticky(messageLocked);
                break;
            case R.id.notificationLayout:
            case R.id.homeNotificationRecyclerView:
                viewModel.openNotifications(context);
                break;
            case R.id.receiveLinearLayout:
                AnalyticsUtils.logEvent("HOME_RECEIVE");
                if (viewModel != null && wallet != null) {
                    viewModel.openReceive(context, wallet);
                }
                break;
            case R.id.scanLinearLayout:

                AnalyticsUtils.logEvent("HOME_SCAN");
                if (viewModel != null) {
                    viewModel.startScan(this);
                }
                break;
            case R.id.summaryBalanceCardView:
            case R.id.detailBalanceCardView:
            case R.id.homeCard:
                AnalyticsUtils.logEvent("HOME_DETAIL");
                // The current flag is passed before flipping, so the toggle animates to the state
                // the flag named.
                toggleBalanceCard(isDetailExpanded);
                isDetailExpanded = !isDetailExpanded;
                break;
            case R.id.sendLinearLayout:
                AnalyticsUtils.logEvent("HOME_PAY");
                if (viewModel != null) {
                    viewModel.openSend(context);
                }
                break;
            case R.id.homeMiningLayout:
                AnalyticsUtils.logEvent("HOME_MINING");
                // Mining needs a profile; without one only a toast appears. The profile is posted
                // as a sticky event for the opened screen.
                if (profileInfo != null) {
                    viewModel.openMining(context);
                    EventMessage itemClickMessage = new EventMessage<>(3, profileInfo);
                    EventBus.getDefault().postSticky(itemClickMessage);
                } else {
                    Toast.makeText(context, R.string.text_no_newid, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.communityNodeLayout:
                AnalyticsUtils.logEvent("HOME_NODE");
                viewModel.openCommunityNodeList(context);
                break;
            case R.id.pendingBalanceLayout:
                AnalyticsUtils.logEvent("HOME_PENDING_AMOUNT");
                if (profileInfo != null) {
                    viewModel.openReceivedHistory(context);
                    EventMessage itemClickMessage = new EventMessage<>(3, profileInfo);
                    EventBus.getDefault().postSticky(itemClickMessage);
                }
                break;
            case R.id.totalBalanceLayout:
                AnalyticsUtils.logEvent("HOME_TRANSACTION");
                viewModel.openTransactions(context);
                break;
            // An existing new ID is recovered through a password popup; otherwise createNewId
            // checks the fee before opening the creation flow.
            case R.id.verifyNewidLayout:
                if (newIdExists) {
                    showPasswordPopup();
                } else {
                    createNewId();
                }
                break;
            case R.id.closeImageView:
                verifyNewidLayout.setVisibility(View.GONE);
                break;
            case R.id.announcementLayout:
                if (announcement != null && announcement.isShow) {
                    viewModel.openWebView(context, getString(R.string.announcement), announcement.url);
                }
                break;
            case R.id.homeEcologyLayout:
                AnalyticsUtils.logEvent("HOME_MY_DAPP");
                // A plain, non-sticky post, so only subscribers already registered receive it.
                EventBus.getDefault().post(new EventMessage(17, null));
                break;
            case R.id.shortcutInvite:
                AnalyticsUtils.logEvent("HOME_INVITE");
                viewModel.openInvite(context);
                break;
            case R.id.shortcutNewMall:
                viewModel.openShop(context);
                break;
            case R.id.redPocketImageView:
                AnalyticsUtils.logEvent("HOME_RED_POCKET");
                // With a profile the red pocket screen opens; without one only its records are
                // shown.
                if (profileInfo != null) {
                    viewModel.openRedPocket(context);
                } else {
                    viewModel.openRedPocketRecords(context);
                }
                break;
        }
    }

    /**
     * Starts a delayed transition on rootView so the height change below animates. The card swap
     * happens in onTransitionEnd, after the animation. True grows both views to the open height,
     * shows the detail card and the up arrow; false does the reverse.
     */
    private void toggleBalanceCard(boolean isDetailExpanded) {
        AutoTransition autoTransition = new AutoTransition();
        autoTransition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                if (!isDetailExpanded) {
                    detailBalanceCardView.setVisibility(View.INVISIBLE);
                    summaryBalanceCardView.setVisibility(View.VISIBLE);
                    arrow.setImageResource(R.mipmap.icon_expand_arrow);
                } else {
                    detailBalanceCardView.setVisibility(View.VISIBLE);
                    summaryBalanceCardView.setVisibility(View.INVISIBLE);
                    arrow.setImageResource(R.mipmap.icon_expand_arrow_up);
                }
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
        TransitionManager.beginDelayedTransition(rootView, autoTransition);
        int normalHeight = (int) getResources().getDimension(R.dimen.home_wallet_card_normal_height);
        int openHeight = (int) getResources().getDimension(R.dimen.home_wallet_card_open_height);
        ViewGroup.LayoutParams imageParams = backgroundImageView.getLayoutParams();
        ViewGroup.LayoutParams cardParams = homeCard.getLayoutParams();
        imageParams.height = isDetailExpanded ? openHeight : normalHeight;
        // The card copies the image's height so the two stay the same size.
        cardParams.height = imageParams.height;
        backgroundImageView.requestLayout();
        homeCard.requestLayout();
    }

    /**
     * Every new available balance also recalculates the total through updateBalances.
     */
    private void showAvailableBalance(String amount) {
        availableBalanceTextView.setText(amount);
        updateBalances();
    }

    /**
     * Kept so the dismiss listener can reach its content view to hide the keyboard.
     */
    private PasswordPopup passwordPopup;

    private void showPasswordPopup() {
        // This fragment is the completion listener, so the entered password arrives in
        // onPasswordComplete.
        passwordPopup = new PasswordPopup(context, this);
        passwordPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        passwordPopup.setOnDismissListener(this::onPasswordPopupDismissed);
    }

    private void onPasswordPopupDismissed() {
        KeyboardUtils.hideKeyboard(passwordPopup.getContentView());
    }

    /**
     * This handles the result of loadTokenMap. It pairs the returned signature with the
     * newIdMessage made in onPasswordComplete, and the address is derived from the returned public
     * key.
     */
    private void onSignatureResult(HashMap<String, String> signResult) {
        String address = AddressUtils.publicKeyToAddress(signResult.get(TransactionFormatter.PUBLIC_KEY));
        String sigR = signResult.get(TransactionFormatter.SIGN_R);
        String sigS = signResult.get(TransactionFormatter.SIGN_S);

        RequestNewidParams params = new RequestNewidParams(address, sigR, sigS, newIdMessage);
        // The wallet's own address is the first argument, while params carries the address derived
        // from the returned public key.
        viewModel.createNewId(wallet.address, params);
    }

    /**
     * A new message is generated for each password entry and kept in newIdMessage until the
     * signature result comes back.
     */
    @Override
    public void onPasswordComplete(String password) {
        newIdMessage = ResourceUtils.randomString();
        // The password is handed straight to loadTokenMap and not stored; the result reaches
        // onSignatureResult through getTokenMap.
        viewModel.loadTokenMap(wallet.address, password, newIdMessage);
    }

    /**
     * A missing condition is requested and the tap is dropped, so the user has to tap again once
     * it arrives. The fee is converted with fromWei for the message and the comparison. If fromWei
     * gives 10 and the available balance is "5", then 5 < 10 and the limit toast is shown.
     */
    private void createNewId() {
        // Prevent if newIdCondition not loaded
        if (newIdCondition == null) {
            viewModel.loadNewIdCondition();
            return;
        }

        if (TextUtils.isEmpty(availableBalance)) {
            Toast.makeText(context, String.format(getString(R.string.text_create_newid_limit), AmountUtils.fromWei(new BigInteger(newIdCondition.fee))), Toast.LENGTH_SHORT).show();
        } else if (Float.valueOf(availableBalance) < Float.valueOf(AmountUtils.fromWei(new BigInteger(newIdCondition.fee)))) {
            Toast.makeText(context, String.format(getString(R.string.text_create_newid_limit), AmountUtils.fromWei(new BigInteger(newIdCondition.fee))), Toast.LENGTH_SHORT).show();
        } else {
            viewModel.openCreateNewId(context);
        }
    }

    /**
     * Null is ignored. "hep.open" and unknown actions do nothing. The other three actions start a
     * load whose result comes back through getNetAuth, getNetPay or getProofSubmit.
     */
    private void handleHepAction(Hep hep) {
        if (hep == null) return;
        this.hep = hep;

        switch (hep.action) {
            case "hep.open":
                break;
            case "hep.auth.login":
                viewModel.loadNetAuth(hep.params);
                break;
            case "hep.pay.order":
                viewModel.loadNetPay(hep.params);
                break;
            case "hep.proof.submit":
                viewModel.loadProofSubmit(hep.params);
                break;
        }
    }

    /**
     * Opens the authorize screen with the stored Hep's params and posts the proof result as a
     * sticky event, so the screen receives it after it registers.
     */
    private void onProofSubmitted(NewNetProofSubmit netProofSubmit) {
        viewModel.openAuthorize(context, hep.params);
        EventMessage itemClickMessage = new EventMessage<>(15, netProofSubmit);
        EventBus.getDefault().postSticky(itemClickMessage);
    }

    /**
     * Same as onProofSubmitted, but for a pay order, posted under its own event code.
     */
    private void onPayOrderResult(NewNetPay netPay) {
        viewModel.openAuthorize(context, hep.params);
        EventMessage itemClickMessage = new EventMessage<>(14, netPay);
        EventBus.getDefault().postSticky(itemClickMessage);
    }

    /**
     * Same as onProofSubmitted, but for a login request, posted under its own event code.
     */
    private void onAuthResult(NewNetAuth newNetAuth) {
        viewModel.openAuthorize(context, hep.params);
        EventMessage itemClickMessage = new EventMessage<>(13, newNetAuth);
        EventBus.getDefault().postSticky(itemClickMessage);
    }

    /**
     * Round-info errors are dropped on purpose, so the countdown keeps showing its last round.
     */
    private void ignoreError(Throwable e) {

    }
}
