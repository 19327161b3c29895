/*
 * Shows the detail page for one DApp profile received over EventBus, and lets the user visit its
 * website, open or install it, and share a picture of it. A matching sticky EventMessage stores
 * the profile and fills the views, and the click handler returns early while no profile is stored.
 * Sharing runs as a chain: a storage permission request, then ShareDialog, then a 300 ms delay,
 * then the dialog's share view is rendered to an image that is saved to the media store and sent
 * through a chooser.
 */
package org.ixribex.newpay.android.views.dapp;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.navigation.DAppOpener;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.hepnode.DAppProfile2;
import org.ixribex.newpay.android.utils.ApkInstallUtils;
import org.ixribex.newpay.android.utils.AnalyticsUtils;
import org.ixribex.newpay.android.utils.LogUtils;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.intro.WebViewActivity;
import org.ixribex.newpay.android.widget.ShareDialog;

public class DAppDetailActivity extends BaseImplActivity {
    @BindView(R.id.iconImageView)
    ImageView iconImageView;
    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.openTextView)
    TextView openTextView;
    @BindView(R.id.longDescriptionTextView)
    TextView longDescriptionTextView;
    @BindView(R.id.developerNameTextView)
    TextView developerNameTextView;
    @BindView(R.id.platformTextView)
    TextView platformTextView;
    @BindView(R.id.platformLayout)
    ConstraintLayout platformLayout;
    @BindView(R.id.typeTextView)
    TextView typeTextView;
    @BindView(R.id.websiteLayout)
    ConstraintLayout websiteLayout;
    @BindView(R.id.numberUserTextView)
    TextView numberUserTextView;
    @BindView(R.id.copyRightTextView)
    TextView copyRightTextView;
    @BindView(R.id.iconHot)
    ImageView iconHotImageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    /**
     * Set only by onDAppDetailEvent; null until the first matching event arrives.
     */
    private DAppProfile2 dAppProfile;
    private ShareDialog shareDialog;
    private RxPermissions rxPermissions;

    @Override
    protected int getTitleRes() {
        return R.string.title_ecology;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dapp_detail;
    }

    @Override
    protected void initViews() {
        // The toolbar carries the share menu; the title stays in centerTitle.
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering makes EventBus deliver the latest sticky EventMessage at once, so the page
        // fills as soon as it starts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Messages with any other type are ignored, leaving the current profile and views unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDAppDetailEvent(EventMessage<DAppProfile2> eventMessage) {
        // type 16 carries the DApp profile to show
        if (eventMessage.type == 16) {
            dAppProfile = eventMessage.message;
            populateViews();
        }
    }

    private void populateViews() {
        LogUtils.d(dAppProfile.toString());

        rxPermissions = new RxPermissions(this);
        // logo
        if (!TextUtils.isEmpty(dAppProfile.icon)) {
            Picasso.get().load(dAppProfile.icon).into(iconImageView);
        }
        // name
        nameTextView.setText(dAppProfile.dAppName);
        // description
        longDescriptionTextView.setText(dAppProfile.descriptionLong);
        // developer name
        developerNameTextView.setText(dAppProfile.developerName);
        // platform
        platformTextView.setText(dAppProfile.getSupportPlatform());
        // category
        typeTextView.setText(dAppProfile.dappCategory);
        // copyright
        if (!TextUtils.isEmpty(dAppProfile.dappCopyRight)) {
            copyRightTextView.setText(dAppProfile.dappCopyRight);
        }
        // number users
        if (!TextUtils.isEmpty(dAppProfile.numberOfUsers) && !TextUtils.equals("0", dAppProfile.numberOfUsers)) {
            // The user count shows only for a non-empty value other than "0". For "120" the text
            // becomes "120" followed by the number_of_user string, while an empty value or "0"
            // hides both the count and the hot icon.
            iconHotImageView.setVisibility(View.VISIBLE);
            numberUserTextView.setVisibility(View.VISIBLE);
            numberUserTextView.setText(String.format("%s%s", dAppProfile.numberOfUsers, getString(R.string.number_of_user)));
        }else {
            iconHotImageView.setVisibility(View.GONE);
            numberUserTextView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.websiteLayout, R.id.openTextView})
    public void onViewClicked(View view) {
        // Both bound views route here, and the view id picks the branch. Each branch does nothing
        // until a profile has arrived.
        switch (view.getId()) {
            case R.id.websiteLayout: {
                if (null == dAppProfile) return;
                // The page opens in WebViewActivity, which is passed the profile's website under
                // URL and the ecology title under TITLE.
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("URL", dAppProfile.website);
                intent.putExtra("TITLE", getString(R.string.title_ecology));

                context.startActivity(intent);
            }

            break;
            case R.id.openTextView: {
                if (null == dAppProfile) return;

                HashMap<String, String> data = new HashMap<>();
                data.put("DAPP_NAME", dAppProfile.dAppName);
                AnalyticsUtils.logEvent("DAPP_DETAIL_OPEN", data);

                // An Android release takes priority, and its package is launched or its APK
                // downloaded. Otherwise a DWeb release is opened through DAppOpener, and a profile
                // with neither does nothing beyond the analytics event.
                if (dAppProfile.isAndroidPublished()) {
                    ApkInstallUtils.openOrDownload(context, dAppProfile.packageName, dAppProfile.downloadUrl);
                } else if (dAppProfile.isDWebPublished()) {
                    new DAppOpener().open(context, dAppProfile.dAppName, dAppProfile.dWebDownloadUrl);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_share: {
                // Sharing writes an image to shared storage, so the dialog is shown only after
                // WRITE_EXTERNAL_STORAGE is granted; a refusal shows a toast instead.
                if (null == rxPermissions) break;
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(this::handlePermissionResult);
                break;
            }
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void handlePermissionResult(Boolean granted) throws Exception {
        if (granted) {
            showShareDialog();
        } else {
            showToast(R.string.write_external_permission_denied);
        }
    }

    private void showShareDialog() {
        shareDialog = new ShareDialog();
        // Type 16 matches the event type this page accepts, and the dialog is given the same
        // profile the page shows.
        shareDialog.setType(16);
        shareDialog.setData(dAppProfile);
        shareDialog.setShowPreview(true);
        // When the user picks share in the dialog, scheduleShare starts the delayed capture.
        shareDialog.setOnShareListener(this::scheduleShare);
        shareDialog.show(getSupportFragmentManager());
    }


    public void scheduleShare() {
        // The timer emits once after 300 ms, and observeOn moves the capture to the main thread,
        // since views must be drawn and read there.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::shareDappImage);
    }

    private void shareDappImage(Long time) throws Exception {
        // The dialog's share view is rendered to a bitmap, so the shared picture is whatever that
        // view shows at this moment.
        Bitmap bitmap = AnalyticsUtils.captureView(shareDialog.getShareView());

        // insertImage stores the bitmap in the media store with the DApp name as title and the
        // short description as description, and returns a content URI string.
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, dAppProfile.dAppName, dAppProfile.descriptionShort);
        if (path == null) return;
        Uri uri = Uri.parse(path);

        Intent shareIntent = new Intent();

        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
    }
}
