/*
 * A screen that lets another app ask for the user's profile or submit orders, authorized by a
 * signature from the user's wallet. readIntentExtras validates the request extras and asks the
 * view model for the calling app's registered profile. applyDAppProfile then checks package names
 * and the app's own signature before it enables the authorize button. onResume fetches the wallet
 * address, and that result loads the user's profile; the authorize button opens a password popup
 * whose completion requests a signature under a fresh session token. The signature reaches
 * onSigned, which returns the profile or pushes the orders, and results go back through
 * finishWithError or finishWithResult, both reporting RESULT_OK with the status in an ERROR_CODE
 * extra.
 */
package org.ixribex.newpay.android.views.authorize;

import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import dagger.android.AndroidInjection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.navigation.CreateNewIdHelper;
import org.ixribex.newpay.android.data.entity.common.DAppProfile;
import org.ixribex.newpay.android.data.entity.common.ErrorEnvelope;
import org.ixribex.newpay.android.data.entity.common.Order;
import org.ixribex.newpay.android.data.entity.common.SigMessage;
import org.ixribex.newpay.android.data.entity.hepnode.ErrorCode;
import org.ixribex.newpay.android.data.entity.request.PushOrderParams;
import org.ixribex.newpay.android.data.entity.response.BaseResponse;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.utils.AnalyticsUtils;
import org.ixribex.newpay.android.utils.KeyboardUtils;
import org.ixribex.newpay.android.utils.LogUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.utils.ToastUtils;
import org.ixribex.newpay.android.viewmodels.user.ProfileViewModel;
import org.ixribex.newpay.android.viewmodels.user.ProfileViewModelFactory;
import org.ixribex.newpay.android.views.account.WelcomeActivity;
import org.ixribex.newpay.android.views.base.BaseActivity;
import org.ixribex.newpay.android.views.widget.PasswordCompleteListener;
import org.ixribex.newpay.android.widget.AuthorizePopup;
import org.ixribex.newpay.android.widget.SecurityInformationDialog;
import org.web3j.crypto.ECDSASignature;
import org.web3j.crypto.Hash;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

/**
 * Implements PasswordCompleteListener; onPasswordComplete starts signing once the user has entered
 * a password.
 */
public class AuthorizeActivity extends BaseActivity implements PasswordCompleteListener {

	@Inject
	ProfileViewModelFactory userViewModelFactory;

	/**
	 * Obtained in onCreate through the injected factory; every load, signing and submission result
	 * reaches this screen through the LiveData observers registered there.
	 */
	private ProfileViewModel profileViewModel;

	@BindView(R.id.centerTitle)
	TextView centerTitle;
	@BindView(R.id.authorizeButton)
	Button authorizeButton;
	@BindView(R.id.cancelButton)
	Button cancelButton;

	private Unbinder unbinder;

	private String logTag = "AuthorizeActivity";

	//params
 	private String bundleSource;
 	/**
 	 * Only version 1 is accepted; a missing extra defaults to 1.
 	 */
 	private int protocolVersion;
 	/**
 	 * Either "REQUEST_PROFILE" or "PUSH_ORDER" selects the texts and what happens after signing;
 	 * any other value keeps the default texts and does nothing once signed, since neither switch
 	 * has a default branch.
 	 */
 	private String action;
 	/**
 	 * Parsed from the SIGNATURE JSON; its message, signR and signS are checked against the app's
 	 * registered key, and for PUSH_ORDER its message is the order list JSON.
 	 */
 	private SigMessage signMessage;
 	private String appId;

 	private  String content;
 	/**
 	 * Stays -1 when absent; only 1 makes returnProfileResult send the profile and signature back.
 	 */
 	private int scope = -1;

	@BindView(R.id.rootView)
	ConstraintLayout rootView;
	@BindView(R.id.appLogo)
	ImageView appLogoImageView;
	@BindView(R.id.appName)
	TextView appNameTextView;
	@BindView(R.id.authTitle)
	TextView authTitleTextView;
	@BindView(R.id.authContent)
	TextView authContentTextView;

	/**
	 * Non-null exactly while the dialog is shown, which is the guard showSigningProgress and
	 * hideSigningProgress use.
	 */
	private AlertDialog progressDialog;
	private AuthorizePopup authorizePopup;

	private Context context = this;

	//params for NewPay
	private String sessionToken; // session token generated for each signature request
	private String walletAddress;
	private Sign.SignatureData signatureData;
	private ProfileInfo profileInfo;
	/**
	 * The user's signature as hex r and s plus the session token; it is returned with the profile
	 * or sent inside PushOrderParams.
	 */
	private SigMessage authSignature;
	/**
	 * Set per action in applyDAppProfile and shown in the password popup.
	 */
	private String authDescription;
	private String pendingSessionId;

	/**
	 * HTML escaping is off so characters such as <, > and = pass through unchanged into the JSON
	 * put in result extras.
	 */
	Gson gson;
	private DAppProfile dAppProfile;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Injection runs before super.onCreate so userViewModelFactory is set when the view model
		// is created below.
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authorize);

		// Binding must follow setContentView because it looks views up in the inflated layout.
		unbinder = ButterKnife.bind(this);

		profileViewModel = ViewModelProviders.of(this, userViewModelFactory)
				.get(ProfileViewModel.class);
		this.setupToolbar();

		// Must be built before readIntentExtras, which parses the SIGNATURE extra with it.
		gson = new GsonBuilder()
				.disableHtmlEscaping()
				.create();

		//create subscriptions
		profileViewModel.getAccessKeyResult().observe(this, this::onWalletAddressChanged);
        profileViewModel.getSignatureData().observe(this, this::onSigned);
        profileViewModel.getProfileInfoResult().observe(this, this::setProfileInfo);
		profileViewModel.getVerifyCodeError().observe(this, this::onSignFailure);
		profileViewModel.getDappProfile().observe(this, this::applyDAppProfile);
		profileViewModel.getDappProfileError().observe(this, this::onProfileError);

		profileViewModel.getNewIdError().observe(this, this::onPasswordError);
		profileViewModel.progress().observe(this, this::setSigningProgress);
		profileViewModel.getErrorEnvelope().observe(this, this::handleErrorEnvelope);
		profileViewModel.getPushOrderResult().observe(this, this::handleResponse);
		profileViewModel.error().observe(this, this::handleException);

		profileViewModel.getAddressResult().observe(this, this::setPendingSessionId);

		// The button starts in the false state and is switched on only once applyDAppProfile has
		// passed all its checks.
		AnalyticsUtils.setButtonState(authorizeButton, false, R.string.verify_third_app);

		//get params
		this.readIntentExtras();

	}

	private void setPendingSessionId(String address) {
		this.pendingSessionId = address;
	}

	/**
	 * Any error on the view model's general error stream ends the request with UNKNOWN_ERROR;
	 * String.valueOf keeps the log call working when the message is null.
	 */
	private void handleException(Throwable throwable) {
		Log.e(logTag, String.valueOf(throwable.getMessage()));
		this.finishWithError(ErrorCode.UNKNOWN_ERROR, throwable.getMessage());
	}

	private void setSigningProgress(Boolean isProgress) {
		if (isProgress) {
			showSigningProgress();
		} else {
			hideSigningProgress();
		}
	}

	/**
	 * An errorCode of 1 counts as success and returns with only ERROR_CODE SUCCESS; any other code
	 * returns UNKNOWN_ERROR with the server's message.
	 */
	private void handleResponse(BaseResponse response) {
		if (response.errorCode == 1) {
			this.finishWithResult(null);
		} else {
			this.finishWithError(ErrorCode.UNKNOWN_ERROR, response.errorMessage);
		}
	}

	/**
	 * Required extras are checked in a fixed order and the first failure ends the request, so a
	 * request missing both ACTION and APPID reports NO_ACTION. CONTENT and SCOPE are optional, and
	 * the profile request at the end continues in applyDAppProfile.
	 */
	private void readIntentExtras() {
		Intent intent = this.getIntent();

		this.bundleSource = intent.getStringExtra("BUNDLE_SOURCE");
		if (TextUtils.isEmpty(this.bundleSource)) {
			this.finishWithError(ErrorCode.NO_BUNDLE_SOURCE, null);
			return;
		}
		this.protocolVersion = intent.getIntExtra(
				"PROTOCOL_VERSION", 1);
		if (this.protocolVersion != 1) {
			// Any value other than 1, higher or lower, reports PROTOCOL_VERSION_LOW.
			this.finishWithError(ErrorCode.PROTOCOL_VERSION_LOW, null);
			return;
		}
		this.action = intent.getStringExtra("ACTION");
		if (TextUtils.isEmpty(this.action)) {
			this.finishWithError(ErrorCode.NO_ACTION, null);
			return;
		}
		String signatureJson = intent.getStringExtra("SIGNATURE");
		if (TextUtils.isEmpty(signatureJson)) {
			this.finishWithError(ErrorCode.SIGNATURE_ERROR, null);
			return;
		}
		this.appId = intent.getStringExtra("APPID");
		if (TextUtils.isEmpty(this.appId)) {
			this.finishWithError(ErrorCode.APPID_ERROR, null);
			return;
		}

		this.signMessage = gson.fromJson(signatureJson, SigMessage.class);

		//get content
		this.content = intent.getStringExtra("CONTENT");
		this.scope = intent.getIntExtra("SCOPE", -1);

		profileViewModel.loadDappProfile(this.appId);
	}

	/**
	 * A null profile means the app id is unknown. Otherwise BUNDLE_SOURCE and getCallingPackage
	 * must both equal the registered package; getCallingPackage is null when this screen was not
	 * started for a result, which also fails. Only after the signature check passes are the logo,
	 * name and texts filled in and the button enabled.
	 */
	private void applyDAppProfile(DAppProfile dAppProfile) {
		this.dAppProfile = dAppProfile;
		if (null == this.dAppProfile) {
			this.finishWithError(ErrorCode.APPID_ERROR, null);
			return;
		}
		String callingPackage = this.getCallingPackage();
		if (!this.bundleSource.equals(this.dAppProfile.packageName)
				|| null == callingPackage
				|| !callingPackage.equals(this.dAppProfile.packageName)) {
			this.finishWithError(ErrorCode.APPID_ERROR, null);
			return;
		}
		if (!this.verifyThirdPartySignature()) {
			this.finishWithError(ErrorCode.SIGNATURE_ERROR, null);
			return;
		}
		Picasso.get().load(this.dAppProfile.appIcon).into(this.appLogoImageView);
		this.appNameTextView.setText(this.dAppProfile.appName);
		String btnText = this.getString(R.string.authorize);

		switch (this.action) {
			case "REQUEST_PROFILE":
				this.authTitleTextView.setText(R.string.text_auth_title_login);
				this.authContentTextView.setText(R.string.text_auth_content_login);
				this.authDescription = this.getString(R.string.text_auth_content_login);
				btnText = this.getString(R.string.confirm);
				break;
			case "PUSH_ORDER":
				this.authTitleTextView.setText(R.string.text_auth_title_place_order);
				// Orders have no content line, so that view is hidden.
				this.authContentTextView.setVisibility(View.GONE);
				this.authDescription = this.getString(R.string.text_auth_place_order);
				btnText = this.getString(R.string.confirm);
				break;
		}

		AnalyticsUtils.setButtonState(this.authorizeButton, true, btnText);
	}

	private void setProfileInfo(ProfileInfo profileInfo) {
		this.profileInfo = profileInfo;
	}

	/**
	 * The signed message must be a JSON array of orders, and every order's buyerNewid must equal
	 * the user's newid. The loop sets orderCheck to true after each matching order and stops at
	 * the first mismatch, so orders [mine, someone else's] end with false and NEWID_ERROR. A null
	 * or empty list gives NO_ORDER_INFO.
	 */
	private void submitPushOrder() {
		if (TextUtils.isEmpty(this.signMessage.message)) {
			this.finishWithError(ErrorCode.NO_ORDER_INFO, null);
		}
		// The TypeToken keeps the generic type so Gson builds Order objects rather than plain
		// maps.
		Type OrderType = new TypeToken<ArrayList<Order>>(){}.getType();
		final ArrayList<Order> orderList = gson.fromJson(this.signMessage.message, OrderType);
		if (null != orderList && orderList.size() > 0) {
			// every order must belong to the current user
			boolean orderCheck = false;
			for (Order order : orderList) {
				if (null == order.buyerNewid || !order.buyerNewid.equals(this.profileInfo.newid)) {
					orderCheck = false;
					break;
				}
				orderCheck = true;
			}
			if (orderCheck) {
				// The server result arrives in handleResponse.
				PushOrderParams pushOrderParams = new PushOrderParams(
						this.profileInfo.newid,
						this.appId,
						this.authSignature,
						this.signMessage);

				Log.e(logTag, pushOrderParams.toString());
				this.profileViewModel.pushOrder(pushOrderParams);
			} else {
				this.finishWithError(ErrorCode.NEWID_ERROR, null);
			}
		} else {
			this.finishWithError(ErrorCode.NO_ORDER_INFO, null);
		}
	}

	/**
	 * With scope 1 the profile and authSignature are each sent as JSON strings under "profile" and
	 * "signature" along with ERROR_CODE SUCCESS; otherwise the result is RESULT_OK with an empty
	 * intent and no ERROR_CODE.
	 */
	private void returnProfileResult() {
		Intent returnIntent = new Intent();
		if (this.scope == 1) {
			final HashMap<String, Object> params = new HashMap<>();
			params.put("profile", this.profileInfo);
			params.put("signature", this.authSignature);

			this.finishWithResult(params);
			return;
		}
		this.setResult(Activity.RESULT_OK, returnIntent);
		this.finish();
	}

	/**
	 * Only the progress dialog is hidden; the password popup stays open.
	 */
	private void onSignFailure(Throwable throwable) {
		this.hideSigningProgress();
	}

	/**
	 * Shown when authorize is pressed while no profile info is loaded; continuing starts the
	 * new-id flow.
	 */
	private void showCreateNewIdDialog () {
		final ArrayList<String> list = new ArrayList<>();
		list.add(getString(R.string.text_has_not_newid));
		SecurityInformationDialog investmentDialog = new SecurityInformationDialog();
		investmentDialog.setTitleResId(R.string.title_create_newid);
		investmentDialog.setContinueEnabled(false);
		investmentDialog.setItems(list);
		investmentDialog.setContinueListener(() -> {
			createNewId();
		});
		investmentDialog.show(getSupportFragmentManager());
	}

	/**
	 * The caller's request ends with NO_PROFILE at once, so it must ask again after an id exists.
	 */
	private void createNewId() {
		new CreateNewIdHelper().start(this);
		this.finishWithError(ErrorCode.NO_PROFILE, null);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so returning from another screen reloads the address and then the
		// profile.
		profileViewModel.fetchAccessKey();
	}

	/**
	 * The popup and dialog are closed first; the signature keeps only r and s in hex, with the
	 * session token of this request as the third field.
	 */
	private void onSigned(Sign.SignatureData signatureData) {
		this.resetSigningUi();

		this.signatureData = signatureData;
		this.authSignature = new SigMessage(
				Numeric.toHexString(this.signatureData.getR()),
				Numeric.toHexString(this.signatureData.getS()),
				this.sessionToken);

		switch (this.action) {
			case "REQUEST_PROFILE":
				this.returnProfileResult();
				break;
			case "PUSH_ORDER":
				this.submitPushOrder();
				break;
		}
	}

	/**
	 * A null address means there is no wallet: the welcome screen is opened and the request ends
	 * with NO_WALLET. Otherwise the profile result later fills profileInfo through setProfileInfo.
	 */
	private void onWalletAddressChanged(String address) {
		if (null == address) {
			this.startActivity(new Intent(this, WelcomeActivity.class));
			this.finishWithError(ErrorCode.NO_WALLET, null);
			return;
		}
		this.walletAddress = address;
		profileViewModel.loadAddress(this.walletAddress);

		profileViewModel.loadProfileInfo(address);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		unbinder.unbind();
		profileViewModel.onCleared();
	}

	/**
	 * Without profile info the create-id dialog is offered instead of the password popup.
	 * dAppProfile is set here, since the button is enabled only after applyDAppProfile has stored
	 * and checked it.
	 */
	@OnClick({R.id.authorizeButton, R.id.cancelButton})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.authorizeButton:
				if (null == this.profileInfo) {
					showCreateNewIdDialog();
					return;
				}

				authorizePopup = new AuthorizePopup(this, this, dAppProfile.appIcon, dAppProfile.appName, authDescription);
				authorizePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				authorizePopup.setOnDismissListener(
						this::onAuthPopupDismissed
				);
				break;
			case R.id.cancelButton:
				// return cancel message
				this.finishWithError(ErrorCode.CANCEL, null);
				break;
			default:
				break;
		}
	}

	private void onAuthPopupDismissed() {
		// Hides the soft keyboard the popup's password entry may have left open.
		KeyboardUtils.hideKeyboard(authorizePopup.getContentView());
	}

	@Override
	public void onPasswordComplete(String password) {
		//do sign
		this.showSigningProgress();

		// A new random token per attempt is stored so onSigned can put it into authSignature; a
		// wrong password arrives in onPasswordError, a signature in onSigned.
		this.sessionToken = ResourceUtils.randomString();
		profileViewModel.requestSignature(this.walletAddress, this.sessionToken, password);
	}

	private void resetSigningUi() {
		this.hideSigningProgress();
		if (null != this.authorizePopup) {
			this.authorizePopup.dismiss();
			this.authorizePopup = null;
		}
	}

	// recovers the signer's public key for each recovery id and compares it with the registered key
	private boolean verifyThirdPartySignature() {
		// The prefix is stripped because the recovered key is formatted by toHexStringNoPrefix,
		// and the two are compared as exact strings.
		String pubKey = Numeric.cleanHexPrefix(this.dAppProfile.appPublicKey);
		try {
			// recoverFromSignature is reached by reflection with setAccessible, so it can be
			// called whatever its declared access; a missing class or method lands in the catch
			// and yields false.
			Class<?> signClass = Class.forName("org.web3j.crypto.Sign");
			Method method = signClass.getDeclaredMethod("recoverFromSignature", int.class, ECDSASignature.class, byte[].class);
			method.setAccessible(true);
			// The message carries no recovery id, so all four ids 0 to 3 are tried against the
			// Keccak-256 hash of the message bytes; the first recovered key equal to the
			// registered key accepts the signature.
			for (int i = 0; i < 4; i++) {
				BigInteger ret = (BigInteger) method.invoke(null, i, new ECDSASignature(
						Numeric.toBigInt(this.signMessage.signR),
						Numeric.toBigInt(this.signMessage.signS)
				).toCanonicalised(), Hash.sha3(this.signMessage.message.getBytes()));
				if (null != ret) {
					String recoverPubKey = Numeric.toHexStringNoPrefix(ret);
					LogUtils.d(logTag, "verifyThirdSig: " + recoverPubKey);
					LogUtils.d(logTag, "verifyThirdSig current : " + pubKey);
					if (recoverPubKey.equals(pubKey)) {
						return true;
					}
				}
			}
		} catch (ClassNotFoundException | InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
			// Reflection failures are only logged, and the method returns false, which
			// applyDAppProfile reports as SIGNATURE_ERROR.
			e.printStackTrace();
		}

		return false;
	}

	private void showSigningProgress() {
		// Repeated progress signals do not stack dialogs; the dialog cannot be cancelled by the
		// user.
		if (null != this.progressDialog) {
			return;
		}
		this.progressDialog = new AlertDialog.Builder(this)
				.setTitle(this.getString(R.string.sign_message))
				.setView(new ProgressBar(this))
				.setCancelable(false)
				.create();
		this.progressDialog.show();
	}

	private void hideSigningProgress() {
		if (null != this.progressDialog) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}


	private void onProfileError(Throwable throwable) {
		// Failing to load the app's profile ends the request with the error's message.
		this.finishWithError(ErrorCode.UNKNOWN_ERROR, throwable.getMessage());
	}

	private void handleErrorEnvelope(ErrorEnvelope errorEnvelope) {
		this.finishWithError(ErrorCode.UNKNOWN_ERROR, errorEnvelope.message);
	}

	// --------------------------------- finish with events --------------------------//
	private void onPasswordError(Throwable throwable) {
		// A wrong password shows a toast and closes the popup, so the user must press authorize
		// again.
		ToastUtils.showShortToast(this, ResourceUtils.getString(R.string.password_error));
		this.resetSigningUi();
	}

	/**
	 * Errors also use RESULT_OK; the caller reads the outcome from ERROR_CODE, and ERROR_MESSAGE
	 * may be null.
	 */
	private void finishWithError(int errorCode, String errorMessage) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("ERROR_CODE", errorCode);
		returnIntent.putExtra("ERROR_MESSAGE", errorMessage);

		this.setResult(Activity.RESULT_OK, returnIntent);
		this.finish();
	}

	/**
	 * Each value is serialized to a JSON string extra under its key; with null params, as after a
	 * pushed order, only ERROR_CODE SUCCESS is set.
	 */
	private void finishWithResult(HashMap<String, Object> params) {
		Intent returnIntent = new Intent();
		if (null != params) {
			for(Map.Entry<String, Object> entry : params.entrySet()) {
				returnIntent.putExtra(entry.getKey(), this.gson.toJson(entry.getValue()));
			}
		}
		returnIntent.putExtra("ERROR_CODE", ErrorCode.SUCCESS);
		this.setResult(Activity.RESULT_OK, returnIntent);
		this.finish();
	}


}
