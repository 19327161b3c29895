/*
 * Shows the invite screen: it observes a HomeModel for wallets, the profile and global reward
 * figures, and lets the user share or copy an invite code. On start it asks the model for wallets
 * and global figures. When wallets arrive, the first one is selected in the model. The profile
 * observer then fills the invite code view and keeps the profile for sharing. Clicking the code
 * copies the shown text to the clipboard, while the share button builds share text from the stored
 * profile's code.
 */
package org.ixribex.newpay.android.views.incentive;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.entity.response.GlobalNewForce;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.viewmodels.HomeModel;
import org.ixribex.newpay.android.viewmodels.HomeModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

public class InviteActivity extends BaseImplActivity<HomeModel> {

    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.inviteCodeTextView)
    TextView inviteCodeTextView;
    @BindView(R.id.shareButton)
    Button shareButton;

    /**
     * Filled by the AndroidInjection call in injectDependencies and handed to ViewModelProviders in
     * initViewModel.
     */
    @Inject
    HomeModelFactory viewModelFactory;


    private Wallet wallet;
    /**
     * Holds the last profile the model delivered; while it is still null, a share click passes a
     * null code.
     */
    private ProfileInfo profileInfo;


    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected int getTitleRes() {
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeModel.class);
        // Each LiveData stream is tied to this activity's lifecycle, so its callbacks stop once
        // the activity is destroyed.
        viewModel.getWallets().observe(this, this::updateWallet);
        viewModel.getProfile().observe(this, this::showProfile);
        viewModel.getGlobalForce().observe(this, this::showInviteReward);

        viewModel.getError().observe(this, this::onError);
        viewModel.getLoading().observe(this, this::showLoading);
    }

    private void showInviteReward(GlobalNewForce globalNewForce) {
        // The format string takes one argument, the inviteRewardNF value from the global figures.
        content.setText(String.format(getString(R.string.text_invite_reward_detail), globalNewForce.inviteRewardNF));
    }

    private void updateWallet(Wallet[] wallets) {
        // A null or empty array is ignored and keeps any earlier wallet; otherwise only the first
        // wallet is used.
        if (wallets != null && wallets.length > 0) {
            wallet = wallets[0];
            // Hands the chosen wallet back to the model; nothing else in this class reads the
            // wallet field.
            viewModel.loadProfile(wallet);
        }
    }

    private void showProfile(ProfileInfo info) {
        this.profileInfo = info;

        // The code view becomes visible only once a profile has arrived.
        inviteCodeTextView.setVisibility(View.VISIBLE);
        inviteCodeTextView.setText(info.inviteCode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        viewModel.loadWallets();
        viewModel.loadGlobalForce(false);
    }

    @OnClick({R.id.shareButton, R.id.inviteCodeTextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.shareButton:
                // Covers a click made before any profile arrives, in which case ResourceUtils gets
                // a null code.
                String inviteCode = profileInfo == null ? null : profileInfo.inviteCode;
                viewModel.shareText(context, ResourceUtils.getInviteShareText(inviteCode));
                break;
            case R.id.inviteCodeTextView:
                copyInviteCode();
                break;
        }
    }

    private void copyInviteCode() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
        // Copies whatever the view currently shows, trimmed, rather than reading profileInfo's
        // code.
        String text = inviteCodeTextView.getText().toString().trim();
        ClipData clip = ClipData.newPlainText("inviteCode", text);
        // getSystemService may return null; the toast is shown even when nothing was copied.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(this, getString(R.string.copy_to_clipboard), Toast.LENGTH_SHORT).show();
    }
}
