/*
 * Binds ChangeVoteActionActivity's two node-name labels, tip label, next button, arrow image and
 * root layout to its fields after the base binding has run, and routes next-button clicks to
 * onViewClicked. A missing id or wrong view type fails here with an exception naming the field.
 * unbind clears the target first so a second call throws, nulls every field, then detaches the
 * click listener and lets the base class clear its part.
 */
package org.ixribex.newpay.android.views.communitynode;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

public class ChangeVoteActionActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  private ChangeVoteActionActivity target;

  /**
   * Held so unbind can detach the listener, whose anonymous class keeps a reference to the
   * activity.
   */
  private View nextButtonView;

  @UiThread
  public ChangeVoteActionActivity_ViewBinding(ChangeVoteActionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.oldNodeNameTextView = Utils.findRequiredViewAsType(source, R.id.oldNodeNameTextView, "field 'oldNodeNameTextView'", TextView.class);
    target.newNodeNameTextView = Utils.findRequiredViewAsType(source, R.id.newNodeNameTextView, "field 'newNodeNameTextView'", TextView.class);
    target.newforceTipTextView = Utils.findRequiredViewAsType(source, R.id.newforceTipTextView, "field 'newforceTipTextView'", TextView.class);
    View view;
    // The description covers both uses of this single lookup, the field and the click method.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onViewClicked'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    nextButtonView = view;
    // Debouncing matters here because each onViewClicked call opens a new password popup, so rapid
    // taps would otherwise stack several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.arraw = Utils.findRequiredViewAsType(source, R.id.arraw, "field 'arraw'", ImageView.class);
    // rootView is the anchor the activity uses to place the password popup.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChangeVoteActionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldNodeNameTextView = null;
    target.newNodeNameTextView = null;
    target.newforceTipTextView = null;
    target.nextButton = null;
    target.arraw = null;
    target.rootView = null;

    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    super.unbind();
  }
}
