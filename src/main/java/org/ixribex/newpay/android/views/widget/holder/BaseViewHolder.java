package org.ixribex.newpay.android.views.widget.holder;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list row inflated from its layout. The adapter hands it an item through bindData, with or
 * without extra arguments; the row shows the item in onBindData. A footer or header row may be
 * bound with null.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(@LayoutRes int layoutId, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public void bindData(@Nullable T data) {
        bindData(data, new Bundle());
    }

    public void bindData(@Nullable T data, @NonNull Bundle extra) {
        onBindData(data, extra);
    }

    // Shows the item; the default shows nothing (rows without data).
    protected void onBindData(@Nullable T data, @NonNull Bundle extra) {
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(@IdRes int id) {
        return (V) itemView.findViewById(id);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    protected String getString(@StringRes int resId) {
        return getContext().getString(resId);
    }

    protected String getFormattedString(@StringRes int resId, Object... args) {
        return getContext().getString(resId, args);
    }
}
