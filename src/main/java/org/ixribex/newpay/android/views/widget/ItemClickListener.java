package org.ixribex.newpay.android.views.widget;

/**
 * A tap on an item of a selection list, such as a network of the network list.
 */
public interface ItemClickListener<T> {

    void onNetworkSelected(T item);
}
