/*
 * Runs a wallet authorization screen for dApp requests of three kinds, hep.auth.login,
 * hep.pay.order and hep.proof.submit, which arrive as intent extras or as sticky EventBus events.
 * Each request is checked for protocol, version, signature and sign type. The view model chain
 * then loads the access key, then the balance and profile, then the dApp profile, whose public key
 * verifies the request before the screen is filled in. The authorize button starts a path for the
 * current action through password popups, view model signing or transaction calls, and LiveData
 * callbacks. Results go to a dApp callback field through the view model or back to the caller as
 * JSON intent extras. Shared fields such as action, authSource and appId link these asynchronous
 * steps, so each callback depends on earlier steps having set them.
 */
package org.ixribex.newpay.android.views.authorize;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.android.AndroidInjection;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.proto.Data;
import org.ixribex.newpay.android.navigation.CreateNewIdHelper;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.common.GasSettings;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.entity.hepnode.AuthSource;
import org.ixribex.newpay.android.data.entity.hepnode.ConfirmPayResponse;
import org.ixribex.newpay.android.data.entity.hepnode.ConfirmProofResponse;
import org.ixribex.newpay.android.data.entity.hepnode.DAppProfile2;
import org.ixribex.newpay.android.data.entity.hepnode.ErrorCode;
import org.ixribex.newpay.android.data.entity.hepnode.HepConfirmProof;
import org.ixribex.newpay.android.data.entity.hepnode.HepPay;
import org.ixribex.newpay.android.data.entity.hepnode.HepProfile;
import org.ixribex.newpay.android.data.entity.hepnode.HepUsage;
import org.ixribex.newpay.android.data.entity.hepnode.NewAuthProof;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetAuth;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetPay;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetProofSubmit;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.utils.AddressUtils;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.AnalyticsUtils;
import org.ixribex.newpay.android.utils.LogUtils;
import org.ixribex.newpay.android.utils.RequestSigner;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.utils.SignatureUtils;
import org.ixribex.newpay.android.viewmodels.user.ProfileViewModel;
import org.ixribex.newpay.android.viewmodels.user.ProfileViewModelFactory;
import org.ixribex.newpay.android.views.account.WelcomeActivity;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.widget.PasswordCompleteListener;
import org.ixribex.newpay.android.widget.AuthorizeProfileProofPopup;
import org.ixribex.newpay.android.widget.ConfirmTransactionPopup;
import org.ixribex.newpay.android.widget.SecurityInformationDialog;
import org.web3j.crypto.Sign;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.utils.Numeric;

/**
 * Implements PasswordCompleteListener so that the transaction popup opened in showPayDialog
 * reports the entered password to onPasswordComplete on this activity.
 */
public class AuthorizeV2Activity extends BaseImplActivity<ProfileViewModel> implements PasswordCompleteListener {

    /**
     * Shared Gson instance, used both to map request JSON onto entity classes and to serialize
     * results into intent extras.
     */
    private Gson gson = ResourceUtils.getGson();
    @Inject
    ProfileViewModelFactory viewModelFactory;

    @BindView(R.id.authTitle)
    TextView authTitle;
    @BindView(R.id.appLogo)
    ImageView appLogo;
    @BindView(R.id.appName)
    TextView appName;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.authContent)
    TextView authContent;
    @BindView(R.id.cancelButton)
    Button cancelButton;
    @BindView(R.id.authorizeButton)
    Button authorizeButton;
    @BindView(R.id.rootView)
    ConstraintLayout rootView;

    private ProfileInfo profileInfo;
    private DAppProfile2 dAppProfile;
    private String walletAddress;
    private String content;
    private String action;
    private String appId;
    private NewNetAuth authLogin;
    /**
     * Defaults to "2" when no login event supplies a scope, as with native intent requests;
     * updateAuthorizeView and the login popup both read it.
     */
    private String scope = "2";
    /**
     * The two halves of the request signature in hex, each given back its 0x prefix, which
     * verifyDAppSignature passes to SignatureUtils.verify together with signedMessage.
     */
    private String signatureFirstHalf;
    private String signatureSecondHalf;
    private String signature;
    private ArrayList<String> supportedVersions;
    private String signType;
    /**
     * Built by RequestSigner from the raw request JSON; the dApp's signature is checked against
     * this string.
     */
    private String signedMessage;
    private String dAppAddress;
    private String signingAddress;
    /**
     * Wallet balance in wei, set by setBalance and compared with the price in buildPayTransaction.
     */
    private BigInteger balance;
    /**
     * Protobuf call data holding the dApp id and order number; the same bytes are used first for
     * gas estimation and then as the data of the sent transaction.
     */
    private Data payCallData;
    private GasSettings gasSettings;
    /**
     * Pay request from native intent extras or an H5 event; a WEB-source payment uses newNetPay
     * instead, which is filled by the type 14 event.
     */
    private NewNetPay authPay;
    private NewNetPay newNetPay;
    private NewNetAuth newNetAuth;
    private NewAuthProof authProof;
    private NewNetProofSubmit proofSubmit;

    private String contentText;
    private String balanceText;
    private String totalPrice;
    private String orderNumber;

    private String proofWalletAddress;
    /**
     * Random string that is signed for a proof submit and then sent with r and s in
     * HepConfirmProof.
     */
    private String nonce;
    private String bundleSource;
    /**
     * WEB when the intent carries an action hash, NATIVE when it carries a bundle source, H5 when
     * set by the type 18 to 20 handlers; it decides whether results go to dApp callbacks or back
     * to the caller.
     */
    private AuthSource authSource;
    private HepProfile hepProfile;
    /**
     * Used as the proof key in submitConfirmProof when the source is WEB.
     */
    private String actionHash;

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authorize;
    }

    @Override
    protected int getTitleRes() {
        return -1;
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        String actionHash = intent.getStringExtra("EXTRA_ACTION_HASH");
        bundleSource = intent.getStringExtra("BUNDLE_SOURCE");

        // An action hash marks a web request and leaves action and appId for the EventBus handlers
        // to set. Otherwise a non-empty BUNDLE_SOURCE marks a native request read wholly from
        // extras. With neither, authSource stays null until an H5 handler sets it.
        if (actionHash != null ) {
            this.actionHash = actionHash;
            authSource = AuthSource.WEB;

        } else if (!TextUtils.isEmpty(bundleSource)) {
            //native browser request
            action = intent.getStringExtra("ACTION");
            appId = intent.getStringExtra("APPID");
            content = intent.getStringExtra("CONTENT");
            authSource = AuthSource.NATIVE;

            // Validates the envelope and fills the signature fields; the switch then maps the same
            // JSON onto the class for the action, and any other action leaves all three request
            // objects null.
            parseContent(content);

            switch (action) {
                case "hep.auth.login":
                    LogUtils.d("native auth login");
                    authLogin = gson.fromJson(content, NewNetAuth.class);
                    break;

                case "hep.pay.order":
                    authPay = gson.fromJson(content, NewNetPay.class);
                    break;
                case "hep.proof.submit":
                    authProof = gson.fromJson(content, NewAuthProof.class);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Validates a request's JSON envelope and prepares the inputs for signature verification.
     * Protocol must be HEP and version must be in supportedVersions; those failures go through
     * finishWithError and return early. It is called for intent content, for each EventBus request
     * and for fetched proof submits, so the signature fields always reflect the last request
     * parsed.
     */
    private void parseContent(String content) {
        if (TextUtils.isEmpty(content)) {
            showMessage("no content");
            return;
        }

        // Created once on first use, so repeat calls reuse the same single-entry list.
        if(supportedVersions == null){
            supportedVersions = new ArrayList<>();
            supportedVersions.add("1.0");
        }

        // Gson parses into a raw HashMap, and the values below are read as strings by key.
        HashMap<String, String> contentMap = ResourceUtils.getGson().fromJson(content, HashMap.class);

        String protocol = contentMap.get("protocol");
        if (TextUtils.isEmpty(protocol) || !TextUtils.equals(protocol, "HEP")) {
            finishWithError(ErrorCode.PROTOCOL_ERROR, getString(R.string.protocol_error));
            return;
        }

        String version = contentMap.get("version");
        // The comparison is by string order: a version such as "1.1" or "2.0" sorts after "1.0"
        // and ends the screen with PROTOCOL_VERSION_LOW. A null version skips this test and fails
        // the next one.
        if (version != null && "1.0".compareTo(version) < 0) {
            finishWithError(ErrorCode.PROTOCOL_VERSION_LOW, String.format(getString(R.string.protocol_version_low), "1.0"));
            return;
        }
        // An empty version, or one sorting before "1.0" such as "0.9", ends with
        // INVALID_PROTOCOL_VERSION, and the message shows the expected and the received version.
        if (TextUtils.isEmpty(version) || !supportedVersions.contains(version)) {
            finishWithError(ErrorCode.INVALID_PROTOCOL_VERSION, String.format(getString(R.string.invalid_protocol_version), "1.0", version));
            return;
        }

        // Removal affects only this local map; signedMessage below is built from the untouched
        // content string.
        signature = contentMap.remove("signature");
        if (TextUtils.isEmpty(signature)) {
            showToast(R.string.no_sigature);
            finish();
        } else {
            String cleanSignature = Numeric.cleanHexPrefix(signature);
            // Splits the hex at its midpoint: 128 hex digits give two 64-digit halves, and 129
            // give 64 and 65, since integer division puts the extra digit in the second half.
            signatureFirstHalf = Numeric.prependHexPrefix(cleanSignature.substring(0, cleanSignature.length() / 2));
            signatureSecondHalf = Numeric.prependHexPrefix(cleanSignature.substring(cleanSignature.length() / 2));
        }

        signType = contentMap.remove("sign_type");
        if (TextUtils.isEmpty(signType)) {
            showMessage(getString(R.string.no_sign_type));
            finish();
        }

        signedMessage = RequestSigner.buildSignString(content);

        if (TextUtils.isEmpty(signedMessage)) {
            showToast(R.string.no_sigature_message);
            finish();
        }

        LogUtils.d("dappSignedMessage:" + signedMessage + "\r\n" +
                "s: " + signatureFirstHalf + " \r\n" +
                "s:" + signatureSecondHalf);
    }

    /**
     * Attaches an observer to each view model result; every result hands control to the next step
     * of the flow, so these bindings define the order in which the screen advances.
     */
    @Override
    protected void initViewModel() {
            viewModel = ViewModelProviders.of(this, viewModelFactory)
                    .get(ProfileViewModel.class);

            viewModel
                    .progress()
                    .observe(this, this::showLoading);

            viewModel
                    .error()
                    .observe(this, this::onError);

            viewModel
                    .getAccessKeyResult()
                    .observe(this, this::onAddressLoaded);

            viewModel
                    .getProfileInfoResult()
                    .observe(this, this::onProfileInfoLoaded);

            viewModel
                    .getVerifyCodeError()
                    .observe(this, this::showNoProfileDialog);

            viewModel
                    .getDappProfile2Result()
                    .observe(this, this::onDAppProfileLoaded);

            viewModel
                    .getSignatureData()
                    .observe(this, this::onSigned);

            viewModel
                    .getAddressResult()
                    .observe(this, this::setBalance);

            viewModel
                    .getGasSettingsResult()
                    .observe(this, this::showPayDialog);

            viewModel
                    .getTransactionHash()
                    .observe(this, this::sendPay);

            viewModel
                    .getConfirmProofResult()
                    .observe(this, this::onProofConfirmed);
            viewModel
                    .getProfileSaved()
                    .observe(this, this::onProfilePosted);
            viewModel
                    .getConfirmPayResult()
                    .observe(this, this::onPayConfirmed);
            viewModel
                    .getPayConfirmed()
                    .observe(this, this::onPaySuccess);
            viewModel
                    .getProofConfirmed()
                     .observe(this, this::onProofPosted);
            viewModel
                    .getProofSubmitResult()
                    .observe(this, this::onProofSubmit);

            // Starts the chain: the access key result reaches onAddressLoaded, which triggers
            // balance and profile loading.
            viewModel.fetchAccessKey();
    }

    @Override
    protected void onError(Throwable throwable) {
        super.onError(throwable);
        // Any view model error ends the screen with UNKNOWN_ERROR and the throwable's message as
        // the result.
        finishWithError(ErrorCode.UNKNOWN_ERROR, throwable.getMessage());
        finish();
    }

    /**
     * Last step of the web proof path; the emitted value is not inspected, and its arrival alone
     * shows the toast and closes the screen.
     */
    private void onProofPosted(Boolean success) {
        showToast(R.string.post_proof_success);
        finish();
    }

    /**
     * Last step of the web pay path, reached after confirmPayment in onPayConfirmed.
     */
    private void onPaySuccess(Boolean success) {
        showToast(R.string.pay_success);
        finish();
    }

    /**
     * Last step of the web login path, reached after postHepProfile in onSigned.
     */
    private void onProfilePosted(Boolean success) {
        showToast(R.string.post_profile_success);
        finish();
    }

    /**
     * A null address means there is no wallet, so the create-NewID dialog is shown. Otherwise
     * balance, which arrives in setBalance, and profile are requested one after the other.
     */
    private void onAddressLoaded(String address) {
        if (address != null) {
            walletAddress = address;

            viewModel
                    .loadAddress(walletAddress);

            viewModel
                    .loadProfileInfo(address);

        } else {
            showCreateNewIdDialog();
        }
    }

    /**
     * The profile supplies the newid needed later. The dApp profile is only requested once appId
     * is known, so a request whose app id never arrives leaves the screen without dApp data.
     */
    private void onProfileInfoLoaded(ProfileInfo profileInfo) {
        if (profileInfo != null) {
            this.profileInfo = profileInfo;
            if (appId != null) {
                recordUsage(appId);
            }
        }
    }

    /**
     * An empty balance counts as zero: "" becomes "0" and 0 wei, so any positive price fails the
     * check in buildPayTransaction.
     */
    private void setBalance(String balance) {
        if (TextUtils.isEmpty(balance)) {
            balance = "0";
        }

        balanceText = balance;
        this.balance = new BigInteger(AmountUtils.toWei(balance));
    }

    /**
     * The dApp profile supplies the public key for verification and the address that receives
     * payments.
     */
    private void onDAppProfileLoaded(DAppProfile2 dAppProfile) {
        this.dAppProfile = dAppProfile;
        dAppAddress = dAppProfile.address;

        verifyDAppSignature();
        // Verification may already have called finish, and this avoids filling the view of a
        // closing screen.
        if (isFinishing()) return;
        updateAuthorizeView();
    }

    /**
     * Checks the request signature against the dApp's public key. A WEB login also needs a login
     * callback, and a NATIVE request needs the calling package to equal the dApp's registered
     * package name; H5 requests have no further check here.
     */
    private void verifyDAppSignature() {
        if (SignatureUtils.verify(dAppProfile.publicKey, signatureFirstHalf, signatureSecondHalf, signedMessage)) {
            if (authSource == AuthSource.WEB) {
                if ("hep.auth.login".equals(action) && TextUtils.isEmpty(dAppProfile.authLoginCallback)) {
                    showMessage("no login call back");
                    finish();
                }
            } else if (authSource == AuthSource.NATIVE) {
                // getCallingPackage returns null unless this activity was started for a result, so
                // a plain start fails this comparison.
                if (!dAppProfile.packageName.equals(getCallingPackage())) {
                    finishWithError(ErrorCode.NO_BUNDLE_SOURCE, getString(R.string.not_match_package_name));
                }
            }

        } else {
            showToast(R.string.app_sign_error);
            finishWithError(ErrorCode.SIGNATURE_ERROR, getString(R.string.app_sign_error));
        }
    }

    /**
     * Fills the header from the dApp profile, then picks title, body text and button label by
     * action; contentText is kept for the popups opened later.
     */
    private void updateAuthorizeView() {
        Picasso
                .get()
                .load(dAppProfile.icon)
                .into(appLogo);

        appName.setText(dAppProfile.dAppName);

        String btnText = getString(R.string.authorize);

        if (TextUtils.isEmpty(action)) {
            showMessage("No Action");
            finish();
            return;
        }

        switch (action) {
            case "hep.auth.login":

                authTitle.setText(R.string.text_auth_title_login);

                // Scope values other than "1" and "2" leave the layout's default text and a null
                // contentText.
                if (scope.equals("2")) {
                    authContent.setText(R.string.text_auth_content_login);
                    contentText = getString(R.string.text_auth_content_login);
                } else if (scope.equals("1")) {
                    authContent.setText(R.string.text_auth_content_login_summary);
                    contentText = getString(R.string.text_auth_content_login_summary);
                }

                btnText = getString(R.string.confirm);
                break;
            case "hep.pay.order":
                authTitle.setText(R.string.text_auth_title_pay);

                // The event's newNetPay takes precedence over authPay. For example, order "A1"
                // with price "0.5" is formatted into text_auth_order_number for display.
                if(newNetPay != null) {
                    orderNumber = newNetPay.orderNumber;
                    totalPrice = newNetPay.totalPrice;
                } else if(authPay != null){
                    orderNumber = authPay.orderNumber;
                    totalPrice = authPay.totalPrice;
                }
                String orderDetails = String.format(getString(R.string.text_auth_order_number), orderNumber, totalPrice);
                authContent.setText(orderDetails);
                btnText = getString(R.string.pay);
                break;
            case "hep.proof.submit":
                authTitle.setText(R.string.text_auth_title_place_order);
                // The body view is hidden, but contentText is still set because the proof popup
                // shows it.
                authContent.setVisibility(View.GONE);
                contentText = getString(R.string.text_auth_place_order);
                btnText = getString(R.string.confirm);
                break;
            default:
                showMessage("Invalid action");
                break;
        }

        // Enables the authorize button with the action's label; an unknown action keeps the
        // generic authorize label.
        AnalyticsUtils.setButtonState(authorizeButton, true, btnText);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering delivers sticky events posted before the screen started; unregistering in
        // onStop stops delivery while the screen is hidden.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }


    /**
     * Handles login requests posted with type 13 and ignores other types. Removing the sticky
     * event stops it from being delivered again on the next onStart, and authSource is left as
     * readIntentExtras set it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNewNetAuth(EventMessage<NewNetAuth> event) {
        if (event.type != 13) return;

        //Scope：1. request summary; 2.request detail
        EventBus.getDefault().removeStickyEvent(event);
        newNetAuth = event.message;
        scope = newNetAuth.scope;
        action = newNetAuth.action;
        parseContent(gson.toJson(newNetAuth));
        appId = newNetAuth.dappId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNewNetPay(EventMessage<NewNetPay> event) {
        // Pay request for the web flow; it fills newNetPay, which the WEB branches of the pay path
        // read.
        if (event.type != 14) return;

        EventBus.getDefault().removeStickyEvent(event);
        newNetPay = event.message;

        action = newNetPay.action;
        parseContent(gson.toJson(newNetPay));
        appId = newNetPay.dappId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNewNetProofSubmit(EventMessage<NewNetProofSubmit> event) {
        // Once stored, proofSubmit lets submitProof open the signing popup directly without
        // fetching the proof.
        if (event.type != 15) return;

        EventBus.getDefault().removeStickyEvent(event);
        proofSubmit = event.message;
        action = proofSubmit.action;
        parseContent(gson.toJson(proofSubmit));
        appId = proofSubmit.dappId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNewAuthLogin(EventMessage<NewNetAuth> event) {
        // Login request from an H5 page; unlike type 13, it marks the source as H5, so the signed
        // profile returns as an activity result.
        if (event.type != 18) return;

        EventBus.getDefault().removeStickyEvent(event);
        LogUtils.d("h5 auth login");
        authLogin = event.message;
        scope = authLogin.scope;
        action = authLogin.action;
        parseContent(gson.toJson(authLogin));
        appId = authLogin.dappId;
        authSource = AuthSource.H5;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNewAuthPay(EventMessage<NewNetPay> event) {
        // Pay request from an H5 page; it fills authPay, which every non-WEB branch of the pay
        // path uses.
        if (event.type != 19) return;

        EventBus.getDefault().removeStickyEvent(event);
        authPay = event.message;
        action = authPay.action;
        parseContent(gson.toJson(authPay));
        appId = authPay.dappId;
        authSource = AuthSource.H5;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNewAuthProof(EventMessage<NewAuthProof> event) {
        // Proof request from an H5 page; its proofHash is later used to fetch and to confirm the
        // proof.
        if (event.type != 20) return;

        EventBus.getDefault().removeStickyEvent(event);
        authProof = event.message;
        action = authProof.action;
        parseContent(gson.toJson(authProof));
        appId = authProof.dappId;
        authSource = AuthSource.H5;
    }

    /**
     * Requests the dApp profile for this app and user, which leads to onDAppProfileLoaded, and
     * reports usage alongside it. It needs profileInfo, which its only caller has just set.
     */
    private void recordUsage(String appId) {
        viewModel.loadDappProfileById(appId, profileInfo.newid);
        //Record usage
        HepUsage hepUsage = new HepUsage(appId, profileInfo.newid, action);
        viewModel.submitHepUsage(hepUsage);
    }

    @OnClick({R.id.cancelButton, R.id.authorizeButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancelButton:
                finish();
                break;
            case R.id.authorizeButton:

                // Each action needs a loaded profile; without one the create-profile dialog opens
                // instead.
                switch (action) {

                    case "hep.auth.login":
                        if (profileInfo == null) {
                            showNoProfileDialog(null);
                            return;
                        }


                        new AuthorizeProfileProofPopup(context,
                                new PasswordCompleteListener() {

                                    private String profileSignature;

                                    @Override
                                    public void onPasswordComplete(String password) {
                                        // WEB logins use the type 13 request, and the other
                                        // sources use authLogin.
                                        if (authSource == AuthSource.WEB) {
                                            hepProfile = new HepProfile(newNetAuth.uuid, profileInfo, newNetAuth.scope);
                                        } else {
                                            hepProfile = new HepProfile(authLogin.uuid, profileInfo, authLogin.scope);
                                        }

                                        // The profile is kept in a field so onSigned can attach
                                        // the signature to this same object.
                                        profileSignature = RequestSigner.buildSignString(ResourceUtils.getGson().toJson(hepProfile));

                                        LogUtils.d("profile sign string:" + profileSignature);

                                        // The signature arrives in onSigned, which finishes the
                                        // login according to authSource.
                                        viewModel.requestSignature(walletAddress, profileSignature, password);
                                    }
                                },
                                dAppProfile.icon,
                                dAppProfile.dAppName,
                                contentText,
                                profileInfo,
                                null,
                                scope)
                                .showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        break;


                    case "hep.pay.order":
                        if (profileInfo == null) {
                            showNoProfileDialog(null);
                            return;
                        }

                        // WEB payments take the price from the type 14 request, and the other
                        // sources take it from authPay.
                        if (authSource == AuthSource.WEB) {
                            totalPrice = newNetPay.totalPrice;
                        } else {
                            totalPrice = authPay.totalPrice;
                        }
                        startPay(totalPrice);
                        break;


                    case "hep.proof.submit":
                        if (profileInfo == null) {
                            showNoProfileDialog(null);
                            return;
                        }

                        submitProof();
                        break;
                }
                break;
        }

    }

    /**
     * With a proof submit already held, from the type 15 event, the popup opens at once. Otherwise
     * the proof is fetched by hash and the flow resumes in onProofSubmit.
     */
    private void submitProof() {
        if (proofSubmit != null) {
            showProofSubmitDialog();
        } else {
            viewModel.submitProof(authProof.proofHash);
        }
    }

    /**
     * The fetched proof is parsed and verified against the dApp key again before the user is asked
     * to sign.
     */
    private void onProofSubmit(NewNetProofSubmit proofSubmit) {
        this.proofSubmit = proofSubmit;
        parseContent(gson.toJson(proofSubmit));
        verifyDAppSignature();
        showProofSubmitDialog();
    }

    private void showProofSubmitDialog() {
        new AuthorizeProfileProofPopup(context,
                (PasswordCompleteListener) this::signProofWithPassword,
                dAppProfile.icon,
                dAppProfile.dAppName,
                contentText,
                null,
                proofSubmit)
                .showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Signs a fresh random nonce rather than the proof content; the signature comes back through
     * onSigned.
     */
    private void signProofWithPassword(String password) {
        nonce = ResourceUtils.randomString();
        viewModel.requestSignature(walletAddress, nonce, password);
    }

    private void startPay(String price) {
        BigInteger newWei = new BigInteger(AmountUtils.toWei(price));

        buildPayTransaction(newWei);
    }

    private void buildPayTransaction(BigInteger price) {
        // A balance equal to the price is rejected too: 1000 wei against a price of 1000 wei shows
        // the insufficient balance toast.
        if (balance.compareTo(price) <= 0) {
            showToast(R.string.insufficient_balance);
            return;
        }
        if (TextUtils.isEmpty(orderNumber)) {
            showToast(R.string.not_null_order_number);
            return;
        }

        payCallData = Data
                .newBuilder()
                .setDAppId(appId)
                .setSerialNo(orderNumber)
                .build();

        // The protobuf bytes, hex encoded, form the call data of an eth_call style transaction
        // used to estimate gas; the gas settings then arrive in showPayDialog.
        String encodedFunction = Numeric.toHexString(payCallData.toByteArray());

        viewModel
                .estimateGas(Transaction.createEthCallTransaction(
                        walletAddress, AddressUtils.formatAddress(dAppProfile.address), encodedFunction));
    }


    /**
     * Joins r and s into one hex string, dropping the recovery value: r "0x12" and s "0x34" give
     * "0x1234". Login stores the joined form, and proof sends r and s separately.
     */
    private void onSigned(Sign.SignatureData signatureData) {
        String r = Numeric.toHexString(signatureData.getR());
        String s = Numeric.toHexString(signatureData.getS());
        String sign = r + Numeric.cleanHexPrefix(s);

        // Payments never reach here, because they are signed through sendTransaction instead.
        if (action.equals("hep.auth.login")) {

            hepProfile.setSignature(sign);
            //callback to dapp or open dapp callback
            if (authSource == AuthSource.WEB) {
                viewModel.postHepProfile(dAppProfile.authLoginCallback, hepProfile);
            } else {
                HashMap<String, Object> nativeResult = new HashMap<>();
                nativeResult.put("SIGNED_PROFILE", hepProfile);
                finishWithResult(nativeResult);
            }


        } else if (action.equals("hep.proof.submit")) {

            if (authSource == AuthSource.WEB) {
                // WEB proofs are keyed by the intent's action hash and use the type 15 request's
                // uuid; others use the H5 request's hash and uuid.
                HepConfirmProof proof = new HepConfirmProof(
                        profileInfo.newid, r, s, nonce, proofSubmit.uuid);
                viewModel.submitConfirmProof(
                        actionHash,
                        proof);

            } else {
                HepConfirmProof proof = new HepConfirmProof(
                        profileInfo.newid, r, s, nonce, authProof.uuid);
                viewModel.submitConfirmProof(
                        authProof.proofHash,
                        proof);
            }

        }
    }

    /**
     * Chooses the recipient by action and stores the gas settings, since onPasswordComplete reads
     * both after the user confirms.
     */
    private void showPayDialog(GasSettings gasSettings) {
        signingAddress = null;
        this.gasSettings = gasSettings;

        if (action.equals("hep.pay.order")) {
            signingAddress = dAppAddress;
        } else if (action.equals("hep.proof.submit")) {
            signingAddress = proofWalletAddress;
        }

        // Passing this activity as listener routes the entered password to onPasswordComplete.
        new ConfirmTransactionPopup(context,
                walletAddress,
                AddressUtils.toNewId(signingAddress),
                totalPrice,
                orderNumber,
                gasSettings,
                this
        ).showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Sends totalPrice, converted to wei, to signingAddress with the same call data used for the
     * gas estimate. The transaction hash arrives in sendPay.
     */
    @Override
    public void onPasswordComplete(String password) {
        if (action != null && action.equals("hep.pay.order")) {
            viewModel.sendTransaction(new Wallet(walletAddress),
                    AddressUtils.formatAddress(signingAddress),
                    new BigInteger(AmountUtils.toWei(totalPrice)),
                    gasSettings,
                    password,
                    payCallData.toByteArray());

        }
    }

    //callback from send pay
    private void sendPay(String transactionHash) {
        // Reports the transaction with the user's newid, app id, order number and the uuid of
        // whichever pay request applies to the source.
        if (action != null && action.equals("hep.pay.order")) {
            HepPay hepPay;
            if (authSource == AuthSource.WEB) {
                hepPay = new HepPay(transactionHash,
                        profileInfo.newid,
                        appId,
                        orderNumber, newNetPay.uuid);
            } else {
                hepPay = new HepPay(transactionHash,
                        profileInfo.newid,
                        appId,
                        orderNumber, authPay.uuid);
            }

            viewModel.submitHepPay(hepPay);
        }
    }

    /**
     * WEB payments are confirmed to the dApp's pay callback, and the flow ends in onPaySuccess;
     * other sources return the response as a SIGNED_PAY extra.
     */
    private void onPayConfirmed(ConfirmPayResponse confirmPayResponse) {
        //callback to dapp or open dapp callback
        if (authSource == AuthSource.WEB) {
            viewModel.confirmPayment(dAppProfile.payOrderCallback, confirmPayResponse);
        } else {
            HashMap<String, Object> nativeResult = new HashMap<>();
            nativeResult.put("SIGNED_PAY", confirmPayResponse);
            finishWithResult(nativeResult);
        }

    }


    private void onProofConfirmed(ConfirmProofResponse confirmProofResponse) {

        // The action check limits this to proof requests; WEB goes to the proof callback, and
        // others return SIGNED_PROOF.
        if (action.equals("hep.proof.submit")) {
            //callback to dapp or open dapp callback
            if (authSource == AuthSource.WEB) {
                viewModel.confirmProof(dAppProfile.proofSubmitCallback, confirmProofResponse);
            } else {
                HashMap<String, Object> nativeResult = new HashMap<>();
                nativeResult.put("SIGNED_PROOF", confirmProofResponse);
                finishWithResult(nativeResult);
            }

        }
    }

    /**
     * Errors are returned with RESULT_OK, so callers must tell success from failure by the
     * ERROR_CODE extra.
     */
    private void finishWithError(int errorCode, String errorMessage) {
        showMessage(errorMessage);
        Intent intent = new Intent();
        intent.putExtra("ERROR_CODE", errorCode);
        intent.putExtra("ERROR_MESSAGE", errorMessage);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Each value is stored as a JSON string under its key, and ERROR_CODE is set to SUCCESS
     * alongside.
     */
    private void finishWithResult(HashMap<String, Object> resultHashMap) {
        Intent intent = new Intent();
        if (resultHashMap != null) {
            for (Map.Entry<String, Object> entry : resultHashMap.entrySet()) {
                LogUtils.d(entry.getKey(), gson.toJson(entry.getValue()));
                intent.putExtra(entry.getKey(), gson.toJson(entry.getValue()));
            }
        }

        intent.putExtra("ERROR_CODE", ErrorCode.SUCCESS);

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Continue opens the welcome screen and leaves this one open, while cancel ends the screen
     * with NO_WALLET.
     */
    private void showCreateNewIdDialog() {
        ArrayList<String> items = new ArrayList<>();
        items.add(getString(R.string.text_has_not_newid));
        SecurityInformationDialog confirmDialog = new SecurityInformationDialog();
        confirmDialog.setTitleResId(R.string.title_create_newid);
        confirmDialog.setIconResId(R.drawable.response_accent_button_bg);
        confirmDialog.setContinueEnabled(false);
        confirmDialog.setItems(items);
        confirmDialog.setContinueListener(() -> openWelcome());
        confirmDialog.setCancelListener(this::showNoWalletError);
        confirmDialog.show(getSupportFragmentManager());
    }

    private void openWelcome() {
        startActivity(new Intent(this, WelcomeActivity.class));
    }

    //user cancel create NewID, close auth
    private void showNoWalletError() {
        finishWithError(ErrorCode.NO_WALLET, getString(R.string.no_wallet));
    }



    /**
     * Also observes verify code errors, whose throwable is not read; continue starts profile
     * creation, and cancel ends the screen with NO_PROFILE.
     */
    private void showNoProfileDialog(Throwable throwable) {
        ArrayList<String> items = new ArrayList<>();
        items.add(getString(R.string.text_has_not_newid));
        SecurityInformationDialog confirmDialog = new SecurityInformationDialog();
        confirmDialog.setTitleResId(R.string.title_create_newid);
        confirmDialog.setIconResId(R.drawable.response_accent_button_bg);
        confirmDialog.setContinueEnabled(false);
        confirmDialog.setItems(items);
        confirmDialog.setContinueListener(this::openCreateProfile);
        confirmDialog.setCancelListener(this::showNoProfileError);
        confirmDialog.show(getSupportFragmentManager());
    }



    private void openCreateProfile() {
        CreateNewIdHelper createNewIdHelper = new CreateNewIdHelper();

        createNewIdHelper.start(this);
    }

    //user cancel create profile, close auth
    private void showNoProfileError() {
        finishWithError(ErrorCode.NO_PROFILE, getString(R.string.no_profile_error));
    }


}
