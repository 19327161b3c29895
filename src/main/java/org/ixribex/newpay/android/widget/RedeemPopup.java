package org.ixribex.newpay.android.widget;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.response.PocketDetail;
import org.ixribex.newpay.android.views.base.BaseDialogFragment;
import org.ixribex.newpay.android.views.base.ViewHolder;

/**
 * The pocket a link points at, with its giver and message, and the button that grabs a share of
 * it. A pocket given with a code (pocket type 2) asks for that code first. The listener gets the
 * pocket id and the typed code (empty without one).
 */
public class RedeemPopup extends BaseDialogFragment {

    private PocketDetail detail;
    private String pocketId;
    private int topMargin;
    private RedeemListener redeemListener;
    private OnDismissListener dismissListener;

    public void setData(PocketDetail detail, String pocketId) {
        this.detail = detail;
        this.pocketId = pocketId;
    }

    // In dp, above the popup's content.
    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    // The base class applies its own flag each time the dialog starts, so both are set.
    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        setCancelable2(cancelable);
    }

    public void setOnRedeemListener(RedeemListener redeemListener) {
        this.redeemListener = redeemListener;
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    // Hides the window but keeps the popup, so a later dismiss still closes it.
    public void hide() {
        if (getDialog() != null) {
            getDialog().hide();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.popup_redeem;
    }

    @Override
    public void bindView(ViewHolder holder, BaseDialogFragment dialogFragment) {
        View content = holder.findView(R.id.redeemContentLayout);
        content.setPadding(content.getPaddingLeft(), dpToPx(getContext(), topMargin),
                content.getPaddingRight(), content.getPaddingBottom());

        CircleImageView avatarImageView = holder.findView(R.id.avatarImageView);
        TextView nameTextView = holder.findView(R.id.nameTextView);
        TextView messageTextView = holder.findView(R.id.messageTextView);
        EditText codeEditText = holder.findView(R.id.pocketCodeEditText);
        Button redeemButton = holder.findView(R.id.redeemButton);

        boolean needsCode = false;
        if (detail != null) {
            if (!TextUtils.isEmpty(detail.giverAvatar)) {
                Picasso.get().load(detail.giverAvatar).into(avatarImageView);
            }
            nameTextView.setText(detail.giverName);
            messageTextView.setText(detail.pocketMessage);
            needsCode = detail.pocketType == 2;
        }
        codeEditText.setVisibility(needsCode ? View.VISIBLE : View.GONE);

        final boolean codeRequired = needsCode;
        redeemButton.setOnClickListener(view -> {
            String code = codeEditText.getText().toString().trim();
            if (codeRequired && TextUtils.isEmpty(code)) {
                codeEditText.setError(getString(R.string.pocket_code_required));
                return;
            }
            if (redeemListener != null) {
                redeemListener.onRedeem(pocketId, code);
            }
        });
        holder.setOnClickListener2(R.id.closeImageView, view -> dismiss());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public interface RedeemListener {
        void onRedeem(String pocketId, String pocketCode);
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
