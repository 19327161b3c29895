/*
 * Shows a dapp page inside a Web3View tied to the loaded wallet, and routes the page's transaction
 * requests through gas estimation, a confirmation popup and a password-signed send. onCreate wires
 * SendViewModel results to handlers. The wallet result decides whether the page loads at once or
 * only after a bundle download and verification, with dappInfo arriving as a sticky DappEvent. The
 * page's send request is kept in pendingTransaction, which both the gas popup and
 * onPasswordComplete read, so a new request replaces the one awaiting confirmation. Outcomes go
 * back to the page through onSignTransactionSuccessful or onSignError.
 */
package org.ixribex.newpay.android.views.intro;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import dagger.android.AndroidInjection;

import java.math.BigInteger;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.DappEvent;
import org.ixribex.newpay.android.data.entity.common.DappInfo;
import org.ixribex.newpay.android.data.entity.common.GasSettings;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.repository.AccountRepository;
import org.ixribex.newpay.android.utils.AddressUtils;
import org.ixribex.newpay.android.utils.AmountFormatter;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.FileDownloadTask;
import org.ixribex.newpay.android.utils.FileUtils;
import org.ixribex.newpay.android.utils.KeyboardUtils;
import org.ixribex.newpay.android.viewmodels.SendViewModel;
import org.ixribex.newpay.android.viewmodels.SendViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseActivity;
import org.ixribex.newpay.android.views.dapp.AboutDappActivity;
import org.ixribex.newpay.android.views.widget.PasswordCompleteListener;
import org.ixribex.newpay.android.widget.ConfirmTransactionPopup;
import org.ixribex.newpay.android.widget.DappMenuPopup;
import org.web3j.utils.Numeric;

import trust.core.entity.Address;
import trust.web3.OnUIChangeListener;
import trust.web3.Web3Transaction;
import trust.web3.Web3View;

/**
 * Implements PasswordCompleteListener so the ConfirmTransactionPopup built in showGasPopup can
 * hand the entered password back to onPasswordComplete.
 */
public class DappWebViewActivity extends BaseActivity implements PasswordCompleteListener {

    @BindView(R.id.web3view)
    Web3View web3;
    @BindView(R.id.centerTitle)
    TextView centerTitle;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.toolFrameLayout)
    FrameLayout toolFrameLayout;
    @BindView(R.id.updateProgressBar)
    ProgressBar updateProgressBar;
    @BindView(R.id.updateLayout)
    ConstraintLayout updateLayout;
    @BindView(R.id.aboutImageView)
    ImageView aboutImageView;
    @BindView(R.id.closeImageView)
    ImageView closeImageView;
    @BindView(R.id.patchLayout)
    LinearLayout patchLayout;
    @BindView(R.id.animationImageView)
    ImageView animationImageView;

    /**
     * Set by DappWebViewActivity_MembersInjector during AndroidInjection.inject, and must be set
     * before the ViewModelProviders call in onCreate.
     */
    @Inject
    SendViewModelFactory viewModelFactory;
    SendViewModel sendViewModel;

    /**
     * Null until onWalletLoaded runs; setupWeb3View and the send path dereference it, so they rely
     * on a wallet having been delivered.
     */
    private Wallet wallet;
    private String url;
    private String title;
    /**
     * Filled by the sticky DappEvent in onEvent, and stays null when no such event was posted.
     */
    private DappInfo dappInfo;

    private GasSettings gasSettings;
    /**
     * Token decimal count from the DECIMALS extra, 18 when the extra is missing;
     * onPasswordComplete uses it to convert the amount back to integer units.
     */
    private int decimals;

    private Context context;
    private AlertDialog dialog;

    private ConfirmTransactionPopup confirmPopup;

    /**
     * Holds the latest transaction requested by the page; each request overwrites it, and
     * showGasPopup and onPasswordComplete both read it.
     */
    private Web3Transaction pendingTransaction;

    private Gson gson = new Gson();

    private DappMenuPopup menuPopup;

    private AnimationDrawable loadingAnimation;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Injection runs before super.onCreate so that viewModelFactory is set before any
        // base-class setup.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dapp_webview);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        final Intent intent = getIntent();
        url = intent.getStringExtra("URL");
        title = intent.getStringExtra("TITLE");
        decimals = intent.getIntExtra("DECIMALS", 18);

        hideKeyboardPlaceholder();

        this.context = this;

        sendViewModel = ViewModelProviders.of(this, viewModelFactory).get(SendViewModel.class);
        // Observers are registered after loadWallet; LiveData still hands each observer the latest
        // value once the activity is started.
        sendViewModel.loadWallet();
        sendViewModel.getWalletResult().observe(this, this::onWalletLoaded);
        sendViewModel.getGasResult().observe(this, this::showGasPopup);
        sendViewModel.getTxHashResult().observe(this, this::showTransactionError);
        sendViewModel.getGasError().observe(this, this::showNetworkError);
        sendViewModel.getSendError().observe(this, this::showSendError);
        sendViewModel.getSendingState().observe(this, this::showSendingDialog);
        sendViewModel.getDappInfoResult().observe(this, this::handleDappInfo);
        sendViewModel.getDappMessage().observe(this, this::showErrorAndFinish);

        centerTitle.setText(title);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, whether focus is gained or lost, resetting the background
        // and restarting the frame animation. loadingAnimation stays null until the first call,
        // which is why loadDapp checks it.
        animationImageView.setBackgroundResource(R.drawable.dapp_loading);
        loadingAnimation = (AnimationDrawable) animationImageView.getBackground();
        loadingAnimation.start();
    }

    private void showErrorAndFinish(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * An openType of 0 is the only value that saves the dapp and opens the page; any other value
     * just shows a network error toast.
     */
    private void handleDappInfo(DappInfo info) {
        if (info.openType == 0) {
            sendViewModel.saveDapp(info);
            loadDapp();
        } else {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering here delivers any sticky DappEvent already posted, so dappInfo can be set
        // before later callbacks read it.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {

        // Unregistering before super.onStop pairs with the registration in onStart, so events are
        // not delivered while the activity is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(DappEvent data) {
        // Only the info is kept; the event stays sticky on the bus, and nothing in this class
        // removes it.
        dappInfo = data.info;
    }

    /**
     * Precondition: wallet is non-null, since its address is passed to the view. loadDapp calls
     * this before each page load, so the clients and listeners are installed again each time.
     */
    private void setupWeb3View() {

        WebView.setWebContentsDebuggingEnabled(false);

        web3.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Below 100 the bar tracks progress; at 100 the bar is hidden and patchLayout is
                // shown. For example, 40 sets the bar to 40, and 100 swaps the views.
                if (newProgress < 100) {
                    progressBar.setProgress(newProgress);
                } else {
                    progressBar.setVisibility(View.GONE);
                    patchLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Chain id and RPC endpoint come from AppConfig, so the page's web3 provider talks to the
        // configured network.
        web3.setChainId(AppConfig.CHAIN_ID);
        web3.setRpcUrl(AppConfig.RPC_URL);

        web3.setWalletAddress(new Address(wallet.address));

        // Send requests from the page enter the estimate, confirm and sign flow through
        // sendTransaction.
        web3.setOnSendTransactionListener(this::sendTransaction);

        web3.setOnUIChangeListener(new OnUIChangeListener() {
            @Override
            public void showLoading(String text) {
                showTitledDialog(true, text);
            }

            @Override
            public void hideLoading() {
                dismissDialog();
            }

            @Override
            public void hideToolbar() {
                // Only hides the tool bar; nothing in this listener shows it again.
                if (toolFrameLayout.getVisibility() == View.VISIBLE)
                    toolFrameLayout.setVisibility(View.GONE);
            }

            @Override
            public void openMenu() {
                // A menu request from the page opens the dapp menu popup, the same as the about
                // button does.
                showConfirmPopup();
            }

            @Override
            public void closePage() {
                finish();
            }

            @Override
            public String getCurrentAddress() {
                return sendViewModel.getAddressOf(wallet);
            }

            @Override
            public void showMessage(String info) {
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void showError(String info) {
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            }

            @Override
            public String getWalletName() {
                // Answers the page's wallet-name query with the current balance text from the view
                // model.
                return sendViewModel.getCurrentBalanceText();
            }
        });
    }

    /**
     * Stores the request, then asks for a gas estimate. The value is parsed as base-16 digits (for
     * example, "ff" gives 255), and a value that is not valid hex throws here. The estimate
     * arrives later in showGasPopup.
     */
    private void sendTransaction(Web3Transaction transaction) {
        pendingTransaction = transaction;
        sendViewModel.estimateFunctionGas(wallet.address, pendingTransaction.recipient, new BigInteger(pendingTransaction.value, 16), pendingTransaction.payload);
    }

    private void showConfirmPopup() {
        // Any open menu is dismissed first, so at most one DappMenuPopup is shown; the new one may
        // be built with a null dappInfo.
        if (menuPopup != null) {
            menuPopup.dismiss();
            menuPopup = null;
        }
        menuPopup = new DappMenuPopup(this, dappInfo, this::openAboutDapp);
        menuPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void openAboutDapp() {
        if (dappInfo != null) {
            // AboutDappActivity receives the info as a sticky event rather than as an intent
            // extra.
            EventBus.getDefault().postSticky(new DappEvent(dappInfo));
            Intent intent = new Intent();
            intent.setClass(DappWebViewActivity.this, AboutDappActivity.class);
            startActivity(intent);
        }
        // The menu is dismissed whether or not the about page was opened.
        menuPopup.dismiss();
    }

    /**
     * Tells the page that signing failed. The toast falls back to a string resource when the
     * throwable has no message, but the page receives the raw message, possibly null.
     */
    private void showSendError(Throwable throwable) {
        dismissAllDialogs();
        web3.onSignError(throwable.getMessage());
        Toast.makeText(this, throwable.getMessage() == null ? getString(R.string.transaction_error) : throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    private void showNetworkError(Throwable throwable) {
        dismissAllDialogs();
        Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles a successful send: the hash is passed back to the page and also shown in a toast.
     */
    private void showTransactionError(String txHash) {
        dismissAllDialogs();
        web3.onSignTransactionSuccessful(txHash);
        Toast.makeText(this, txHash, Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the progress dialog and the confirmation popup. The popup is nulled only after
     * dismiss, because its dismiss listener still reads confirmPopup.
     */
    private void dismissAllDialogs() {
        dismissDialog();
        if (confirmPopup != null && confirmPopup.isShowing()) {
            KeyboardUtils.hideKeyboard(confirmPopup.getContentView());
            confirmPopup.dismiss();
            confirmPopup = null;
        }
    }

    private void showGasPopup(GasSettings settings) {

        // A null gas result, or one that arrives with no pending request, ends the flow with a
        // network error toast and no popup.
        if (settings == null || pendingTransaction == null) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }

        gasSettings = settings;

        confirmPopup = null;
        // The amount shown is AmountUtils.fromWei of the hex value; this is display text only,
        // since onPasswordComplete derives the amount again before sending.
        confirmPopup = new ConfirmTransactionPopup(this,
                wallet.address,
                pendingTransaction.recipient,
                String.valueOf(AmountUtils.fromWei(new BigInteger(pendingTransaction.value, 16))),
                settings, this);
        confirmPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Only hides the keyboard; confirmPopup stays set until dismissAllDialogs clears it.
        confirmPopup.setOnDismissListener(() -> dismissGasPopup());

    }

    private void dismissGasPopup() {
        KeyboardUtils.hideKeyboard(confirmPopup.getContentView());
    }


    /**
     * Any earlier dialog is dismissed first so that only one progress dialog exists, and false
     * just clears it. The dialog is not cancelable, so only code can close it.
     */
    private void showSendingDialog(boolean show) {
        dismissDialog();
        if (show) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.title_dialog_sending)
                    .setView(new ProgressBar(this))
                    .setCancelable(false)
                    .create();
            dialog.show();
        }
    }

    private void showTitledDialog(boolean show, String title) {
        dismissDialog();
        if (show) {
            dialog = new AlertDialog.Builder(this)
                    .setTitle(title)
                    .setView(new ProgressBar(this))
                    .setCancelable(false)
                    .create();
            dialog.show();
        }
    }

    /**
     * dialog is never reset to null, so this dismisses only when the last dialog built is still
     * showing.
     */
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Receives the wallet result; a null wallet leaves the page unloaded.
     */
    private void onWalletLoaded(Wallet wallet) {
        this.wallet = wallet;
        // With a wallet and a dapp whose openType is not 0, the bundle is downloaded first and the
        // page opens only after verification; otherwise, once a wallet is loaded, the page loads straight away.
        if (wallet != null && dappInfo != null) {
            if (dappInfo.openType != 0) {
                // The update layout stays visible; loadDapp hides only the update progress bar.
                updateLayout.setVisibility(View.VISIBLE);
                startUpdate(dappInfo);
            } else {
                loadDapp();
            }
        } else if (wallet != null) {
            loadDapp();
        }
    }

    /**
     * Downloads the dapp bundle and shows progress in updateProgressBar; on completion it asks
     * verifyDapp to check the bundle. A download error only shows a toast, and nothing here
     * retries it.
     */
    private void startUpdate(DappInfo info) {

        sendViewModel.downloadDapp(this, info, new FileDownloadTask.DownloadCallback() {
            @Override
            public void onProgress(int progress) {
                if (progress < 100) {
                    updateProgressBar.setProgress(progress);
                } else {
                    updateProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError() {
                Toast.makeText(context, R.string.unknown_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                sendViewModel.verifyDapp(info);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void loadDapp() {

        // Stops the loading animation only if onWindowFocusChanged ever started it.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            animationImageView.setVisibility(View.GONE);
        }

        if (updateProgressBar.getVisibility() == View.VISIBLE)
            updateProgressBar.setVisibility(View.GONE);

        setupWeb3View();

        if (url != null) {
            if (url.startsWith("/")) {
                url = "file://" + url;
            }
        } else {
            if (dappInfo != null) {
                if (dappInfo.type == 2) {
                    url = "file://" + FileUtils.getIndexHtmlPath(dappInfo.bundleId);
                } else if (dappInfo.type == 1) {
                    url = dappInfo.dappUrl;
                }
            }
        }

        Log.e("WebViewActivity", "startDapp: " + url);

        // Cookies are set for the resolved URL before loadUrl, so the first request already
        // carries the language cookie.
        syncCookies(this, url);
        web3.loadUrl(url);
        web3.requestFocus(View.FOCUS_DOWN);

    }

    private void syncCookies(Context context, String url) {
        // 通过 cookie 把当前语言传给网页
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are dropped before the language cookie is written in the form
        // language=<value from AmountFormatter.formatLanguage>.
        cookieManager.removeSessionCookie();//移除
        cookieManager.setCookie(url, String.format("language=%s", AmountFormatter.formatLanguage(new AccountRepository(this).getLanguage())));
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back navigates the page history first, and leaves the activity only when the page has no
        // history to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web3.canGoBack()) {
            web3.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The view is detached from its parent and emptied before destroy, then the field is
        // nulled so this cleanup cannot run twice on the same view.
        if (web3 != null) {
            ((ViewGroup) web3.getParent()).removeView(web3);
            web3.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            web3.stopLoading();
            web3.clearHistory();
            web3.removeAllViews();

            web3.destroy();
            web3 = null;
        }

    }

    @Override
    public void onPasswordComplete(String password) {

        // Converts the hex value with fromWei and back again with toWei using decimals, which
        // gives the amount to send. This runs only after showGasPopup has set gasSettings and
        // required a pendingTransaction.
        BigInteger valueBigInt = AmountUtils.toWei(String.valueOf(AmountUtils.fromWei(new BigInteger(pendingTransaction.value, 16))), decimals);

        // Zero passes this check, and only a negative result shows the minimum-amount toast. The
        // hex payload is turned into bytes with web3j's Numeric.
        if (valueBigInt.compareTo(BigInteger.ZERO) >= 0) {
            sendViewModel.sendTransaction(
                    wallet.address,
                    AddressUtils.formatAddress(pendingTransaction.recipient),
                    valueBigInt,
                    gasSettings.gasPrice,
                    gasSettings.gasLimit,
                    password, Numeric.hexStringToByteArray(pendingTransaction.payload)
            );
        } else {
            Toast.makeText(this, R.string.min_transfer_amount, Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.aboutImageView)
    public void onAboutImageViewClicked() {
        showConfirmPopup();
    }

    @OnClick(R.id.closeImageView)
    public void onCloseImageViewClicked() {
        finish();
    }
}
