package org.ixribex.newpay.android.views.widget.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.hepnode.DAppProfile2;
import org.ixribex.newpay.android.views.widget.DAppActionListener;
import org.ixribex.newpay.android.views.widget.holder.BaseViewHolder;

/**
 * Lists published dApps with only an icon and a name; tapping a row opens the dApp directly.
 */
public class LatestDAppAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static class LatestDAppViewHolder extends BaseViewHolder<DAppProfile2> {

        private DAppActionListener listener;
        private ImageView iconImage;
        private TextView nameText;
        private ConstraintLayout itemLayout;

        public LatestDAppViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);

            iconImage = findView(R.id.dappIconImageView);
            nameText = findView(R.id.dappNameTextView);
            itemLayout = findView(R.id.latestDappLayout);
        }

        @Override
        public void onBindData(@Nullable DAppProfile2 object, @NonNull Bundle extraData) {
            if (object == null) {
                return;
            }
            if (!TextUtils.isEmpty(object.icon)) {
                Picasso.get().load(object.icon).into(iconImage);
            } else {
                Picasso.get().cancelRequest(iconImage);
                iconImage.setImageDrawable(null);
            }

            nameText.setText(object.dAppName);

            if (listener == null) {
                return;
            }

            // Only opening is wired; there is no detail action or analytics event in this holder.
            itemLayout.setOnClickListener(v -> onItemClicked(object, v));
        }

        private void onItemClicked(@Nullable DAppProfile2 object, View v) {
            listener.onOpenDApp(object);
        }

        public void setListener(DAppActionListener listener) {
            this.listener = listener;
        }
    }

    private DAppActionListener listener;
    private ArrayList<DAppProfile2> dApps;

    /**
     * A null list gives an empty adapter; only dApps published for Android or DWeb are kept.
     */
    public LatestDAppAdapter(ArrayList<DAppProfile2> dApps) {
        this.dApps = new ArrayList<>();
        if (dApps != null) {
            // Only dApps published for Android or DWeb are listed
            for (DAppProfile2 dApp : dApps) {
                if (!dApp.isAndroidPublished() && !dApp.isDWebPublished()) {
                    continue;
                }
                this.dApps.add(dApp);
            }
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LatestDAppViewHolder viewHolder = new LatestDAppViewHolder(R.layout.item_home_latest_dapp, parent);
        // The listener is taken when a holder is created, so setListener has to come before rows
        // are built.
        if (listener != null) {
            viewHolder.setListener(listener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bindData(dApps.get(position));
    }

    @Override
    public int getItemCount() {
        return dApps.size();
    }

    /**
     * Appends with the same publish filter and redraws the whole list.
     */
    public void addDApps(ArrayList<DAppProfile2> dApps) {
        for (DAppProfile2 dApp : dApps) {
            if (!dApp.isAndroidPublished() && !dApp.isDWebPublished()) {
                continue;
            }
            this.dApps.add(dApp);
        }
        notifyDataSetChanged();
    }

    /**
     * Sends no change notification; the view is only updated by a later notify.
     */
    public void clearDApps() {
        dApps.clear();
    }

    public ArrayList<DAppProfile2> getDApps() {
        return dApps;
    }

    public void setListener(DAppActionListener listener) {
        this.listener = listener;
    }
}
