/*
 * Lists a fixed array of networks and marks the one whose name equals selectedName. Each row
 * holder keeps the network it last bound. Its click handler is set once in the constructor, so it
 * reports whichever network the recycled row currently shows. The mark moves only when the
 * listener calls setSelectedNetwork, which rebinds every row.
 */
package org.ixribex.newpay.android.views.widget.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.NetworkInfo;
import org.ixribex.newpay.android.views.widget.ItemClickListener;
import org.ixribex.newpay.android.views.widget.holder.BaseViewHolder;

/**
 * The networks to choose from, the selected one marked; a tap hands the network to the listener,
 * which then calls setSelectedNetwork to move the mark.
 */
public class NetworkListAdapter extends RecyclerView.Adapter<NetworkListAdapter.NetworkViewHolder> {

    private final NetworkInfo[] networks;
    private final ItemClickListener<NetworkInfo> listener;
    private String selectedName;

    public NetworkListAdapter(NetworkInfo[] networks, ItemClickListener<NetworkInfo> listener, NetworkInfo selected) {
        // A null array becomes empty, so getItemCount and onBindViewHolder never index a null
        // array.
        this.networks = networks == null ? new NetworkInfo[0] : networks;
        this.listener = listener;
        // Only the name is kept, and rows are marked by name equality, so every network sharing
        // that name is marked.
        this.selectedName = selected == null ? null : selected.name;
    }

    public void setSelectedNetwork(String name) {
        selectedName = name;
        // A full rebind clears the old mark and sets the new one in one pass.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public NetworkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NetworkViewHolder(R.layout.item_network, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull NetworkViewHolder holder, int position) {
        holder.bindData(networks[position]);
    }

    @Override
    public int getItemCount() {
        return networks.length;
    }

    class NetworkViewHolder extends BaseViewHolder<NetworkInfo> {

        private final TextView nameText;
        private final View checkedView;
        private NetworkInfo network;

        NetworkViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);
            nameText = findView(R.id.networkNameTextView);
            checkedView = findView(R.id.networkCheckedImageView);
            itemView.setOnClickListener(v -> {
                // network is null until the first bind, so a tap on an unbound row is ignored.
                if (listener != null && network != null) listener.onNetworkSelected(network);
            });
        }

        @Override
        protected void onBindData(@Nullable NetworkInfo data, @NonNull Bundle extra) {
            network = data;
            if (data == null) return;
            nameText.setText(data.name);
            // INVISIBLE rather than GONE keeps the mark's space in the layout on unmarked rows.
            checkedView.setVisibility(TextUtils.equals(data.name, selectedName) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
