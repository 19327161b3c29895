/*
 * Wires a home screen fragment to the views of its inflated layout and sends taps on many of those
 * views to one click handler on the fragment. The constructor looks up every required view by its
 * resource id, casts it to the type the fragment field expects and stores it on the fragment. Each
 * clickable view is also kept in a field here and given a listener that calls the fragment's
 * onViewClicked. The unbind method must run once, after the constructor, when the layout is torn
 * down: it clears every fragment field and detaches every listener, and a second call throws.
 */
package org.ixribex.newpay.android.views.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.widget.CountDownLayout;

/**
 * Implements the Unbinder contract: one instance exists per bound layout, and its lifetime runs
 * from the constructor until unbind is called. Its state is the fragment plus one View reference
 * for each view that received a click listener.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled in and whose onViewClicked gets the taps. A null value
     * marks the bindings as already cleared, which is the check unbind uses to reject a second
     * call.
     */
    private HomeFragment target;

    /**
     * Views that received a click listener are kept separately from the fragment's fields, so
     * unbind can still detach their listeners however the fragment fields are handled. Views bound
     * without a listener have no field here.
     */
    private View redPocketImageView;
    private View homeCardView;
    private View summaryBalanceCardView;
    private View totalBalanceLayout;
    private View lockedBalanceLayout;
    private View detailBalanceCardView;
    private View pendingBalanceLayout;
    private View scanLinearLayout;
    private View receiveLinearLayout;
    private View sendLinearLayout;
    private View announcementLayout;
    private View guideLayout;
    private View verifyNewidLayout;
    private View closeImageView;
    private View homeMiningLayout;
    private View communityNodeLayout;
    private View nodeLayout;
    private View candidateLayout;
    private View notificationLayout;
    /**
     * Held only as a plain View, because unbind needs nothing more than setOnClickListener; the
     * fragment's own field of the same name is typed as a RecyclerView.
     */
    private View homeNotificationRecyclerView;
    private View shortcutInvite;
    private View shortcutNewMall;
    private View homeEcologyLayout;

    /**
     * Annotated for the main thread, because it reads the view hierarchy and attaches listeners,
     * and Android views may only be touched there.
     */
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Reused for each clickable view in turn; it has to be the found View and not only the
        // cast field, so the same object can get the listener and be stored for unbind.
        View view;
        // A view that is only read or updated by the fragment is fetched and cast in one call,
        // with no listener attached.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // A clickable view is found first and cast in a separate step, because the one lookup
        // serves both the field and the onViewClicked binding named in the description.
        view = Utils.findRequiredView(source, R.id.redPocketImageView, "field 'redPocketImage' and method 'onViewClicked'");
        target.redPocketImage = Utils.castView(view, R.id.redPocketImageView, "field 'redPocketImage'", ImageView.class);
        // Kept so unbind can call setOnClickListener(null) on exactly this view later.
        redPocketImageView = view;
        // ButterKnife's debouncing listener turns itself off for all such listeners after one
        // click and turns back on through a runnable posted to the view. A quick double tap on any
        // bound view therefore reaches doClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view below sends the same callback, so onViewClicked has to tell
                // them apart by the id of v. A new clickable view needs a matching case there, or
                // its taps do nothing.
                target.onViewClicked(v);
            }
        });
        // The layout id is backgroundImage while the field is backgroundImageView; the id, not the
        // field name, must match the layout.
        target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.backgroundImage, "field 'backgroundImageView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.homeCard, "field 'homeCard' and method 'onViewClicked'");
        target.homeCard = Utils.castView(view, R.id.homeCard, "field 'homeCard'", CardView.class);
        homeCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound as a field only, so taps on it reach the fragment only through whatever parent
        // view handles them.
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
        // The field is a LinearLayout despite its name, and the cast class must stay in step with
        // the layout's root tag for this id, or the cast throws.
        view = Utils.findRequiredView(source, R.id.summaryBalanceCardView, "field 'summaryBalanceCardView' and method 'onViewClicked'");
        target.summaryBalanceCardView = Utils.castView(view, R.id.summaryBalanceCardView, "field 'summaryBalanceCardView'", LinearLayout.class);
        summaryBalanceCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The three summary text views are output only; the fragment writes balance and wallet
        // text into them and binds no handler.
        target.summaryTotalBalanceTextView = Utils.findRequiredViewAsType(source, R.id.summaryTotalBalanceTextView, "field 'summaryTotalBalanceTextView'", TextView.class);
        target.summaryWalletNameTextView = Utils.findRequiredViewAsType(source, R.id.summaryWalletNameTextView, "field 'summaryWalletNameTextView'", TextView.class);
        target.summaryMarketBalanceTextView = Utils.findRequiredViewAsType(source, R.id.summaryMarketBalanceTextView, "field 'summaryMarketBalanceTextView'", TextView.class);
        // Total, locked, detail and pending balance areas each get the shared handler, so a tap
        // anywhere in them is reported with that container's id, not the id of the inner text
        // view.
        view = Utils.findRequiredView(source, R.id.totalBalanceLayout, "field 'totalBalanceLayout' and method 'onViewClicked'");
        target.totalBalanceLayout = Utils.castView(view, R.id.totalBalanceLayout, "field 'totalBalanceLayout'", ConstraintLayout.class);
        totalBalanceLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The fragment reads these two views through its fields, typically to set text.
        target.totalBalanceTextView = Utils.findRequiredViewAsType(source, R.id.totalBalanceTextView, "field 'totalBalanceTextView'", TextView.class);
        target.availableBalanceTextView = Utils.findRequiredViewAsType(source, R.id.availableBalanceTextView, "field 'availableBalanceTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.lockedBalanceLayout, "field 'lockedBalanceLayout' and method 'onViewClicked'");
        target.lockedBalanceLayout = Utils.castView(view, R.id.lockedBalanceLayout, "field 'lockedBalanceLayout'", ConstraintLayout.class);
        lockedBalanceLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound exactly as the layout spells this id, with the lower-case b, and the field name
        // matches it.
        target.lockedbalanceTextView = Utils.findRequiredViewAsType(source, R.id.lockedbalanceTextView, "field 'lockedbalanceTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.detailBalanceCardView, "field 'detailBalanceCardView' and method 'onViewClicked'");
        target.detailBalanceCardView = Utils.castView(view, R.id.detailBalanceCardView, "field 'detailBalanceCardView'", ConstraintLayout.class);
        detailBalanceCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pendingAmountTextView = Utils.findRequiredViewAsType(source, R.id.pendingAmountTextView, "field 'pendingAmountTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pendingBalanceLayout, "field 'pendingBalanceLayout' and method 'onViewClicked'");
        target.pendingBalanceLayout = Utils.castView(view, R.id.pendingBalanceLayout, "field 'pendingBalanceLayout'", ConstraintLayout.class);
        pendingBalanceLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.morePendingTextView = Utils.findRequiredViewAsType(source, R.id.morePendingTextView, "field 'morePendingTextView'", TextView.class);
        // The scan, receive and send rows are three separate click targets with no companion
        // fields; onViewClicked tells them apart only by id.
        view = Utils.findRequiredView(source, R.id.scanLinearLayout, "field 'scanLinearLayout' and method 'onViewClicked'");
        target.scanLinearLayout = Utils.castView(view, R.id.scanLinearLayout, "field 'scanLinearLayout'", LinearLayout.class);
        scanLinearLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.receiveLinearLayout, "field 'receiveLinearLayout' and method 'onViewClicked'");
        target.receiveLinearLayout = Utils.castView(view, R.id.receiveLinearLayout, "field 'receiveLinearLayout'", LinearLayout.class);
        receiveLinearLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sendLinearLayout, "field 'sendLinearLayout' and method 'onViewClicked'");
        target.sendLinearLayout = Utils.castView(view, R.id.sendLinearLayout, "field 'sendLinearLayout'", LinearLayout.class);
        sendLinearLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each banner row is bound twice: the container for taps and the text view inside it for
        // content, which is set apart from the click handling.
        view = Utils.findRequiredView(source, R.id.announcementLayout, "field 'announcementLayout' and method 'onViewClicked'");
        target.announcementLayout = Utils.castView(view, R.id.announcementLayout, "field 'announcementLayout'", LinearLayout.class);
        announcementLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.announcementTextView = Utils.findRequiredViewAsType(source, R.id.announcementTextView, "field 'announcementTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.guideLayout, "field 'guideLayout' and method 'onViewClicked'");
        target.guideLayout = Utils.castView(view, R.id.guideLayout, "field 'guideLayout'", LinearLayout.class);
        guideLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.guideTextView = Utils.findRequiredViewAsType(source, R.id.guideTextView, "field 'guideTextView'", TextView.class);
        // This layout and the close icon below are separate click targets, so onViewClicked
        // receives distinct ids for tapping the banner and for closing it.
        view = Utils.findRequiredView(source, R.id.verifyNewidLayout, "field 'verifyNewidLayout' and method 'onViewClicked'");
        target.verifyNewidLayout = Utils.castView(view, R.id.verifyNewidLayout, "field 'verifyNewidLayout'", ConstraintLayout.class);
        verifyNewidLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The field verifyNewIdTextView maps to the id newidTipTextView; renaming either the field
        // or the layout id requires editing this line.
        target.verifyNewIdTextView = Utils.findRequiredViewAsType(source, R.id.newidTipTextView, "field 'verifyNewIdTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.closeImageView, "field 'closeImageView' and method 'onViewClicked'");
        target.closeImageView = Utils.castView(view, R.id.closeImageView, "field 'closeImageView'", ImageView.class);
        closeImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The mining container is clickable as a whole, while the empty, loaded and loading
        // sub-views below are fields the fragment can show or hide.
        view = Utils.findRequiredView(source, R.id.homeMiningLayout, "field 'homeMiningLayout' and method 'onViewClicked'");
        target.homeMiningLayout = Utils.castView(view, R.id.homeMiningLayout, "field 'homeMiningLayout'", ConstraintLayout.class);
        homeMiningLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.emptyMiningLayout = Utils.findRequiredViewAsType(source, R.id.emptyMiningLayout, "field 'emptyMiningLayout'", LinearLayout.class);
        target.miningLayout = Utils.findRequiredViewAsType(source, R.id.miningLayout, "field 'miningLayout'", ConstraintLayout.class);
        target.yesterdayAmountTextView = Utils.findRequiredViewAsType(source, R.id.yesterdayAmountTextView, "field 'yesterdayAmountTextView'", TextView.class);
        target.totalAmountTextView = Utils.findRequiredViewAsType(source, R.id.totalAmountTextView, "field 'totalAmountTextView'", TextView.class);
        target.loadingMiningTextView = Utils.findRequiredViewAsType(source, R.id.loadingMiningTextView, "field 'loadingMiningTextView'", TextView.class);
        // Cast to the project's CountDownLayout widget, so the layout must declare that class for
        // this id, or the cast throws at bind time.
        target.countDownLayout = Utils.findRequiredViewAsType(source, R.id.countDownLayout, "field 'countDownLayout'", CountDownLayout.class);
        // Community node, node and candidate rows each report their own container id to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.communityNodeLayout, "field 'communityNodeLayout' and method 'onViewClicked'");
        target.communityNodeLayout = Utils.castView(view, R.id.communityNodeLayout, "field 'communityNodeLayout'", ConstraintLayout.class);
        communityNodeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nodeLayout, "field 'nodeLayout' and method 'onViewClicked'");
        target.nodeLayout = Utils.castView(view, R.id.nodeLayout, "field 'nodeLayout'", ConstraintLayout.class);
        nodeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Name and status text for node and candidate are output fields only, and are bound before
        // the candidate container that holds them.
        target.nodeNameTextView = Utils.findRequiredViewAsType(source, R.id.nodeNameTextView, "field 'nodeNameTextView'", TextView.class);
        target.nodeStatusTextView = Utils.findRequiredViewAsType(source, R.id.nodeStatusTextView, "field 'nodeStatusTextView'", TextView.class);
        target.candidateNameTextView = Utils.findRequiredViewAsType(source, R.id.candidateNameTextView, "field 'candidateNameTextView'", TextView.class);
        target.candidateStatusTextView = Utils.findRequiredViewAsType(source, R.id.candidateStatusTextView, "field 'candidateStatusTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.candidateLayout, "field 'candidateLayout' and method 'onViewClicked'");
        target.candidateLayout = Utils.castView(view, R.id.candidateLayout, "field 'candidateLayout'", ConstraintLayout.class);
        candidateLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.notificationLayout, "field 'notificationLayout' and method 'onViewClicked'");
        target.notificationLayout = Utils.castView(view, R.id.notificationLayout, "field 'notificationLayout'", ConstraintLayout.class);
        notificationLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // A RecyclerView also gets the shared click listener here. Taps that land on an item view
        // are handled by that item, so this listener mainly sees taps on the list's own area.
        view = Utils.findRequiredView(source, R.id.homeNotificationRecyclerView, "field 'homeNotificationRecyclerView' and method 'onViewClicked'");
        target.homeNotificationRecyclerView = Utils.castView(view, R.id.homeNotificationRecyclerView, "field 'homeNotificationRecyclerView'", RecyclerView.class);
        homeNotificationRecyclerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The two shortcut tiles are ConstraintLayouts, and each sends its own id through the
        // shared handler.
        view = Utils.findRequiredView(source, R.id.shortcutInvite, "field 'shortcutInvite' and method 'onViewClicked'");
        target.shortcutInvite = Utils.castView(view, R.id.shortcutInvite, "field 'shortcutInvite'", ConstraintLayout.class);
        shortcutInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.shortcutNewMall, "field 'shortcutNewMall' and method 'onViewClicked'");
        target.shortcutNewMall = Utils.castView(view, R.id.shortcutNewMall, "field 'shortcutNewMall'", ConstraintLayout.class);
        shortcutNewMall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here to the ecology layout, the views are output or container fields with no
        // listener: tips, lists and the refresh wrapper.
        target.rewardTip = Utils.findRequiredViewAsType(source, R.id.rewardTip, "field 'rewardTip'", TextView.class);
        target.dAppRecyclerView = Utils.findRequiredViewAsType(source, R.id.dAppRecyclerView, "field 'dAppRecyclerView'", RecyclerView.class);
        target.fraudTipLayout = Utils.findRequiredViewAsType(source, R.id.fraudTipLayout, "field 'fraudTipLayout'", LinearLayout.class);
        // The id is swipeRefresh but the field is swipeRefreshLayout; the same mismatch holds for
        // latestRecycler on the next line.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.latestRecyclerView = Utils.findRequiredViewAsType(source, R.id.latestRecycler, "field 'latestRecyclerView'", RecyclerView.class);
        target.emptyEcologyLayout = Utils.findRequiredViewAsType(source, R.id.emptyEcologyLayout, "field 'emptyEcologyLayout'", LinearLayout.class);
        // Last clickable view; it must be listed in unbind too, since every listener attached in
        // the constructor is detached there.
        view = Utils.findRequiredView(source, R.id.homeEcologyLayout, "field 'homeEcologyLayout' and method 'onViewClicked'");
        target.homeEcologyLayout = Utils.castView(view, R.id.homeEcologyLayout, "field 'homeEcologyLayout'", ConstraintLayout.class);
        homeEcologyLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is nulled before any other work, so a
        // repeat call hits the null check and throws instead of clearing twice.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each bound field lets the old view hierarchy be freed while the fragment object
        // itself lives on, for example across a view rebuild. A field added to the constructor but
        // missing here keeps its view reachable.
        target.rootView = null;
        target.toolbar = null;
        target.redPocketImage = null;
        target.backgroundImageView = null;
        target.homeCard = null;
        target.arrow = null;
        target.summaryBalanceCardView = null;
        target.summaryTotalBalanceTextView = null;
        target.summaryWalletNameTextView = null;
        target.summaryMarketBalanceTextView = null;
        target.totalBalanceLayout = null;
        target.totalBalanceTextView = null;
        target.availableBalanceTextView = null;
        target.lockedBalanceLayout = null;
        target.lockedbalanceTextView = null;
        target.detailBalanceCardView = null;
        target.pendingAmountTextView = null;
        target.pendingBalanceLayout = null;
        target.morePendingTextView = null;
        target.scanLinearLayout = null;
        target.receiveLinearLayout = null;
        target.sendLinearLayout = null;
        target.announcementLayout = null;
        target.announcementTextView = null;
        target.guideLayout = null;
        target.guideTextView = null;
        target.verifyNewidLayout = null;
        target.verifyNewIdTextView = null;
        target.closeImageView = null;
        target.homeMiningLayout = null;
        target.emptyMiningLayout = null;
        target.miningLayout = null;
        target.yesterdayAmountTextView = null;
        target.totalAmountTextView = null;
        target.loadingMiningTextView = null;
        target.countDownLayout = null;
        target.communityNodeLayout = null;
        target.nodeLayout = null;
        target.nodeNameTextView = null;
        target.nodeStatusTextView = null;
        target.candidateNameTextView = null;
        target.candidateStatusTextView = null;
        target.candidateLayout = null;
        target.notificationLayout = null;
        target.homeNotificationRecyclerView = null;
        target.shortcutInvite = null;
        target.shortcutNewMall = null;
        target.rewardTip = null;
        target.dAppRecyclerView = null;
        target.fraudTipLayout = null;
        target.swipeRefreshLayout = null;
        target.latestRecyclerView = null;
        target.emptyEcologyLayout = null;
        target.homeEcologyLayout = null;

        // Each stored listener captures the fragment, so detaching it breaks the link from the
        // view back to the fragment, and a late tap can no longer call onViewClicked. The listener
        // is cleared before the reference, because the reference is needed to reach the view.
        redPocketImageView.setOnClickListener(null);
        redPocketImageView = null;
        homeCardView.setOnClickListener(null);
        homeCardView = null;
        summaryBalanceCardView.setOnClickListener(null);
        summaryBalanceCardView = null;
        totalBalanceLayout.setOnClickListener(null);
        totalBalanceLayout = null;
        lockedBalanceLayout.setOnClickListener(null);
        lockedBalanceLayout = null;
        detailBalanceCardView.setOnClickListener(null);
        detailBalanceCardView = null;
        pendingBalanceLayout.setOnClickListener(null);
        pendingBalanceLayout = null;
        scanLinearLayout.setOnClickListener(null);
        scanLinearLayout = null;
        receiveLinearLayout.setOnClickListener(null);
        receiveLinearLayout = null;
        sendLinearLayout.setOnClickListener(null);
        sendLinearLayout = null;
        announcementLayout.setOnClickListener(null);
        announcementLayout = null;
        guideLayout.setOnClickListener(null);
        guideLayout = null;
        verifyNewidLayout.setOnClickListener(null);
        verifyNewidLayout = null;
        closeImageView.setOnClickListener(null);
        closeImageView = null;
        homeMiningLayout.setOnClickListener(null);
        homeMiningLayout = null;
        communityNodeLayout.setOnClickListener(null);
        communityNodeLayout = null;
        nodeLayout.setOnClickListener(null);
        nodeLayout = null;
        candidateLayout.setOnClickListener(null);
        candidateLayout = null;
        notificationLayout.setOnClickListener(null);
        notificationLayout = null;
        homeNotificationRecyclerView.setOnClickListener(null);
        homeNotificationRecyclerView = null;
        shortcutInvite.setOnClickListener(null);
        shortcutInvite = null;
        shortcutNewMall.setOnClickListener(null);
        shortcutNewMall = null;
        // Last of the pairs that match the clickable views bound in the constructor; the order of
        // detaching does not matter, but none may be left out.
        homeEcologyLayout.setOnClickListener(null);
        homeEcologyLayout = null;
    }
}
