/*
 * Shows a share card for a red pocket and lets the user share it as an image. The card's data does
 * not come through the intent but through a sticky EventBus message, which is delivered on the
 * main thread while the activity is registered between onStart and onStop. showShareData fills the
 * views, draws a QR code for the pocket id, captures the content layout as a bitmap and saves it
 * once to the device image store. The share button then sends that saved image through a system
 * chooser.
 */
package org.ixribex.newpay.android.views.redpocket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.common.SharePocketData;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.utils.AnalyticsUtils;
import org.ixribex.newpay.android.viewmodels.redpocket.RedPocketViewModel;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.widget.CircleImageView;

public class SharePocketActivity extends BaseImplActivity<RedPocketViewModel> implements CustomAdapt {

    @BindView(R.id.avatarImageView)
    CircleImageView avatarImageView;
    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.iconFlagImageView)
    ImageView iconFlagImageView;
    @BindView(R.id.codeFlagImageView)
    ImageView codeFlagImageView;
    @BindView(R.id.messageTextView)
    TextView messageTextView;
    @BindView(R.id.qrImageView)
    ImageView qrImageView;
    @BindView(R.id.contentLayout)
    ConstraintLayout contentLayout;
    @BindView(R.id.shareButton)
    Button shareButton;
    @BindView(R.id.codeLayout)
    ConstraintLayout codeLayout;
    @BindView(R.id.codeTextView)
    TextView codeTextView;
    @BindView(R.id.envTextView)
    TextView envTextView;

    private ProfileInfo profileInfo;

    /**
     * Content URI string returned by MediaStore insertImage. It stays null until the first save,
     * and also if the insert fails; while it is null, the share button does nothing.
     */
    private String imagePath;

    @Override
    protected void initData() {
        profileInfo = ProfileHolder.getInstance().getProfile();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because the subscription is sticky, registering delivers the last posted share event
        // right away, so coming back to this screen shows the data again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initThemeColor() {
        themeColor = R.color.redPocketMainColor;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onShareDataEvent(EventMessage<SharePocketData> shareDataEvent) {
        // Only events of type 12 fill the card; other types are ignored.
        if (shareDataEvent.type == 12) {
            showShareData(shareDataEvent.message);
        }
    }

    private void showShareData(SharePocketData data) {

        // An empty avatar, name or message leaves that view as the layout set it.
        if (!TextUtils.isEmpty(data.avatarPath)) {
            Picasso.get().load(data.avatarPath).into(avatarImageView);
        }
        if (!TextUtils.isEmpty(data.giverName)) {
            nameTextView.setText(data.giverName);
        }
        if (!TextUtils.isEmpty(data.pocketMessage)) {
            messageTextView.setText(data.pocketMessage);
        }

        // A received type of 1 shows the average icon; any other value shows the random icon.
        if (data.pocketReceivedType == 1) {
            iconFlagImageView.setImageResource(R.mipmap.icon_average);
        } else {
            iconFlagImageView.setImageResource(R.mipmap.icon_random);
        }

        // With pocketType 2 the flag is shown and the code panel hidden. For other types the code
        // decides both: a non-empty code shows the panel with its text and the flag, while an
        // empty code hides both.
        if (data.pocketType == 2) {
            codeFlagImageView.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(data.pocketCode)) {
            codeLayout.setVisibility(View.VISIBLE);
            codeTextView.setText(data.pocketCode);
            codeFlagImageView.setVisibility(View.VISIBLE);
        } else {
            codeLayout.setVisibility(View.GONE);
            codeFlagImageView.setVisibility(View.GONE);
        }
        // The label stays hidden for "product"; "testnet" shows the TestNet text, and any other
        // environment shows the DevNet text.
        if (AppConfig.ENVIRONMENT.equals("product")) {
            envTextView.setVisibility(View.GONE);
        } else {
            envTextView.setVisibility(View.VISIBLE);
            String env;
            if (AppConfig.ENVIRONMENT.equals("testnet")) {
                env = "NewPay-TestNet";
            } else {
                env = "NewPay-DevNet";
            }
            envTextView.setText(env);
        }

        // The QR code is redrawn from pocketId each time data arrives, before the capture, so it
        // is part of the snapshot.
        Bitmap codeBitmap = AnalyticsUtils.createQrBitmap(this, data.pocketId, 0.8f);
        qrImageView.setImageBitmap(codeBitmap);

        // The capture comes after every field has been set, so it reflects the texts, flags and QR
        // code chosen above.
        Bitmap bitmap = AnalyticsUtils.captureView(contentLayout);
        // The image is saved once, when share data first arrives, with the current time as title
        // and description.
        if (imagePath == null) {
            imagePath = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, System.currentTimeMillis() + "", System.currentTimeMillis() + "");
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.share_pocket;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.redpocket_share;
    }

    @Override
    public float getSizeInDp() { // 屏幕适配，锁定宽或高
        return 812;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @OnClick(R.id.shareButton)
    public void onViewClicked() {
        // Taps that come before the image is saved are ignored.
        if (imagePath == null) {
            return;
        }
        Uri imageUri = Uri.parse(imagePath);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)));
    }
}
