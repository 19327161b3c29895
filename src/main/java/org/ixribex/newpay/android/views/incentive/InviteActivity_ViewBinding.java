/*
 * Connects InviteActivity's annotated fields to views found in the source view, and routes clicks
 * on the invite code and the share button to onViewClicked. The constructor looks up each required
 * view by id and casts it to the field's type. It keeps the clickable views so that unbind can
 * detach their listeners. unbind clears the fields and the listeners only once, then lets the base
 * binding unbind.
 */
package org.ixribex.newpay.android.views.incentive;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

public class InviteActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  private InviteActivity target;

  /**
   * Both views are held so unbind can remove the click listeners set in the constructor.
   */
  private View inviteCodeView;
  private View shareButtonView;

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    super(target, source);

    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.inviteCodeTextView, "field 'inviteCodeTextView' and method 'onViewClicked'");
    target.inviteCodeTextView = Utils.castView(view, R.id.inviteCodeTextView, "field 'inviteCodeTextView'", TextView.class);
    inviteCodeView = view;
    // Both listeners call the same onViewClicked, which tells the two views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareButton, "field 'shareButton' and method 'onViewClicked'");
    target.shareButton = Utils.castView(view, R.id.shareButton, "field 'shareButton'", Button.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    // A second unbind fails here, before it can touch the view fields that are already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.inviteCodeTextView = null;
    target.shareButton = null;

    // Removing the listeners drops their reference to the activity, which each anonymous listener
    // captures as target.
    inviteCodeView.setOnClickListener(null);
    inviteCodeView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;

    super.unbind();
  }
}
