/*
 * Binds AddressBookActivity's view fields to views in the layout and clears them again. The
 * constructor runs the base binding first, then looks up each view by id and casts it to the
 * field's type. unbind reverses this and then hands off to the base unbind.
 */
package org.ixribex.newpay.android.views.contact;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.components.IndexView;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

public class AddressBookActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  private AddressBookActivity target;

  @UiThread
  public AddressBookActivity_ViewBinding(AddressBookActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has the wrong type,
    // so a layout change that drops one of these ids fails as soon as the activity binds.
    target.friendsListView = Utils.findRequiredViewAsType(source, R.id.friendsList, "field 'friendsListView'", RecyclerView.class);
    target.emptyRelativeLayout = Utils.findRequiredViewAsType(source, R.id.emptyRelativeLayout, "field 'emptyRelativeLayout'", ConstraintLayout.class);
    target.addAddressBt = Utils.findRequiredViewAsType(source, R.id.addAddressBt, "field 'addAddressBt'", FloatingActionButton.class);
    target.indexView = Utils.findRequiredViewAsType(source, R.id.indexView, "field 'indexView'", IndexView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'rootView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AddressBookActivity target = this.target;
    // The target reference doubles as the bound flag. It is cleared first, so a second unbind
    // throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendsListView = null;
    target.emptyRelativeLayout = null;
    target.addAddressBt = null;
    target.indexView = null;
    target.rootView = null;

    super.unbind();
  }
}
