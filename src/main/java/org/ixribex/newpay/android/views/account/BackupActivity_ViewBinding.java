/*
 * Connects BackupActivity's layout views to the activity's fields and sends clicks on the backup
 * and continue buttons to one onViewClicked handler, after the base binding has done its own
 * setup. The constructor looks up each view by id in source and fails if one is missing or has the
 * wrong type. It keeps the two clickable views in fields of its own so that unbind can detach
 * their listeners. unbind may run only once: it clears the target, nulls every bound field,
 * removes the listeners and then lets the base class unbind.
 */
package org.ixribex.newpay.android.views.account;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

public class BackupActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private BackupActivity target;

  private View viewBackupAction;

  private View viewContinueButton;

  @UiThread
  public BackupActivity_ViewBinding(final BackupActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backup_action, "field 'backupButton' and method 'onViewClicked'");
    target.backupButton = Utils.castView(view, R.id.backup_action, "field 'backupButton'", Button.class);
    viewBackupAction = view;
    // Both buttons send clicks to the same onViewClicked, so the activity must tell them apart by
    // the id of v; the debouncing listener drops a click that comes right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.succeedlayout = Utils.findRequiredViewAsType(source, R.id.succeedlayout, "field 'succeedlayout'", ConstraintLayout.class);
    target.mnemonicTextView = Utils.findRequiredViewAsType(source, R.id.mnemonicTextView, "field 'mnemonicTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.continueButton, "field 'continueButton' and method 'onViewClicked'");
    target.continueButton = Utils.castView(view, R.id.continueButton, "field 'continueButton'", Button.class);
    viewContinueButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.backuplayout = Utils.findRequiredViewAsType(source, R.id.backuplayout, "field 'backuplayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    BackupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backupButton = null;
    target.rootView = null;
    target.succeedlayout = null;
    target.mnemonicTextView = null;
    target.continueButton = null;
    target.backuplayout = null;

    // Listeners are removed through the kept references because the target's fields were just
    // nulled; rootView, succeedlayout and the other views without listeners need no such step.
    viewBackupAction.setOnClickListener(null);
    viewBackupAction = null;
    viewContinueButton.setOnClickListener(null);
    viewContinueButton = null;

    // The base unbind runs last, the reverse of the constructor, where super ran first.
    super.unbind();
  }
}
