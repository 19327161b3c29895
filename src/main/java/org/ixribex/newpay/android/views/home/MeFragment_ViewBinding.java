/*
 * Binds MeFragment's view fields to views found under a given root view and routes clicks on ten
 * of them to the fragment's onViewClicked, implementing ButterKnife's Unbinder. The constructor
 * looks each view up by resource id and casts it where a specific type is needed. It keeps each
 * clickable view in a field of its own, so that its listener can be removed later. unbind reverses
 * all of this exactly once: it clears every bound field on the fragment, detaches the ten
 * listeners and drops its own references, and any later call throws. The layout holding these ids
 * must already exist under source when the constructor runs.
 */
package org.ixribex.newpay.android.views.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.widget.CircleImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private MeFragment target;

  /**
   * These ten fields exist only so unbind can reach each clickable view again to remove its
   * listener.
   */
  private View settingView;
  private View meTitleView;
  private View walletView;
  private View notificationView;
  private View voteView;
  private View miningView;
  private View backupView;
  private View friendView;
  private View shareView;
  private View communityNodeView;

  /**
   * The quoted strings name the field, and method, in the error ButterKnife raises when an id is
   * missing from source or the view has the wrong type.
   */
  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.centerTitle, "field 'centerTitle'", TextView.class);
    // Reused for each clickable element: it is looked up once, cast into the fragment field, saved
    // in its holder field, and then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.settingImageView, "field 'settingImageView' and method 'onViewClicked'");
    target.settingImageView = Utils.castView(view, R.id.settingImageView, "field 'settingImageView'", ImageView.class);
    settingView = view;
    // DebouncingOnClickListener ignores clicks that follow one another in quick succession, so a
    // rapid double tap reaches onViewClicked once. The clicked View is passed through, so one
    // handler can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // This is the captured constructor parameter, not this.target, so clearing the field in
        // unbind does not stop the call; removing the listener does.
        target.onViewClicked(clickedView);
      }
    });
    // The type check here fails unless the view under this id is a CircleImageView.
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.avatarImageView, "field 'avatarImageView'", CircleImageView.class);
    target.nickTextView = Utils.findRequiredViewAsType(source, R.id.nickTextView, "field 'nickTextView'", TextView.class);
    target.registerTextView = Utils.findRequiredViewAsType(source, R.id.registerTextView, "field 'registerTextView'", TextView.class);
    target.newIdTextView = Utils.findRequiredViewAsType(source, R.id.newIdTextView, "field 'newIdTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.meTitleLayout, "field 'meTitleLayout' and method 'onViewClicked'");
    target.meTitleLayout = Utils.castView(view, R.id.meTitleLayout, "field 'meTitleLayout'", ConstraintLayout.class);
    meTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // backupDivide is bound as a plain View, with no cast and no click listener.
    target.backupDivide = Utils.findRequiredView(source, R.id.backupDivide, "field 'backupDivide'");
    view = Utils.findRequiredView(source, R.id.walletLinearLayout, "field 'walletLinearLayout' and method 'onViewClicked'");
    target.walletLinearLayout = Utils.castView(view, R.id.walletLinearLayout, "field 'walletLinearLayout'", LinearLayout.class);
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Only bound, with no listener; clicks are taken by notificationLayout, which is bound next.
    target.notificationImageView = Utils.findRequiredViewAsType(source, R.id.notificationImageView, "field 'notificationImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.notificationLayout, "field 'notificationLayout' and method 'onViewClicked'");
    target.notificationLayout = Utils.castView(view, R.id.notificationLayout, "field 'notificationLayout'", ConstraintLayout.class);
    notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.voteLinearLayout, "field 'voteLinearLayout' and method 'onViewClicked'");
    target.voteLinearLayout = Utils.castView(view, R.id.voteLinearLayout, "field 'voteLinearLayout'", LinearLayout.class);
    voteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.miningLinearLayout, "field 'miningLinearLayout' and method 'onViewClicked'");
    target.miningLinearLayout = Utils.castView(view, R.id.miningLinearLayout, "field 'miningLinearLayout'", LinearLayout.class);
    miningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.backupLinearLayout, "field 'backupLinearLayout' and method 'onViewClicked'");
    target.backupLinearLayout = Utils.castView(view, R.id.backupLinearLayout, "field 'backupLinearLayout'", LinearLayout.class);
    backupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.friendLinearLayout, "field 'friendLinearLayout' and method 'onViewClicked'");
    target.friendLinearLayout = Utils.castView(view, R.id.friendLinearLayout, "field 'friendLinearLayout'", LinearLayout.class);
    friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareLinearLayout, "field 'shareLinearLayout' and method 'onViewClicked'");
    target.shareLinearLayout = Utils.castView(view, R.id.shareLinearLayout, "field 'shareLinearLayout'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.communityNodeLinearLayout, "field 'communityNodeLinearLayout' and method 'onViewClicked'");
    target.communityNodeLinearLayout = Utils.castView(view, R.id.communityNodeLinearLayout, "field 'communityNodeLinearLayout'", LinearLayout.class);
    communityNodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // rootView is bound last and gets no listener.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before any clearing, so a second call fails at the
    // check instead of clearing twice.
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's references to the views are dropped, so the fragment no longer holds the old
    // layout.
    target.centerTitle = null;
    target.settingImageView = null;
    target.avatarImageView = null;
    target.nickTextView = null;
    target.registerTextView = null;
    target.newIdTextView = null;
    target.meTitleLayout = null;
    target.backupDivide = null;
    target.walletLinearLayout = null;
    target.notificationImageView = null;
    target.notificationLayout = null;
    target.voteLinearLayout = null;
    target.miningLinearLayout = null;
    target.backupLinearLayout = null;
    target.friendLinearLayout = null;
    target.shareLinearLayout = null;
    target.communityNodeLinearLayout = null;
    target.rootView = null;

    // Each listener captures the fragment, so it is removed before the holder field is nulled;
    // otherwise a surviving view would keep the fragment reachable.
    settingView.setOnClickListener(null);
    settingView = null;
    meTitleView.setOnClickListener(null);
    meTitleView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
    voteView.setOnClickListener(null);
    voteView = null;
    miningView.setOnClickListener(null);
    miningView = null;
    backupView.setOnClickListener(null);
    backupView = null;
    friendView.setOnClickListener(null);
    friendView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    communityNodeView.setOnClickListener(null);
    communityNodeView = null;
  }
}
