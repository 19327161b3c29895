/*
 * Lists transaction notifications as rows of amount and time. The injected view model loads them
 * on every resume and on each pull. Its transactions feed replaces the adapter's list, stops the
 * spinner and toggles the empty view. A row tap hands that transaction's hash to the view model,
 * which opens the detail screen.
 */
package org.ixribex.newpay.android.views.transaction;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import dagger.android.AndroidInjection;

import java.math.BigInteger;
import java.util.ArrayList;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.TransactionNotification;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.DateUtils;
import org.ixribex.newpay.android.viewmodels.ReportViewModel;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

/**
 * The transactions this device was told about, newest first, with pull to refresh; a tap opens
 * the transaction's detail.
 */
public class TransactionsActivity extends BaseImplActivity {

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    LinearLayout root;
    View emptyView;

    @Inject
    ReportViewModel viewModel;

    private final TransactionAdapter adapter = new TransactionAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_transactions;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_transactions;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // A pull reloads; showTransactions is what stops the spinner.
        refreshLayout.setOnRefreshListener(() -> viewModel.loadTransactions());
    }

    @Override
    protected void initViewModel() {
        // Only the transactions feed is observed here; there is no progress or error observer.
        viewModel.transactions().observe(this, this::showTransactions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the first display and also refreshes the list whenever the user comes back, for
        // example from a detail screen.
        viewModel.loadTransactions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Injected as it is rather than through ViewModelProviders, so nothing else clears it.
        viewModel.onCleared();
    }

    private void showTransactions(ArrayList<TransactionNotification> transactions) {
        // The spinner stops whenever a list arrives, whether the load came from a pull or a
        // resume.
        refreshLayout.setRefreshing(false);
        adapter.setTransactions(transactions);
        // An empty list shows the empty view; any rows hide it.
        emptyView.setVisibility(transactions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Not static, because rows use the activity's getString, view model and context.
     */
    private class TransactionAdapter extends RecyclerView.Adapter<TransactionHolder> {
        private ArrayList<TransactionNotification> transactions = new ArrayList<>();

        void setTransactions(ArrayList<TransactionNotification> transactions) {
            // Keeps the list passed in rather than a copy.
            this.transactions = transactions;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public TransactionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TransactionHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_transaction, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TransactionHolder holder, int position) {
            TransactionNotification transaction = transactions.get(position);
            // The value is a decimal integer string, parsed to BigInteger before formatting.
            holder.amountTextView.setText(getString(R.string.amount_new,
                    AmountUtils.formatAmount(new BigInteger(transaction.value))));
            holder.timeTextView.setText(DateUtils.formatDate(transaction.time));
            // The listener captures this row's transaction at bind time, and a rebind for another
            // position replaces it.
            holder.itemView.setOnClickListener(view -> viewModel.openTransaction(context, transaction.txid));
        }

        @Override
        public int getItemCount() {
            return transactions.size();
        }
    }

    private static class TransactionHolder extends RecyclerView.ViewHolder {
        final TextView amountTextView;
        final TextView timeTextView;

        TransactionHolder(View itemView) {
            super(itemView);
            amountTextView = itemView.findViewById(R.id.amountTextView);
            timeTextView = itemView.findViewById(R.id.timeTextView);
        }
    }
}
