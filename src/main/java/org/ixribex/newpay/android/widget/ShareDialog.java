package org.ixribex.newpay.android.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.hepnode.DAppProfile2;
import org.ixribex.newpay.android.utils.AnalyticsUtils;
import org.ixribex.newpay.android.views.base.BaseDialogFragment;
import org.ixribex.newpay.android.views.base.ViewHolder;

/**
 * A card to share as a picture: for type 16 a DApp's icon, name, short description and the QR
 * code of its website. The card shows in the dialog when the preview is on; the share button
 * tells the listener, which captures getShareView().
 */
public class ShareDialog extends BaseDialogFragment {

    public static final int TYPE_DAPP = 16;

    private int type = TYPE_DAPP;
    private DAppProfile2 data;
    private boolean showPreview;
    private OnShareListener onShareListener;
    private View shareView;

    public void setType(int type) {
        this.type = type;
    }

    public void setData(DAppProfile2 data) {
        this.data = data;
    }

    public void setShowPreview(boolean showPreview) {
        this.showPreview = showPreview;
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    // The card that is captured; null before the dialog is shown.
    public View getShareView() {
        return shareView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    public void bindView(ViewHolder holder, BaseDialogFragment dialogFragment) {
        holder.<TextView>findView(R.id.shareTitleTextView).setText(R.string.share);
        shareView = holder.findView(R.id.shareCardLayout);
        // Without the preview the card is still laid out, so it can be captured.
        shareView.setVisibility(showPreview ? View.VISIBLE : View.INVISIBLE);

        if (type == TYPE_DAPP && data != null) {
            ImageView iconImageView = holder.findView(R.id.shareIconImageView);
            TextView nameTextView = holder.findView(R.id.shareNameTextView);
            TextView descriptionTextView = holder.findView(R.id.shareDescriptionTextView);
            ImageView qrImageView = holder.findView(R.id.shareQrImageView);
            if (!TextUtils.isEmpty(data.icon)) {
                Picasso.get().load(data.icon).into(iconImageView);
            }
            nameTextView.setText(data.dAppName);
            descriptionTextView.setText(data.descriptionShort);
            if (!TextUtils.isEmpty(data.website)) {
                qrImageView.setImageBitmap(AnalyticsUtils.createQrBitmap(getContext(), data.website, 0.4f));
            }
        }

        holder.setOnClickListener2(R.id.shareButton, view -> {
            if (onShareListener != null) {
                onShareListener.onShare();
            }
        });
        holder.setOnClickListener2(R.id.cancelButton, view -> dismiss());
    }

    public interface OnShareListener {
        void onShare();
    }
}
