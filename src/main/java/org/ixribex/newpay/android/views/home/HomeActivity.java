/*
 * Hosts three pages (home, dApps, me) in a view pager behind a hand-built bottom bar, and handles
 * screen-wide events: the notification badge, the update prompt, a wallet switch, scan results,
 * install permission and the device id. onCreate injects dependencies, inflates and binds the
 * layout, builds the tabs and the view model, then starts it. EventBus subscriptions are live only
 * between onStart and onStop. A bar click goes through onClick to switchTab, and onPageSelected
 * restyles the bar. The updateFile set from outside drives the install flow across
 * onActivityResult and onRequestPermissionsResult, using request codes 2001 and 2004.
 */
package org.ixribex.newpay.android.views.home;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import dagger.android.AndroidInjection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.common.NotificationInfo;
import org.ixribex.newpay.android.data.entity.common.UpdateData;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.repository.AccountRepository;
import org.ixribex.newpay.android.data.session.WalletHolder;
import org.ixribex.newpay.android.utils.AnalyticsUtils;
import org.ixribex.newpay.android.utils.ApkInstallUtils;
import org.ixribex.newpay.android.utils.LogUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.utils.SignatureUtils;
import org.ixribex.newpay.android.utils.ToastUtils;
import org.ixribex.newpay.android.viewmodels.HomeActivityViewModelFactory;
import org.ixribex.newpay.android.viewmodels.HomeActivityViewModel;
import org.ixribex.newpay.android.views.base.BaseActivity;
import org.ixribex.newpay.android.views.widget.adapter.MainPagerAdapter;
import org.ixribex.newpay.android.widget.NoScrollerViewPager;

public class HomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @Inject
    HomeActivityViewModelFactory viewModelFactory;
    /**
     * Assigned inside setupTabs, not directly in onCreate.
     */
    private HomeActivityViewModel viewModel;
    @BindView(R.id.mainViewPager)
    NoScrollerViewPager mainViewPager;
    @BindView(R.id.walletImageView)
    ImageView walletImageView;
    @BindView(R.id.walletTextView)
    TextView walletTextView;
    @BindView(R.id.walletLinearLayout)
    LinearLayout walletLinearLayout;
    @BindView(R.id.meImageView)
    ImageView meImageView;
    @BindView(R.id.notificationImageView)
    ImageView notificationImageView;
    @BindView(R.id.meTextView)
    TextView meTextView;
    @BindView(R.id.meLinearLayout)
    LinearLayout meLinearLayout;
    @BindView(R.id.nodeImageView)
    ImageView nodeImageView;
    @BindView(R.id.nodeLinearLayout)
    LinearLayout nodeLinearLayout;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.ecologyTextView)
    TextView ecologyTextView;
    /**
     * List index equals page index: 0 home, 1 dApps, 2 me. updateTabs and onClick rely on this
     * order.
     */
    private List<Pair<String, Fragment>> tabs = new ArrayList<>();

    /**
     * Time of the last back press in milliseconds. Starting at 0 makes the first press always show
     * the exit hint.
     */
    private double lastBackPressTime = 0;
    /**
     * APK waiting to be installed. While it is null, the install steps below do nothing.
     */
    private File updateFile;
    private AccountRepository accountRepository;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so viewModelFactory is set by the time setupTabs
        // uses it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        setupTabs();
        // setupTabs must run first because it is where viewModel gets assigned.
        viewModel.start();

        // Created after the tabs. onClick, onWalletPicked and the permission result read it.
        accountRepository = new AccountRepository(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop. Sticky events posted while the activity was stopped
        // are delivered here, at registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is checked again each time the screen comes back to the front.
        viewModel.checkNotifications();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view model's cleanup is called directly when the activity is destroyed.
        viewModel.onCleared();
    }

    private void setupTabs() {
        BitmapDrawable bitmapDrawable = AnalyticsUtils.getBottomBarBackground();
        bottomLayout.setBackground(bitmapDrawable);
        HomeFragment homeFragment = new HomeFragment();
        MeFragment meFragment = new MeFragment();
        DAppFragment dAppFragment = new DAppFragment();

        tabs.add(0, new Pair<>(getString(R.string.title_home), homeFragment));
        tabs.add(1, new Pair<>(getString(R.string.title_node), dAppFragment));
        tabs.add(2, new Pair<>(getString(R.string.title_me), meFragment));
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), tabs);

        mainViewPager.setAdapter(mainPagerAdapter);
        mainViewPager.addOnPageChangeListener(this);
        // With three pages, a limit of 3 keeps every page's fragment alive, so switching tabs does
        // not rebuild them.
        mainViewPager.setOffscreenPageLimit(3); //Set to 3 pages

        walletLinearLayout.setOnClickListener(this);
        meLinearLayout.setOnClickListener(this);
        nodeLinearLayout.setOnClickListener(this);

        // Observers are tied to this activity's lifecycle, so they receive values only while it is
        // started.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(HomeActivityViewModel.class);
        viewModel.notificationState().observe(this, this::setNotificationBadge);
        viewModel.updateData().observe(this, this::showUpdate);
        // Errors from the silent stream are dropped, while those from error() appear as a toast.
        viewModel.silentError().observe(this, this::ignoreError);
        viewModel.error().observe(this, this::showError);

        SignatureUtils.checkSignature(this);
    }

    private void ignoreError(Throwable throwable) {
    }

    private void showError(Throwable throwable) {
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private void showUpdate(UpdateData update) {
        SignatureUtils.showUpdateDialog(this, update);
    }

    private void setNotificationBadge(Boolean show) {
        // false uses GONE, which takes the badge out of the layout instead of only hiding it.
        notificationImageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotificationEvent(NotificationInfo info) {
        // The event's contents are not read. Any NotificationInfo just triggers a fresh check.
        viewModel.checkNotifications();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTab(EventMessage eventMessage) {
        if (eventMessage.type == 17) {
            // Switches to the dApp tab by simulating a bar click, so the analytics event and the
            // current-tab guard in onClick apply.
            nodeLinearLayout.callOnClick();
        }
    }

    // The wallet list posts the wallet picked there (type 6) as it opens this screen, which then
    // shows that wallet: it becomes the current one before the tabs read it.
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onWalletPicked(EventMessage eventMessage) {
        if (eventMessage.type == 6) {
            // Removing the sticky event means it is handled once and not delivered again on the
            // next onStart.
            EventBus.getDefault().removeStickyEvent(eventMessage);
            Wallet wallet = (Wallet) eventMessage.message;
            // The new address goes both to the stored account and to the in-memory holder.
            accountRepository.setAddress(wallet.address);
            WalletHolder.getInstance().setWallet(wallet);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This fires on taps and on setCurrentItem calls alike, so the bar always matches the
        // visible page.
        updateTabs(position);
    }

    private void switchTab(int i) {
        // false switches pages without the scroll animation.
        mainViewPager.setCurrentItem(i, false);
    }

    /**
     * Each helper highlights its tab only when the position matches its own index, so exactly one
     * tab looks pressed.
     */
    private void updateTabs(int position) {
        updateWalletTab(position);
        updateMeTab(position);
        updateEcologyTab(position);
    }

    private void updateWalletTab(int position) {
        if (position == 0) {
            walletImageView.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_pressed_wallet));
            walletTextView.setTextColor(getResources().getColor(R.color.home_tab_pressed));
        } else {
            walletImageView.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_normal_waleet));
            walletTextView.setTextColor(getResources().getColor(R.color.home_tab_normal));
        }
    }

    private void updateMeTab(int position) {
        if (position == 2) {
            meImageView.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_pressed_me));
            meTextView.setTextColor(getResources().getColor(R.color.home_tab_pressed));
        } else {
            meImageView.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_normal_me));
            meTextView.setTextColor(getResources().getColor(R.color.home_tab_normal));
        }
    }

    private void updateEcologyTab(int position) {
        if (position == 1) {
            nodeImageView.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_pressed_ecology));
            ecologyTextView.setTextColor(getResources().getColor(R.color.home_tab_pressed));
        } else {
            nodeImageView.setImageDrawable(getResources().getDrawable(R.mipmap.tab_icon_normal_ecology));
            ecologyTextView.setTextColor(getResources().getColor(R.color.home_tab_normal));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // parseActivityResult returns null for results that did not come from the scanner, and
        // those go to super instead.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            // handle scan result
            String content = scanResult.getContents();
            // Null contents means the scan produced nothing, for example when it was cancelled,
            // and the user is told no address was scanned.
            if (content != null) {
                LogUtils.d("HomeActivity", content);
            } else
                Toast.makeText(this, getString(R.string.no_address_scaned), Toast.LENGTH_SHORT).show();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // Request 2001 is the return from the unknown-sources settings page, and it is checked
        // whether or not the scan branch above ran. On Android O and later, the file installs once
        // installs are allowed; otherwise the permission is requested and settings are opened
        // again. Below O nothing happens here.
        if (requestCode == 2001 && updateFile != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (getPackageManager().canRequestPackageInstalls()) {
                    ApkInstallUtils.install(this, updateFile);
                } else {
                    // The answer to this request arrives in onRequestPermissionsResult under 2004.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 2004);
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(intent, 2001);
                }
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2004:
                // An empty grantResults array, which can come back when the request is
                // interrupted, counts as not granted.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (updateFile != null) {
                        ApkInstallUtils.install(this, updateFile);
                    }
                }
                break;
            case 2002:
                // Request 2002 concerns the device id. If permission is granted, the phone's
                // device id is stored. If it is denied, a random id is stored, but only when none
                // is saved yet, so an existing id is kept.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    if (tm == null) return;
                    // The permission is checked again right before getDeviceId, which requires
                    // READ_PHONE_STATE.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    String imei = tm.getDeviceId();
                    if (!TextUtils.isEmpty(imei))
                        accountRepository.saveDeviceId(imei);

                } else {
                    if (TextUtils.isEmpty(accountRepository.getDeviceId())) {
                        String deviceNo = ResourceUtils.randomString();
                        accountRepository.saveDeviceId(deviceNo);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Read before switching, so a tap on the tab already shown logs the event and then returns
        // without switching.
        int currentItem = mainViewPager.getCurrentItem();
        switch (v.getId()) {
            case R.id.walletLinearLayout:
                AnalyticsUtils.logEvent("HOME_TAB");
                if (currentItem == 0) {
                    return;
                }
                switchTab(0);
                break;
            case R.id.nodeLinearLayout:
                AnalyticsUtils.logEvent("ECO_TAB");
                if (currentItem == 1) {
                    return;
                }
                switchTab(1);
                break;
            case R.id.meLinearLayout:
                AnalyticsUtils.logEvent("ME_TAB");
                if (currentItem == 2) {
                    return;
                }
                switchTab(2);
                // Type 4 carries the current address and is posted non-sticky, so only subscribers
                // registered right now receive it. It is sent only when switching to the me tab.
                EventMessage messageRefresh = new EventMessage<>(4, accountRepository.getAddress());
                EventBus.getDefault().post(messageRefresh);

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Two presses within two seconds exit. Presses at 10000 and 11500 ms exit; presses
                // at 10000 and 12500 ms show the hint again and reset the timer.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {//如果两次按下的时间差大于2秒
                    //则不退出并Toast提示
                    ToastUtils.showSingleToast(this, getString(R.string.exit));
                    lastBackPressTime = System.currentTimeMillis();//更新lastBackTime
                } else {
                    //退出
                    finish();
                    // Ends the whole process right after the activity finishes.
                    System.exit(0);
                }
                // Only the back key's down action is consumed here. Every other key or action goes
                // to super.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set from outside this class. The stored file is what the install steps in onActivityResult
     * and onRequestPermissionsResult act on.
     */
    public void setUpdateFile(File file) {
        this.updateFile = file;
    }
}
