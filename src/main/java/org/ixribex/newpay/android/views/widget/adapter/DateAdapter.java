package org.ixribex.newpay.android.views.widget.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.widget.holder.BaseViewHolder;

/**
 * Shows each string of a SortedList as one row, in the list's sort order.
 */
public class DateAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    class DateViewHolder extends BaseViewHolder<String> {

        TextView dateText;
        public DateViewHolder(int layoutId, ViewGroup parent) {
            super(layoutId, parent);

            dateText = findView(R.id.text);
        }

        @Override
        public void onBindData(@Nullable String date, @NonNull Bundle extraData) {
            dateText.setText(date);
        }
    }

    private SortedList<String> dates;

    public DateAdapter(SortedList<String> dates) {
        // A null list is replaced by an empty one so getItemCount works; setDates performs no such
        // null check.
        this.dates = dates == null ? new SortedList<>(String.class, null) : dates;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DateViewHolder(R.layout.item_date, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.bindData(dates.get(position));
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    /**
     * Swaps the list and redraws everything; passing null makes the next count or bind fail.
     */
    public void setDates(SortedList<String> dates) {
        this.dates = dates;
        notifyDataSetChanged();
    }
}
