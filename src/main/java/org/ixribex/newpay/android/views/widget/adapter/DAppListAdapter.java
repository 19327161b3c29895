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
import java.util.HashMap;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.hepnode.DAppProfile2;
import org.ixribex.newpay.android.utils.AnalyticsUtils;
import org.ixribex.newpay.android.views.widget.DAppActionListener;
import org.ixribex.newpay.android.views.widget.holder.BaseViewHolder;
import org.ixribex.newpay.android.views.widget.holder.FooterViewHolder;

/**
 * Lists published dApps followed by one footer row; a recommended dApp gets its own banner layout,
 * the others the plain list layout.
 */
public class DAppListAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private DAppActionListener listener;
    private ArrayList<DAppProfile2> dApps;
    /**
     * Kept from the last footer holder created so showFooter and hideFooter can reach it; stays
     * null until the footer row is first created.
     */
    private FooterViewHolder footerHolder;

    /**
     * A null list gives an empty adapter; entries published neither for Android nor DWeb are
     * dropped.
     */
    public DAppListAdapter(ArrayList<DAppProfile2> dApps) {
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

    /**
     * View type ids; SHOW_FOOTER must stay distinct from DAPP and RECOMMENDED_DAPP or the footer
     * would be built as a dApp row.
     */
    private static final int SHOW_FOOTER = 1005;
    private static final int DAPP = 1;
    private static final int RECOMMENDED_DAPP = 2;

    public void setListener(DAppActionListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        switch (viewType) {
            case SHOW_FOOTER:
                // Each new footer holder replaces the stored one, so only the most recently
                // created footer reacts to showFooter and hideFooter.
                footerHolder = new FooterViewHolder(R.layout.item_footer, parent);
                viewHolder = footerHolder;
                break;
            case RECOMMENDED_DAPP:
                viewHolder = new RecommendedDAppViewHolder(R.layout.item_recommend_dapp, parent);
                ((RecommendedDAppViewHolder) viewHolder).setListener(listener);
                break;
            case DAPP:
                viewHolder = new DAppViewHolder(R.layout.item_dapp_list, parent);
                ((DAppViewHolder) viewHolder).setListener(listener);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Mirrors getItemViewType: the footer position binds null, so the footer holder must
        // accept null data.
        if (position == dApps.size() || dApps.size() == 0) {
            holder.bindData(null);
        } else {
            holder.bindData(dApps.get(position));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still shows one item, for example 3 dApps
        // give 4 rows.
        return dApps.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position always holds the footer
        if (position == dApps.size() || dApps.size() == 0) {
            return SHOW_FOOTER;
        } else if (!dApps.get(position).isRecommended) {
            return DAPP;
        } else {
            return RECOMMENDED_DAPP;
        }
    }

    /**
     * Does nothing until the footer row has been created at least once.
     */
    public void showFooter() {
        if (footerHolder != null) {
            footerHolder.showLoading();
        }
    }

    public void hideFooter() {
        if (footerHolder != null) {
            footerHolder.hideLoading();
        }
    }

    /**
     * Appends rather than replaces and applies the same publish filter as the constructor; the
     * whole list is redrawn afterwards.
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
     * Returns the live backing list, so changes made through it bypass the filter and are not
     * announced to the RecyclerView.
     */
    public ArrayList<DAppProfile2> getDApps() {
        return dApps;
    }

    /**
     * No change notification is sent here; the caller must notify or call addDApps so the view
     * matches the cleared list.
     */
    public void clearDApps() {
        dApps.clear();
    }

    public static class DAppViewHolder extends BaseViewHolder<DAppProfile2> {

        private DAppActionListener listener;
        private ImageView iconImage;
        private TextView nameText;
        private TextView descText;

        private TextView openText;
        private ConstraintLayout itemLayout;

        public DAppViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
            iconImage = findView(R.id.iconImageView);
            nameText = findView(R.id.nameTextView);
            openText = findView(R.id.openTextView);
            itemLayout = findView(R.id.itemLayout);
            descText = findView(R.id.shortDescTextView);
        }

        @Override
        public void onBindData(@Nullable DAppProfile2 object, @NonNull Bundle extraData) {
            // The footer binds null; with no data the row is left as it is.
            if (object == null) {
                return;
            }
            // An empty icon URL skips loading and clears the icon of a recycled row.
            if (!TextUtils.isEmpty(object.icon)) {
                Picasso.get().load(object.icon).into(iconImage);
            } else {
                Picasso.get().cancelRequest(iconImage);
                iconImage.setImageDrawable(null);
            }

            nameText.setText(object.dAppName);
            descText.setText(object.descriptionShort);

            // Without a listener no click handlers are set; handlers set by an earlier bind remain
            // on a recycled row.
            if (listener == null) {
                return;
            }

            itemLayout.setOnClickListener(v -> onDetailClicked(object, v));
            openText.setOnClickListener(v -> onOpenClicked(object, v));
        }

        private void onDetailClicked(@Nullable DAppProfile2 object, View v) {
            HashMap<String, String> properties = new HashMap<>();
            // Both clicks record the dApp name for analytics before forwarding to the listener.
            properties.put("DAPP_NAME", object.dAppName);
            AnalyticsUtils.logEvent("ECO_DETAIL", properties);
            listener.onShowDetail(object);
        }

        private void onOpenClicked(@Nullable DAppProfile2 object, View v) {

            HashMap<String, String> properties = new HashMap<>();
            properties.put("DAPP_NAME", object.dAppName);
            AnalyticsUtils.logEvent("ECO_OPEN", properties);

            listener.onOpenDApp(object);
        }

        public void setListener(DAppActionListener listener) {
            this.listener = listener;
        }

    }

    /**
     * Same as DAppViewHolder plus a banner image; a detail click is logged as a banner event
     * instead of a detail event.
     */
    public static class RecommendedDAppViewHolder extends BaseViewHolder<DAppProfile2> {

        private DAppActionListener listener;
        private ImageView bannerImage;
        private ImageView iconImage;
        private TextView nameText;
        private TextView descText;

        private TextView openText;
        private ConstraintLayout itemLayout;


        public RecommendedDAppViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);

            bannerImage = findView(R.id.bannerImageView);
            iconImage = findView(R.id.iconImageView);
            nameText = findView(R.id.nameTextView);
            descText = findView(R.id.shortDescTextView);

            itemLayout = findView(R.id.itemLayout);
            openText = findView(R.id.openTextView);
        }

        @Override
        public void onBindData(@Nullable DAppProfile2 object, @NonNull Bundle extraData) {
            if (object == null) {
                return;
            }

            // Banner and icon are loaded only when present, otherwise any earlier image on a
            // recycled row is cleared.
            if (!TextUtils.isEmpty(object.banner)) {
                Picasso.get().load(object.banner).into(bannerImage);
            } else {
                Picasso.get().cancelRequest(bannerImage);
                bannerImage.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(object.icon)) {
                Picasso.get().load(object.icon).into(iconImage);
            } else {
                Picasso.get().cancelRequest(iconImage);
                iconImage.setImageDrawable(null);
            }
            nameText.setText(object.dAppName);
            descText.setText(object.descriptionShort);

            if (listener == null) {
                return;
            }

            itemLayout.setOnClickListener(v -> onDetailClicked(object, v));

            openText.setOnClickListener(v -> onOpenClicked(object, v));

        }

        private void onDetailClicked(@Nullable DAppProfile2 object, View v) {
            HashMap<String, String> properties = new HashMap<>();
            properties.put("DAPP_NAME", object.dAppName);
            AnalyticsUtils.logEvent("ECO_BANNER", properties);

            listener.onShowDetail(object);
        }

        private void onOpenClicked(@Nullable DAppProfile2 object, View v) {

            HashMap<String, String> properties = new HashMap<>();
            properties.put("DAPP_NAME", object.dAppName);
            AnalyticsUtils.logEvent("ECO_OPEN", properties);

            listener.onOpenDApp(object);
        }

        public void setListener(DAppActionListener listener) {
            this.listener = listener;
        }


    }
}
