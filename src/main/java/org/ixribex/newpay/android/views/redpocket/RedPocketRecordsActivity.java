/*
 * Shows received and sent red pockets as two pager tabs. When its intent carries a pocket id and a
 * redeem flag, it also runs a redeem step in a popup. At startup it requests the wallet address;
 * once that arrives and redeeming is wanted, the pocket detail is loaded, and the first detail
 * opens the redeem popup. Confirming the popup sends a redeem request. A later detail arriving
 * while the popup is open dismisses it, which opens the pocket detail screen and resets the redeem
 * state. Tab headers and pager pages are kept in step in both directions.
 */
package org.ixribex.newpay.android.views.redpocket;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.request.RedeemParams;
import org.ixribex.newpay.android.data.entity.response.PocketDetail;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.utils.AddressUtils;
import org.ixribex.newpay.android.viewmodels.redpocket.RedPocketViewModel;
import org.ixribex.newpay.android.viewmodels.redpocket.RedPocketViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.widget.adapter.MainPagerAdapter;
import org.ixribex.newpay.android.widget.RedeemPopup;

public class RedPocketRecordsActivity extends BaseImplActivity<RedPocketViewModel> implements
		ViewPager.OnPageChangeListener {

	@BindView(R.id.receiveTextView)
	TextView receiveTextView;
	@BindView(R.id.receiveBottom)
	View receiveBottom;
	@BindView(R.id.sendTextView)
	TextView sendTextView;
	@BindView(R.id.sendBottom)
	View sendBottom;
	@BindView(R.id.viewPager)
	ViewPager viewPager;

	/**
	 * Final ints set from literals serve both as list indexes in initViews and as case labels in
	 * updateTabColors.
	 */
	private final int receivedTab = 0;
	private final int sendTab = 1;

	private int currentTab = receivedTab;

	/**
	 * Title and fragment pairs in page order; each entry's index must equal its tab constant.
	 */
	private List<Pair<String, Fragment>> tabs = new ArrayList<>();

	@Inject
	RedPocketViewModelFactory viewModelFactory;

	/**
	 * The redeem state comes from the intent extras and is cleared after a redeem is sent or the
	 * popup closes.
	 */
	private boolean needRedeem = false;
	private String pocketId;
	private String walletAddress;
	private RedeemPopup redeemDialog;

	@Override
	protected void initThemeColor() {
		this.themeColor = R.color.redPocketMainColor;
	}

	@Override
	protected void initViewModel() {
		viewModel = ViewModelProviders.of(this, viewModelFactory)
				.get(RedPocketViewModel.class);
		viewModel.getShareLink().observe(this, this::onWalletLoaded);
		viewModel.getDetail().observe(this, this::showRedeemDialog);
		viewModel.getError().observe(this, this::showError);

		viewModel.loadShareLink();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The send item is added only when no profile is held, and tapping it just shows a toast.
		if (ProfileHolder.getInstance().getProfile() == null) {
			getMenuInflater().inflate(R.menu.menu_red_pocket_send, menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_red_pocket_send:
				showToast(R.string.send_pocket_need_newid);
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void showError(Throwable throwable) {
		// hide keeps the popup object, so redeemDialog stays non-null and a later detail still
		// takes the dismiss branch.
		super.showError(throwable);
		if (this.redeemDialog != null) {
			redeemDialog.hide();
		}
	}

	private void onWalletLoaded(String walletAddress) {
		// The address is formatted first, and an empty result counts as having no wallet.
		this.walletAddress = AddressUtils.formatAddress(walletAddress);
		if (TextUtils.isEmpty(this.walletAddress)) {
			showToast(R.string.no_wallet);
		} else if (needRedeem && !TextUtils.isEmpty(pocketId)) {
			// The detail is loaded only when the redeem flag is set and a pocket id is present;
			// the returned detail reaches showRedeemDialog.
			viewModel.loadDetail(pocketId, 1, this.walletAddress, true);
		}
	}

	private void showRedeemDialog(PocketDetail detail) {

		// An open popup means this detail follows a redeem attempt: the dismiss listener is set
		// before dismissing, so clearRedeemState runs when it closes. Without a popup, a new one
		// opens only while needRedeem is set.
		if (this.redeemDialog != null) {
			redeemDialog.setOnDismissListener(this::clearRedeemState);
			redeemDialog.dismiss();
		} else if (needRedeem) {
			redeemDialog = new RedeemPopup();
			redeemDialog.setData(detail, pocketId);
			redeemDialog.setTopMargin(40);
			redeemDialog.setCancelable(false);
			// The confirm callback delivers two amount strings, which are passed on with this
			// detail.
			redeemDialog.setOnRedeemListener((amount1, amount2) -> redeemPocket(detail, amount1, amount2));
			redeemDialog.show(getSupportFragmentManager());
		}
	}

	private void clearRedeemState() {
		// Opens the detail screen for this pocket before the id is cleared, then resets all redeem
		// state so a later detail does not restart the flow.
		viewModel.openDetail(context, pocketId, 2);
		redeemDialog = null;
		needRedeem = false;
		pocketId = null;
	}

	private void redeemPocket(PocketDetail detail, String amount1, String amount2) {
		// The flag is cleared at submission, not on success; the popup stays open until a detail
		// arrives or an error hides it.
		needRedeem = false;
		// The recipient is the formatted wallet address, and the contract comes from the pocket
		// detail.
		RedeemParams redeemParams = new RedeemParams(
				amount1,
				amount2,
				AddressUtils.formatAddress(walletAddress),
				detail.contractAddress
		);
		viewModel.redeem(redeemParams);
	}

	@Override
	protected void injectDependencies() {
		AndroidInjection.inject(this);
	}

	@Override
	protected void readIntentExtras() {
		Intent intent = getIntent();

		// A missing id gives null and a missing flag gives false, either of which leaves redeeming
		// off.
		pocketId = intent.getStringExtra("EXTRA_POCKET_ID");
		needRedeem = intent.getBooleanExtra("EXTRA_IS_NEED_REDEEM", false);
	}

	@Override
	protected void initViews() {
		// The toolbar carries the send menu; the title stays in centerTitle.
		setSupportActionBar(findViewById(R.id.toolbar));
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		ReceivedFragment receivedFragment = new ReceivedFragment();
		SendFragment sendFragment = new SendFragment();

		tabs.add(receivedTab, new Pair<>(getString(R.string.received), receivedFragment));
		tabs.add(sendTab, new Pair<>(getString(R.string.have_send), sendFragment));
		viewPager.setAdapter(new MainPagerAdapter(getSupportFragmentManager(), tabs));
		viewPager.addOnPageChangeListener(this);
		// A limit of 2 keeps both tab fragments alive while switching tabs.
		viewPager.setOffscreenPageLimit(2);
	}

	@Override
	protected int getTitleRes() {
		return R.string.title_red_pocket_records;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_redpocket_records;
	}

	@OnClick({R.id.receiveTextView, R.id.sendTextView})
	public void onViewClicked(View view) {
		// Clicks set the tab and the pager directly; a page change also reaches onPageSelected,
		// which updates the colors again.
		switch (view.getId()) {
			case R.id.receiveTextView:
				currentTab = receivedTab;
				viewPager.setCurrentItem(receivedTab);
				updateTabColors();
				break;
			case R.id.sendTextView:
				currentTab = sendTab;
				updateTabColors();
				viewPager.setCurrentItem(sendTab);
				break;
		}
	}

	private void updateTabColors() {
		// Highlights the current tab in red and hides the other tab's underline; any other index
		// leaves the views unchanged.
		switch (currentTab) {
			case receivedTab:
				receiveTextView.setTextColor(getResources().getColor(R.color.red));
				receiveBottom.setVisibility(View.VISIBLE);
				sendTextView.setTextColor(getResources().getColor(R.color.mainColor));
				sendBottom.setVisibility(View.GONE);
				break;
			case sendTab:
				sendTextView.setTextColor(getResources().getColor(R.color.red));
				sendBottom.setVisibility(View.VISIBLE);
				receiveTextView.setTextColor(getResources().getColor(R.color.mainColor));
				receiveBottom.setVisibility(View.GONE);
				break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int i) {
		// Swipes set the tab from the page index, which matches the tab constants because of the
		// order used in initViews.
		currentTab = i;
		updateTabColors();
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}
}
