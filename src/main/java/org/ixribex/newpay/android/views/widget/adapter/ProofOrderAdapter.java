/*
 * Shows the items of an order, one row each, with no header or footer. The list passed to the
 * constructor is used by reference and indexed directly by position. Each row shows the item
 * number, the name, and the quantity with its price.
 */
package org.ixribex.newpay.android.views.widget.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.hepnode.NewNetProofSubmit;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.views.widget.holder.BaseViewHolder;

public class ProofOrderAdapter extends RecyclerView.Adapter<BaseViewHolder<NewNetProofSubmit.OrderItem>> {

    private ArrayList<NewNetProofSubmit.OrderItem> orderItems;

    @NonNull
    @Override
    public BaseViewHolder<NewNetProofSubmit.OrderItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row has the same layout, so the view type is ignored.
        return new OrderItemHolder(R.layout.item_proof_order, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<NewNetProofSubmit.OrderItem> baseHolder, int position) {
        NewNetProofSubmit.OrderItem orderItem = orderItems.get(position);
        baseHolder.bindData(orderItem);
    }

    @Override
    public int getItemCount() {
        return orderItems.size();
    }

    /**
     * A null argument becomes an empty list, so getItemCount returns 0 instead of throwing.
     */
    public ProofOrderAdapter(ArrayList<NewNetProofSubmit.OrderItem> orderItems) {
        if (orderItems == null) {
            this.orderItems = new ArrayList<>();
        } else {
            this.orderItems = orderItems;
        }
    }

    /**
     * Static, so it holds no reference to the adapter.
     */
    public static class OrderItemHolder extends BaseViewHolder<NewNetProofSubmit.OrderItem> {

        private TextView orderNumberText = findView(R.id.orderNumberTextView);
        private TextView orderNameText = findView(R.id.orderNameTextView);
        private TextView orderDetailText = findView(R.id.orderDetailTextView);

        public OrderItemHolder(int layoutRes, ViewGroup parent) {
            super(layoutRes, parent);
        }

        @Override
        protected void onBindData(@Nullable NewNetProofSubmit.OrderItem data, @NonNull Bundle bundle) {
            if (data == null) {
                return;
            }
            orderNumberText.setText(String.format(ResourceUtils.getString(R.string.placeholder_order_number),
                    data.orderItemNumber));
            // orderDetail must be non-null here.
            orderNameText.setText(data.orderDetail.name);
            String price;
            // priceCurrency must be non-null. For CNY the symbol comes before the price, and any
            // other code is appended with no space: price 5 with USD gives "5USD".
            if (data.priceCurrency.equals("CNY")) {
                price = "\uffe5" + data.price;
            } else {
                price = data.price + data.priceCurrency;
            }
            // Fills the detail template with the quantity and the price text built above.
            orderDetailText.setText(String.format(ResourceUtils.getString(R.string.placeholder_order_detail),
                    data.orderQuantity, price));
        }
    }

}
