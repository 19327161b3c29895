/*
 * Collects a red pocket's total amount, number of shares, comment, optional pocket code and
 * distribution mode, checks them against limits loaded by the view model, and submits the payment.
 * On start it observes several LiveData values and requests the pocket conditions and the wallet
 * address. The address triggers a further request, and its result is shown as the available
 * balance. The prepare button runs a storage permission request, then input reading, validation
 * and a confirmation popup. Once the payment password is entered, onPasswordComplete hands
 * everything to the view model, and the returned pocket id becomes a share link posted on EventBus
 * before the share screen opens.
 */
package org.ixribex.newpay.android.views.redpocket;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.android.AndroidInjection;

import java.math.BigInteger;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.common.GasSettings;
import org.ixribex.newpay.android.data.entity.common.SharePocketData;
import org.ixribex.newpay.android.data.entity.request.GiveParams;
import org.ixribex.newpay.android.data.entity.response.PocketID;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.entity.response.RedPocketCondition;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.utils.contracts.GasConfig;
import org.ixribex.newpay.android.viewmodels.redpocket.RedPocketViewModel;
import org.ixribex.newpay.android.viewmodels.redpocket.RedPocketViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.widget.AmountTextWatcher;
import org.ixribex.newpay.android.views.widget.PasswordCompleteListener;
import org.ixribex.newpay.android.widget.ConfirmTransactionPopup;

public class RedPocketActivity extends BaseImplActivity<RedPocketViewModel> implements
		PasswordCompleteListener {

	@BindView(R.id.rootView)
	ConstraintLayout rootView;
	@BindView(R.id.iconFlagImageView)
	ImageView iconFlagImageView;
	@BindView(R.id.newTextView)
	TextView newTextView;

	@BindView(R.id.inputAmountLayout)
	ConstraintLayout inputAmountLayout;
	@BindView(R.id.unitPocketTextView)
	TextView unitPocketTextView;

	@BindView(R.id.inputCountLayout)
	ConstraintLayout inputCountLayout;
	@BindView(R.id.commentEditText)
	EditText commentEditText;

	@BindView(R.id.inputCommentLayout)
	ConstraintLayout inputCommentLayout;
	@BindView(R.id.pocketPasswordEditText)
	EditText pocketPasswordEditText;

	@BindView(R.id.inputPasswordLayout)
	ConstraintLayout inputPasswordLayout;
	@BindView(R.id.amountTextView)
	TextView amountTextView;
	@BindView(R.id.feeTextView)
	TextView feeTextView;
	@BindView(R.id.prepareButton)
	Button prepareButton;
	@BindView(R.id.ruleTextView)
	TextView ruleTextView;
	@BindView(R.id.withdrawTipTextView)
	TextView withdrawTipTextView;

	@BindView(R.id.amountEditText)
	EditText amountEditText;
	@BindView(R.id.redPackageCountEditText)
	EditText redPackageCountEditText;

	@BindView(R.id.randomTextView)
	TextView randomTextView;
	@BindView(R.id.randomBottom)
	View randomBottom;

	@BindView(R.id.averageTextView)
	TextView averageTextView;
	@BindView(R.id.averageBottom)
	View averageBottom;

	/**
	 * Both are final ints set from literals, so they count as constants and can serve as case
	 * labels in updateModeView; making them non-final would break that switch.
	 */
	private final int modeRandom = 0;
	private final int modeAverage = 1;

	@BindView(R.id.balanceTextView)
	TextView balanceTextView;

	/**
	 * A snapshot of the form taken by readInputs; validateInputs, onPasswordComplete and
	 * sharePocket read these fields rather than the views, so readInputs must run before each
	 * validation.
	 */
	private String amount;
	private String packageCount;
	private String comment;
	/**
	 * The optional pocket code, not the payment password, which arrives separately in
	 * onPasswordComplete and is kept in paymentPassword.
	 */
	private String password;

	private int pocketType = 1; // 1: no pocket password, 2: with pocket password
	private int distributionMode = 1;  // 0:random, 1:average

	/**
	 * The raw amount plus the condition fee, computed in validateInputs and later passed in
	 * GiveParams; totalCostText is its formatted form for the confirmation popup.
	 */
	private BigInteger totalCost;
	private String totalCostText;

	private String paymentPassword;

	private GiveParams giveParams;

	private String seed;

	private String walletAddress;

	/**
	 * The balance string from the view model, converted back to a raw value when checking that the
	 * payment and gas can be covered; it stays null until showBalance runs.
	 */
	private String balance;

	/**
	 * Holds the limits, fee, rule link and contract address loaded by the view model; every
	 * validation step and the payment popup dereference it.
	 */
	private RedPocketCondition condition;

	private RxPermissions rxPermissions;

	private ProfileInfo profileInfo;

	@Inject
	RedPocketViewModelFactory viewModelFactory;

	@Override
	protected void initThemeColor() {
		this.themeColor = R.color.redPocketMainColor;
	}

	@Override
	protected void initViewModel() {
		// The profile is read only once, here; showCondition, showPaymentDialog and sharePocket
		// use this copy.
		profileInfo = ProfileHolder.getInstance().getProfile();
		viewModel = ViewModelProviders.of(this, viewModelFactory)
				.get(RedPocketViewModel.class);
		viewModel.getCondition().observe(this, this::showCondition);
		viewModel.getPocketId().observe(this, this::sharePocket);
		viewModel.getLoading().observe(this, this::showLoading);
		viewModel.getError().observe(this, this::showError);
		// The pocket URL value is treated as the balance, and the share link value as the wallet
		// address. loadBalance uses that address to request the pocket URL, so the balance appears
		// only after both loads have finished in turn.
		viewModel.getPocketUrl().observe(this, this::showBalance);
		viewModel.getShareLink().observe(this, this::loadBalance);

		viewModel.loadCondition();
		viewModel.loadShareLink();

		// Created once and reused for every prepare click in requestWritePermission.
		rxPermissions = new RxPermissions(this);
	}

	/**
	 * Stores the address and chains the next request, whose result reaches showBalance.
	 */
	private void loadBalance(String walletAddress) {
		this.walletAddress = walletAddress;
		viewModel.loadPocketUrl(walletAddress);
	}

	private void sharePocket(PocketID pocketId) {
		// The share URL is the configured base followed by the returned pocket id; the comment,
		// distribution mode and pocket code come from the fields captured at submission.
		String url = AppConfig.POCKET_SHARE_URL + pocketId.pocketId;
		SharePocketData data = new SharePocketData(
				profileInfo.avatarPath, profileInfo.name, distributionMode, comment, url, password
		);
		// The share data travels through EventBus under code 12, while the call that opens the
		// share screen receives only the context; it is sticky, as the screen subscribes after it
		// starts.
		EventBus.getDefault().postSticky(new EventMessage<SharePocketData>(12, data));
		viewModel.openSharePocket(context);
	}

	private void showBalance(String balance) {
		this.balance = balance;
		// formatBalance turns the raw string into display form inside the localized placeholder
		// text.
		balanceTextView.setText(String.format(getString(R.string.placeholder_available_balance), AmountUtils.formatAmount(balance)));
	}

	private void showCondition(RedPocketCondition redPocketCondition) {
		this.condition = redPocketCondition;

		// The button is enabled only when both the profile and the condition exist, since
		// validateInputs and showPaymentDialog dereference both.
		if (profileInfo != null && condition != null) {
			prepareButton.setEnabled(true);
		} else {
			prepareButton.setEnabled(false);
		}

		feeTextView.setText(String.format("%s %s %s", getString(R.string.text_fee), AmountUtils.formatAmount(new BigInteger(redPocketCondition.fee)),
				"NEW"));
	}

	@Override
	protected void initViews() {
		// The toolbar carries the records menu; the title stays in centerTitle.
		setSupportActionBar(findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		AmountTextWatcher amountTextWatcher = new AmountTextWatcher(amountEditText);
		amountTextWatcher.setUnitView(amountTextView, "NEW");
		amountEditText.addTextChangedListener(amountTextWatcher);
	}

	@Override
	protected void injectDependencies() {
		AndroidInjection.inject(this);
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_red_pocket;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_red_pocket;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_red_pocket_record, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the records item is handled here; every item still falls through to the base class.
		if (item.getItemId() == R.id.action_red_pocket_records) {
			viewModel.openRecords(context);
		}
		return super.onOptionsItemSelected(item);
	}

	@OnClick({R.id.randomTextView, R.id.averageTextView, R.id.prepareButton, R.id.ruleTextView})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.randomTextView:
				// Only the mode value and its highlight change here; the mode is read again when
				// building GiveParams and when sharing.
				distributionMode = modeRandom;
				updateModeView();
				break;
			case R.id.averageTextView:
				distributionMode = modeAverage;
				updateModeView();
				break;
			case R.id.prepareButton:
				// Submission starts with the storage permission request; inputs are read and
				// validated only after it is granted.
				requestWritePermission();
				break;
			case R.id.ruleTextView:
				// Uses the rule link from the last loaded condition.
				if (condition != null) {
					viewModel.openRules(context, condition.ruleUrl);
				}
				break;
		}
	}

	/**
	 * Each click issues a new request, and the result callback runs the rest of the submission.
	 */
	private void requestWritePermission() {
		rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(this::onPermissionResult);
	}

	private void onPermissionResult(Boolean isGranted) throws Exception {
		// On grant the form is snapshotted and validated, and the popup opens only if every check
		// passes; on denial no input is read.
		if (isGranted) {
			readInputs();
			if (validateInputs()) {
				showPaymentDialog();
			}
		} else {
			showToast(R.string.write_external_permission_denied);
		}
	}

	private void readInputs() {
		// Commas are stripped so the amount can be converted to a raw value; all four inputs are
		// trimmed.
		amount = amountEditText.getText().toString().trim().replace(",", "");
		packageCount = redPackageCountEditText.getText().toString().trim();
		comment = commentEditText.getText().toString().trim();
		password = pocketPasswordEditText.getText().toString().trim();
	}

	/**
	 * Returns true only if every check passes, stopping with a toast at the first failure. As a
	 * side effect it sets pocketType, totalCost and totalCostText, which the popup and
	 * onPasswordComplete rely on, and it needs condition and balance already loaded.
	 */
	private boolean validateInputs() {
		if (TextUtils.isEmpty(amount)) {
			showToast(R.string.not_null_amount);
			return false;
		}

		if (TextUtils.isEmpty(packageCount)) {
			showToast(R.string.not_null_pocket_count);
			return false;
		}

		// The total must cover the minimum per share. For example, a minAmount of 10 raw units
		// with 3 shares needs at least 30 raw units, so 25 is rejected; packageCount must also
		// parse as an integer here.
		if (new BigInteger(AmountUtils.toWei(amount)).compareTo(new BigInteger(condition.minAmount).multiply(new BigInteger(packageCount))) < 0) {
			showMessage(String.format(getString(R.string.min_pocket_amount), AmountUtils.formatAmount(new BigInteger(condition.minAmount))));
			return false;
		}

		// The total may not exceed maxAmount per share times the count: with maxAmount 100 and 3
		// shares, 301 raw units is rejected and 300 passes.
		if (new BigInteger(AmountUtils.toWei(amount)).compareTo(new BigInteger(condition.maxAmount).multiply(new BigInteger(packageCount))) > 0) {
			showMessage(String.format(getString(R.string.max_pocket_amount), AmountUtils.formatAmount(new BigInteger(condition.maxAmount))));
			return false;
		}

		// The count itself is capped by maxCopies, compared as integers, so a count equal to the
		// cap passes.
		if (Integer.valueOf(packageCount).compareTo(Integer.valueOf(condition.maxCopies)) > 0) {
			showMessage(String.format(getString(R.string.text_max_copies), condition.maxCopies));
			return false;
		}

		// An empty pocket code is allowed; a non-empty one needs at least six characters after
		// trimming.
		if (!TextUtils.isEmpty(password) && password.length() < 6) {
			showMessage(String.format(getString(R.string.pocket_rule_placeholder), getString(R.string.pocket_code_rule)));
			return false;
		}

		// The pocket type follows from the code: 1 without a code and 2 with one.
		pocketType = TextUtils.isEmpty(password) ? 1 : 2;

		// totalCost is the raw amount plus the fee, and the balance must also cover the gas limit
		// times the gas price. With an amount of 100, a fee of 5, a limit of 10 and a price of 2,
		// the balance needs at least 125 raw units.
		totalCost = new BigInteger(AmountUtils.toWei(amount)).add(new BigInteger(condition.fee));
		if (balance == null || new BigInteger(AmountUtils.toWei(balance)).compareTo(totalCost.add(GasConfig.GAS_LIMIT.multiply(GasConfig.GAS_PRICE))) < 0) {
			showToast(R.string.insufficient_balance);
			return false;
		}

		// Formatted only after every check has passed, for display in the confirmation popup.
		totalCostText = AmountUtils.formatAmount(totalCost);

		return true;
	}

	private void showPaymentDialog() {
		// The popup shows the payer address, the contract address from the condition, the total
		// and the fixed gas settings, and reports the entered password back through
		// onPasswordComplete.
		ConfirmTransactionPopup pop = new ConfirmTransactionPopup(this,
				profileInfo.address,
				condition.contractAddress,
				totalCostText,
				new GasSettings(GasConfig.GAS_PRICE, GasConfig.GAS_LIMIT), this);
		pop.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onPasswordComplete(String password) {
		this.paymentPassword = password;
		// GiveParams takes the count as an integer, the current timestamp and totalCost, so
		// validateInputs must have run for this submission.
		giveParams = new GiveParams(
				TextUtils.isEmpty(comment) ? "" : comment,
				Integer.valueOf(packageCount),
				distributionMode,
				ResourceUtils.getTimestamp(),
				totalCost
		);
		// A fresh seed is generated on every submission and passed along with all the form values.
		seed = ResourceUtils.randomString();
		viewModel.giveRedPocket(condition, profileInfo, seed, paymentPassword, giveParams, comment, packageCount, pocketType, distributionMode, amount, this.password);
	}

	private void updateModeView() {
		// Highlights the selected mode, hides the other mode's underline and swaps the flag icon;
		// any other value leaves the views unchanged.
		switch (distributionMode) {
			case modeRandom:
				randomTextView.setTextColor(getResources().getColor(R.color.redPocketMainColor));
				randomBottom.setVisibility(View.VISIBLE);
				averageTextView.setTextColor(getResources().getColor(R.color.mainColor));
				averageBottom.setVisibility(View.GONE);
				iconFlagImageView.setImageResource(R.mipmap.icon_random);
				break;
			case modeAverage:
				averageTextView.setTextColor(getResources().getColor(R.color.redPocketMainColor));
				averageBottom.setVisibility(View.VISIBLE);
				randomTextView.setTextColor(getResources().getColor(R.color.mainColor));
				randomBottom.setVisibility(View.GONE);
				iconFlagImageView.setImageResource(R.mipmap.icon_average);
				break;
		}
	}
}
