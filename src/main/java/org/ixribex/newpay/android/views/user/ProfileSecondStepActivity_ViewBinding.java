/*
 * Connects ProfileSecondStepActivity to its layout. The constructor finds each required view by id
 * in source, stores it in the activity's fields, and routes avatar and confirm clicks to
 * onViewClicked. unbind undoes all of this and can succeed only once.
 */
package org.ixribex.newpay.android.views.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;

public class ProfileSecondStepActivity_ViewBinding implements Unbinder {
  private ProfileSecondStepActivity target;

  /**
   * The clicked views are kept here so unbind can detach their listeners after the activity's
   * fields have been nulled.
   */
  private View avatarClickView;

  private View confirmClickView;

  @UiThread
  public ProfileSecondStepActivity_ViewBinding(ProfileSecondStepActivity target, View source) {
    this.target = target;

    View view;
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.centerTitle, "field 'centerTitle'", TextView.class);
    // findRequiredView throws, quoting this description, if the layout lacks the id, so a layout
    // that drops one of these views fails at bind time.
    view = Utils.findRequiredView(source, R.id.avatarImageView, "field 'avatarImageView' and method 'onViewClicked'");
    target.avatarImageView = Utils.castView(view, R.id.avatarImageView, "field 'avatarImageView'", ImageView.class);
    avatarClickView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.nameEdittext = Utils.findRequiredViewAsType(source, R.id.nameEdittext, "field 'nameEdittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confirmButton, "field 'confirmButton' and method 'onViewClicked'");
    target.confirmButton = Utils.castView(view, R.id.confirmButton, "field 'confirmButton'", Button.class);
    confirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileSecondStepActivity target = this.target;
    // The first call nulls target, so any second call fails here instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.centerTitle = null;
    target.avatarImageView = null;
    target.nameEdittext = null;
    target.confirmButton = null;
    target.rootView = null;

    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
