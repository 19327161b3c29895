/*
 * Wraps an inflated view and caches child lookups by id in a SparseArray. A repeated findView for
 * the same id returns the stored view instead of searching the tree again. The cast to T is
 * unchecked, so the caller must ask for the right view type.
 */
package org.ixribex.newpay.android.views.base;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    private SparseArray<View> views;
    private View view;

    private ViewHolder(View view) {
        this.view = view;
        views = new SparseArray<>();
    }

    public static ViewHolder from(View view) {
        return new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        View result = views.get(id);
        // On a cache miss, findViewById runs and its result is stored under the id.
        if (result == null) {
            result = view.findViewById(id);
            views.put(id, result);
        }

        return (T) result;
    }

    public void setOnClickListener2(@IdRes int id, View.OnClickListener onClickListener) {
        findView(id).setOnClickListener(onClickListener);
    }
}
