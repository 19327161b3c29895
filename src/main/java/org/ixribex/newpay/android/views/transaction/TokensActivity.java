/*
 * Lists every token balance of the current wallet as rows of symbol and amount. The injected view
 * model's balances feed replaces the adapter's rows, and its progress feed drives the
 * pull-to-refresh spinner. Errors go to showError. Balances load once when the view model is wired
 * and again on each pull.
 */
package org.ixribex.newpay.android.views.transaction;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.viewmodels.OrderViewModel;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

/**
 * The tokens of the current wallet with their balances, with pull to refresh.
 */
public class TokensActivity extends BaseImplActivity {

    @Inject
    OrderViewModel viewModel;

    private SwipeRefreshLayout refreshLayout;
    private final TokenAdapter adapter = new TokenAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tokens;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_tokens;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = findViewById(R.id.tokenRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        // A pull reloads; the spinner stops when progress reports false.
        refreshLayout.setOnRefreshListener(() -> viewModel.loadBalances());
    }

    @Override
    protected void initViewModel() {
        // Boolean.TRUE.equals treats a null progress value as not refreshing.
        viewModel.progress().observe(this, refreshing -> refreshLayout.setRefreshing(Boolean.TRUE.equals(refreshing)));
        viewModel.error().observe(this, this::showError);
        viewModel.balances().observe(this, adapter::setBalances);
        viewModel.loadBalances();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Injected as it is rather than through ViewModelProviders, so nothing else clears it.
        viewModel.onCleared();
    }

    /**
     * Static, so it holds no reference to the activity; it keeps its own list of the entries.
     */
    private static class TokenAdapter extends RecyclerView.Adapter<TokenHolder> {
        /**
         * Rows follow the order in which the map iterated its entries when last set.
         */
        private final List<Map.Entry<String, String>> balances = new ArrayList<>();

        void setBalances(Map<String, String> map) {
            // Clearing first means a map with fewer tokens drops the old rows rather than keeping
            // them; an empty map empties the list.
            balances.clear();
            balances.addAll(map.entrySet());
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public TokenHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TokenHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_token, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TokenHolder holder, int position) {
            Map.Entry<String, String> balance = balances.get(position);
            holder.symbolTextView.setText(balance.getKey());
            // The value is the balance text as the map gave it, formatted for display.
            holder.balanceTextView.setText(AmountUtils.formatAmount(balance.getValue()));
        }

        @Override
        public int getItemCount() {
            return balances.size();
        }
    }

    private static class TokenHolder extends RecyclerView.ViewHolder {
        final TextView symbolTextView;
        final TextView balanceTextView;

        TokenHolder(View itemView) {
            super(itemView);
            symbolTextView = itemView.findViewById(R.id.symbolTextView);
            balanceTextView = itemView.findViewById(R.id.balanceTextView);
        }
    }
}
