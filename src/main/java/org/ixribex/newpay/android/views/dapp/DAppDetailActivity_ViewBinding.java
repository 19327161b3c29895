/*
 * Wires DAppDetailActivity's fields and click handling to its layout, on top of the bindings made
 * by the BaseImplActivity binding. The constructor calls the base constructor first, then fills
 * each field by id. openTextView and websiteLayout also get click listeners that forward to
 * onViewClicked, and their views are kept so unbind can remove those listeners. unbind clears this
 * class's fields and listeners before letting the base class clear its own.
 */
package org.ixribex.newpay.android.views.dapp;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

public class DAppDetailActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  private DAppDetailActivity target;

  /**
   * Held only so unbind can detach the click listener from the open button.
   */
  private View openView;

  private View websiteView;

  @UiThread
  public DAppDetailActivity_ViewBinding(final DAppDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconImageView, "field 'iconImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    // Looked up as a plain View first so the same object can take the listener and be stored in
    // openView. The cast then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.openTextView, "field 'openTextView' and method 'onViewClicked'");
    target.openTextView = Utils.castView(view, R.id.openTextView, "field 'openTextView'", TextView.class);
    openView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap starts only one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.longDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.longDescriptionTextView, "field 'longDescriptionTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.developerNameTextView = Utils.findRequiredViewAsType(source, R.id.developerNameTextView, "field 'developerNameTextView'", TextView.class);
    target.platformTextView = Utils.findRequiredViewAsType(source, R.id.platformTextView, "field 'platformTextView'", TextView.class);
    target.platformLayout = Utils.findRequiredViewAsType(source, R.id.platformLayout, "field 'platformLayout'", ConstraintLayout.class);
    target.typeTextView = Utils.findRequiredViewAsType(source, R.id.typeTextView, "field 'typeTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.websiteLayout, "field 'websiteLayout' and method 'onViewClicked'");
    target.websiteLayout = Utils.castView(view, R.id.websiteLayout, "field 'websiteLayout'", ConstraintLayout.class);
    websiteView = view;
    // The website row follows the same pattern; both listeners call the one onViewClicked, which
    // tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.numberUserTextView = Utils.findRequiredViewAsType(source, R.id.numberUserTextView, "field 'numberUserTextView'", TextView.class);
    target.copyRightTextView = Utils.findRequiredViewAsType(source, R.id.copyRightTextView, "field 'copyRightTextView'", TextView.class);
    target.iconHotImageView = Utils.findRequiredViewAsType(source, R.id.iconHot, "field 'iconHotImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    DAppDetailActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImageView = null;
    target.nameTextView = null;
    target.openTextView = null;
    target.longDescriptionTextView = null;
    target.titleTextView = null;
    target.developerNameTextView = null;
    target.platformTextView = null;
    target.platformLayout = null;
    target.typeTextView = null;
    target.websiteLayout = null;
    target.numberUserTextView = null;
    target.copyRightTextView = null;
    target.iconHotImageView = null;

    // The listeners are removed so the views no longer hold the anonymous listeners, which capture
    // the activity.
    openView.setOnClickListener(null);
    openView = null;
    websiteView.setOnClickListener(null);
    websiteView = null;

    // The base class is unbound last, after this class's own state is cleared.
    super.unbind();
  }
}
