/*
 * Lists strings as checkable rows in a RecyclerView and reports, after each check change, whether
 * every row is checked. Each SelectableItemHolder keeps its box in step with checkedPositions, a
 * set of layout positions shared by all holders. selectedCount tracks how many boxes are checked,
 * and the SelectionListener receives selectedCount == items.size() after each change.
 */
package org.ixribex.newpay.android.views.widget.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.response.StakingHistory;
import org.ixribex.newpay.android.views.widget.holder.BaseViewHolder;

public class StakingSelectAdapter extends RecyclerView.Adapter {

    /**
     * Grows only through addItems, and positions are indexes into this list.
     */
    private ArrayList<String> items = new ArrayList<>();
    private SelectionListener listener;
    /**
     * Read on every bind, so a change shows only on rows bound after it.
     */
    private boolean showCheckbox = true;
    /**
     * onCheckedChanged keeps this in step with checkedPositions, and it is compared with the item
     * count to decide isAll.
     */
    private int selectedCount = 0;
    private final HashSet<Integer> checkedPositions = new HashSet<>();

    public interface SelectionListener {
        void onChanged(boolean isAll);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @NonNull
    public BaseViewHolder<StakingHistory.StakingInfo> createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return (BaseViewHolder<StakingHistory.StakingInfo>) (BaseViewHolder) new SelectableItemHolder(R.layout.item_check_dialog, parent);
    }

    public void bindItem(@NonNull BaseViewHolder holder, int position) {
        holder.bindData(items.get(position));
    }

    /**
     * Appends after the existing rows, so the stored checked positions of earlier rows still
     * match, then refreshes all rows.
     */
    public void addItems(ArrayList<String> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }


    public class SelectableItemHolder extends BaseViewHolder<String> {

        private TextView itemText;
        private CheckBox checkBox;
        private LinearLayout itemLayout;

        public SelectableItemHolder(int res, ViewGroup parent) {
            super(res, parent);

            itemText = (TextView) findView(R.id.textView);
            checkBox = (CheckBox) findView(R.id.checkbox);
            itemLayout = (LinearLayout) findView(R.id.itemLayout);

            // A tap anywhere on the row flips the box, which fires the change listener and so
            // updates the count.
            itemLayout.setOnClickListener(v -> {
                toggleCheckBox(v);
            });
        }

        private void toggleCheckBox(View view) {
            checkBox.setChecked(!checkBox.isChecked());
        }

        @Override
        protected void onBindData(@Nullable String data, @NonNull Bundle payload) {
            // Null data leaves the row's views as they were.
            if (data == null) return;

            itemText.setText(data);

            checkBox.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
            // The listener is attached after the text is set. A recycled holder takes the stored
            // checked state of its item, and no change event fires for it here.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(checkedPositions.contains(getLayoutPosition()));
            checkBox.setOnCheckedChangeListener((button, isChecked) -> {
                onCheckedChanged(button, isChecked);
            });
        }

        /**
         * Positions are read at change time with getLayoutPosition. Example: with 3 items,
         * checking all three raises selectedCount to 3 and the listener gets true; unchecking one
         * drops it to 2 and the listener gets false.
         */
        private void onCheckedChanged(CompoundButton button, boolean isChecked) {
            if (isChecked) {
                checkedPositions.add(getLayoutPosition());
                selectedCount += 1;
            } else {
                checkedPositions.remove(getLayoutPosition());
                selectedCount -= 1;
            }

            if (listener != null) {
                listener.onChanged(selectedCount == items.size());
            }
        }

    }

}
