/*
 * Binds WalletDetailActivity to its layout: a title TextView, a root FrameLayout, and six
 * LinearLayout action rows (rename, change password, three exports, delete). Each row is stored in
 * an activity field and also given a debouncing click listener, and all six listeners forward to
 * the one method onViewClicked. That method gets the clicked view, so it can tell the rows apart
 * by id. The constructor runs after the base binding, and unbind clears fields and listeners once
 * and then calls the base unbind last, in the reverse order.
 */
package org.ixribex.newpay.android.views.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

public class WalletDetailActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  /**
   * Nulled first in unbind, which makes any later unbind call throw.
   */
  private WalletDetailActivity target;

  /**
   * These six views are kept apart from the activity's fields so unbind can still detach their
   * listeners after those fields are nulled.
   */
  private View updateNameView;

  private View updatePasswordView;

  private View exportPrivateKeyView;

  private View exportMnemonicView;

  private View exportKeyStoreView;

  private View deleteWalletView;

  @UiThread
  public WalletDetailActivity_ViewBinding(final WalletDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.centerTitle, "field 'centerTitle'", TextView.class);
    View view;
    // The view is looked up once, then cast to LinearLayout for the field and reused as the
    // listener holder. The Butter Knife "required" lookup and cast fail at bind time if the id is
    // missing or the view has another type.
    view = Utils.findRequiredView(source, R.id.updateNameTextView, "field 'update_wallet_name' and method 'onViewClicked'");
    target.update_wallet_name = Utils.castView(view, R.id.updateNameTextView, "field 'update_wallet_name'", LinearLayout.class);
    updateNameView = view;
    // Each anonymous listener captures target, so the view keeps the activity reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.updatePasswordTextView, "field 'updatePasswordTextView' and method 'onViewClicked'");
    target.updatePasswordTextView = Utils.castView(view, R.id.updatePasswordTextView, "field 'updatePasswordTextView'", LinearLayout.class);
    updatePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.exportPrivateKeyTextView, "field 'exportPrivateKey' and method 'onViewClicked'");
    target.exportPrivateKey = Utils.castView(view, R.id.exportPrivateKeyTextView, "field 'exportPrivateKey'", LinearLayout.class);
    exportPrivateKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.exportMnemonicTextView, "field 'exportMnemonic' and method 'onViewClicked'");
    target.exportMnemonic = Utils.castView(view, R.id.exportMnemonicTextView, "field 'exportMnemonic'", LinearLayout.class);
    exportMnemonicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.exportKeyStoreTextView, "field 'exportKeyStore' and method 'onViewClicked'");
    target.exportKeyStore = Utils.castView(view, R.id.exportKeyStoreTextView, "field 'exportKeyStore'", LinearLayout.class);
    exportKeyStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The delete row is wired like the other rows: there is no separate handler, so onViewClicked
    // alone decides what a tap on it does.
    view = Utils.findRequiredView(source, R.id.deleteWalletTextView, "field 'deleteWallet' and method 'onViewClicked'");
    target.deleteWallet = Utils.castView(view, R.id.deleteWalletTextView, "field 'deleteWallet'", LinearLayout.class);
    deleteWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The root layout is bound as a field only and gets no click listener.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    WalletDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to its old views after unbind.
    target.centerTitle = null;
    target.update_wallet_name = null;
    target.updatePasswordTextView = null;
    target.exportPrivateKey = null;
    target.exportMnemonic = null;
    target.exportKeyStore = null;
    target.deleteWallet = null;
    target.rootView = null;

    // Removing each listener drops that listener's captured reference to the activity. This runs
    // even though the target field was already cleared, because the listeners hold their own copy
    // of it.
    updateNameView.setOnClickListener(null);
    updateNameView = null;
    updatePasswordView.setOnClickListener(null);
    updatePasswordView = null;
    exportPrivateKeyView.setOnClickListener(null);
    exportPrivateKeyView = null;
    exportMnemonicView.setOnClickListener(null);
    exportMnemonicView = null;
    exportKeyStoreView.setOnClickListener(null);
    exportKeyStoreView = null;
    deleteWalletView.setOnClickListener(null);
    deleteWalletView = null;

    // The base unbind runs last, the reverse of the constructor, where the base binding runs
    // first.
    super.unbind();
  }
}
