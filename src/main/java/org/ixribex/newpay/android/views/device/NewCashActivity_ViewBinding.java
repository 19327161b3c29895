/*
 * Binds NewCashActivity's state containers, buttons and network error rows, and routes the three
 * buttons' clicks to onViewClicked. unbind clears the fields and detaches the listeners.
 */
package org.ixribex.newpay.android.views.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;

/**
 * Implements Unbinder directly with no base binding, so unbind has nothing further to call.
 */
public class NewCashActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterwards, which unbind uses to reject a second
   * call.
   */
  private NewCashActivity target;

  /**
   * The three clickable views are kept apart from the target's fields so their listeners can still
   * be detached after those fields are nulled.
   */
  private View nextButtonView;

  private View actionImportView;

  private View createWalletButtonView;

  @UiThread
  public NewCashActivity_ViewBinding(final NewCashActivity target, View source) {
    this.target = target;

    View view;
    target.visibleContainer = Utils.findRequiredViewAsType(source, R.id.visibleContainer, "field 'visibleContainer'", ConstraintLayout.class);
    target.noWalletContainer = Utils.findRequiredViewAsType(source, R.id.noWalletContainer, "field 'noWalletContainer'", ConstraintLayout.class);
    target.lockedCashContainer = Utils.findRequiredViewAsType(source, R.id.lockedCashContainer, "field 'lockedCashContainer'", ConstraintLayout.class);
    target.noCashInfoContainer = Utils.findRequiredViewAsType(source, R.id.noCashInfoContainer, "field 'noCashInfoContainer'", ConstraintLayout.class);
    // Each clickable view is found once as a plain View, cast for the field and kept for unbind.
    // castView throws, naming the field, if the layout gives the view another type.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onViewClicked'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    nextButtonView = view;
    // All three buttons go to the same onViewClicked, which receives the clicked view. The
    // debouncing listener drops a click that comes before the previous click's re-enable has run,
    // across every such listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_import, "field 'actionImport' and method 'onViewClicked'");
    target.actionImport = Utils.castView(view, R.id.action_import, "field 'actionImport'", Button.class);
    actionImportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.createWalletButton, "field 'createWalletButton' and method 'onViewClicked'");
    target.createWalletButton = Utils.castView(view, R.id.createWalletButton, "field 'createWalletButton'", Button.class);
    createWalletButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The three network error rows are plain fields with no click handling, so unbind only nulls
    // them.
    target.networkErrorLayout1 = Utils.findRequiredViewAsType(source, R.id.networkErrorLayout1, "field 'networkErrorLayout1'", LinearLayout.class);
    target.networkErrorLayout2 = Utils.findRequiredViewAsType(source, R.id.networkErrorLayout2, "field 'networkErrorLayout2'", LinearLayout.class);
    target.networkErrorLayout3 = Utils.findRequiredViewAsType(source, R.id.networkErrorLayout3, "field 'networkErrorLayout3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCashActivity target = this.target;
    // A second unbind throws rather than failing on the already nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.visibleContainer = null;
    target.noWalletContainer = null;
    target.lockedCashContainer = null;
    target.noCashInfoContainer = null;
    target.nextButton = null;
    target.actionImport = null;
    target.createWalletButton = null;
    target.networkErrorLayout1 = null;
    target.networkErrorLayout2 = null;
    target.networkErrorLayout3 = null;

    // Each anonymous listener captures the activity, so it is removed from its view rather than
    // only dropped here.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    actionImportView.setOnClickListener(null);
    actionImportView = null;
    createWalletButtonView.setOnClickListener(null);
    createWalletButtonView = null;
  }
}
