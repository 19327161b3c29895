/*
 * Binds WelcomeActivity's views and clicks to its fields and onClick method, on top of the base
 * activity binding. The constructor looks up each view, stores the two text views in the activity,
 * and attaches click handlers to three views; unbind reverses all of this once.
 */
package org.ixribex.newpay.android.views.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

public class WelcomeActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  private WelcomeActivity target;

  /**
   * Views with click handlers are kept here so unbind can detach their listeners after the
   * activity's own fields are cleared.
   */
  private View languageTextViewHolder;

  private View createButton;

  private View importButton;

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.languageTextView, "field 'languageTextView' and method 'onClick'");
    target.languageTextView = Utils.castView(view, R.id.languageTextView, "field 'languageTextView'", TextView.class);
    languageTextViewHolder = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.versionTextView = Utils.findRequiredViewAsType(source, R.id.versionTextView, "field 'versionTextView'", TextView.class);
    // The create and import buttons are never stored on the activity; only their click handlers,
    // all routed to the same onClick, are wired.
    view = Utils.findRequiredView(source, R.id.action_create, "method 'onClick'");
    createButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_import, "method 'onClick'");
    importButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageTextView = null;
    target.versionTextView = null;

    languageTextViewHolder.setOnClickListener(null);
    languageTextViewHolder = null;
    createButton.setOnClickListener(null);
    createButton = null;
    importButton.setOnClickListener(null);
    importButton = null;

    // The base binding is released last, after this class has dropped its own references.
    super.unbind();
  }
}
