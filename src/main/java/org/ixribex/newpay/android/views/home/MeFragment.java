package org.ixribex.newpay.android.views.home;

import android.arch.lifecycle.ViewModelProviders;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.viewmodels.MeFragmentViewModel;
import org.ixribex.newpay.android.viewmodels.MeFragmentViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseMvvmFragment;
import org.ixribex.newpay.android.widget.CircleImageView;

/**
 * The me tab: the NewID profile at the top, then the rows for wallets, notifications, votes,
 * mining, backup, contacts, sharing and community nodes, and the settings button. It refreshes
 * whenever it comes back and when the home screen switches to it (event type 4).
 */
public class MeFragment extends BaseMvvmFragment<MeFragmentViewModel> {

    @BindView(R.id.centerTitle)
    TextView centerTitle;
    @BindView(R.id.settingImageView)
    ImageView settingImageView;
    @BindView(R.id.avatarImageView)
    CircleImageView avatarImageView;
    @BindView(R.id.nickTextView)
    TextView nickTextView;
    @BindView(R.id.registerTextView)
    TextView registerTextView;
    @BindView(R.id.newIdTextView)
    TextView newIdTextView;
    @BindView(R.id.meTitleLayout)
    ConstraintLayout meTitleLayout;
    @BindView(R.id.backupDivide)
    View backupDivide;
    @BindView(R.id.walletLinearLayout)
    LinearLayout walletLinearLayout;
    @BindView(R.id.notificationImageView)
    ImageView notificationImageView;
    @BindView(R.id.notificationLayout)
    ConstraintLayout notificationLayout;
    @BindView(R.id.voteLinearLayout)
    LinearLayout voteLinearLayout;
    @BindView(R.id.miningLinearLayout)
    LinearLayout miningLinearLayout;
    @BindView(R.id.backupLinearLayout)
    LinearLayout backupLinearLayout;
    @BindView(R.id.friendLinearLayout)
    LinearLayout friendLinearLayout;
    @BindView(R.id.shareLinearLayout)
    LinearLayout shareLinearLayout;
    @BindView(R.id.communityNodeLinearLayout)
    LinearLayout communityNodeLinearLayout;
    @BindView(R.id.rootView)
    LinearLayout rootView;

    // The factory, under the name its injector sets (it hides the base's field); the view model
    // it makes is meViewModel, which the base also holds to clear it.
    @Inject
    MeFragmentViewModelFactory viewModel;
    private MeFragmentViewModel meViewModel;

    private ProfileInfo profileInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_me;
    }

    @Override
    protected void initViews() {
        super.viewModel = meViewModel = ViewModelProviders.of(this, viewModel).get(MeFragmentViewModel.class);
        meViewModel.getBackedUpResult().observe(this, this::showBackupState);
        meViewModel.getHasUnread().observe(this, this::showNotificationBadge);
        meViewModel.getAddressResult().observe(this, this::showAddress);
        // The home tab loads the profile; this tab follows what it stores.
        ProfileHolder.getInstance().getProfileData().observe(this, this::showProfile);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The home screen posts type 4 when the user switches to this tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelected(EventMessage eventMessage) {
        if (eventMessage.type == 4) {
            refresh();
        }
    }

    private void refresh() {
        showProfile(ProfileHolder.getInstance().getProfile());
        meViewModel.checkBackedUp();
        meViewModel.observeUnread();
    }

    /**
     * Without a profile the wallet's address stands in for the NewID and the register hint shows.
     */
    private void showProfile(ProfileInfo profile) {
        profileInfo = profile;
        if (profile == null) {
            nickTextView.setText(R.string.text_no_newid);
            registerTextView.setVisibility(View.VISIBLE);
            meViewModel.loadAddress();
            return;
        }
        registerTextView.setVisibility(View.GONE);
        nickTextView.setText(profile.name);
        newIdTextView.setText(profile.newid);
        if (!TextUtils.isEmpty(profile.avatarPath)) {
            Picasso.get().load(profile.avatarPath).into(avatarImageView);
        }
    }

    private void showAddress(String address) {
        if (profileInfo == null) {
            newIdTextView.setText(address);
        }
    }

    /**
     * The backup row is shown only while the wallet is not backed up.
     */
    private void showBackupState(Boolean backedUp) {
        int visibility = backedUp ? View.GONE : View.VISIBLE;
        backupLinearLayout.setVisibility(visibility);
        backupDivide.setVisibility(visibility);
    }

    private void showNotificationBadge(Boolean unread) {
        notificationImageView.setVisibility(unread ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.settingImageView, R.id.meTitleLayout, R.id.walletLinearLayout,
            R.id.notificationLayout, R.id.voteLinearLayout, R.id.miningLinearLayout,
            R.id.backupLinearLayout, R.id.friendLinearLayout, R.id.shareLinearLayout,
            R.id.communityNodeLinearLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.settingImageView:
                meViewModel.openAppScreen(context);
                break;
            case R.id.meTitleLayout:
                // With a NewID the title opens its profile; without one it leads to creating one.
                if (profileInfo != null) {
                    meViewModel.openProfile(context);
                } else {
                    meViewModel.openCreateId(context);
                }
                break;
            case R.id.walletLinearLayout:
                meViewModel.openWallet(context);
                break;
            case R.id.notificationLayout:
                meViewModel.openNotifications(context);
                break;
            case R.id.voteLinearLayout:
                if (profileInfo != null) {
                    meViewModel.openVoteList(context);
                } else {
                    Toast.makeText(context, R.string.text_no_newid, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.miningLinearLayout:
                // The mining screen takes the profile as a sticky event of type 3, as from home.
                if (profileInfo != null) {
                    meViewModel.openMining(context);
                    EventBus.getDefault().postSticky(new EventMessage<>(3, profileInfo));
                } else {
                    Toast.makeText(context, R.string.text_no_newid, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.backupLinearLayout:
                meViewModel.openBackup(context);
                break;
            case R.id.friendLinearLayout:
                meViewModel.openContacts(context);
                break;
            case R.id.shareLinearLayout:
                meViewModel.shareApp(context);
                break;
            case R.id.communityNodeLinearLayout:
                meViewModel.openCommunity(context);
                break;
        }
    }
}
