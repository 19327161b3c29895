/*
 * ButterKnife binding for DWebActivity. After the base binding runs, it looks up the DSBridge web
 * view and the progress bar and assigns them to the activity. unbind nulls those fields and then
 * calls the base unbind.
 */
package org.ixribex.newpay.android.views.intro;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

import wendu.dsbridge.DWebView;

public class DWebActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  private DWebActivity target;

  @UiThread
  public DWebActivity_ViewBinding(DWebActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing or wrongly typed view throws here, at bind time.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", DWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    DWebActivity target = this.target;
    // The first unbind clears target, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;

    super.unbind();
  }
}
