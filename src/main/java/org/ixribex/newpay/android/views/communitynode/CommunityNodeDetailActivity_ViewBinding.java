/*
 * Binds the detail activity's views for Butter Knife. The constructor looks up each annotated
 * field's view in the source view by id and assigns it. It also wires the website, more and vote
 * views to target.onViewClicked through debouncing click listeners. unbind nulls every field and
 * detaches those listeners. The three clickable views are kept in private fields so their
 * listeners can still be removed after the target reference has been cleared.
 */
package org.ixribex.newpay.android.views.communitynode;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;
import org.ixribex.newpay.android.widget.CountDownLayout;

public class CommunityNodeDetailActivity_ViewBinding extends BaseImplActivity_ViewBinding {

    /**
     * Held until unbind; null means the bindings have already been cleared.
     */
    private CommunityNodeDetailActivity target;

    @UiThread
    public CommunityNodeDetailActivity_ViewBinding(CommunityNodeDetailActivity target, View source) {
        // The base binding assigns the superclass's views first, using the same source view.
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name is used only in that error message.
        target.nodeNameTextView = Utils.findRequiredViewAsType(source, R.id.nodeNameTextView, "field 'nodeNameTextView'", TextView.class);
        target.nodeAddressTextView = Utils.findRequiredViewAsType(source, R.id.nodeAddressTextView, "field 'nodeAddressTextView'", TextView.class);
        target.roundTextView = Utils.findRequiredViewAsType(source, R.id.roundTextView, "field 'roundTextView'", TextView.class);
        target.rankTextView = Utils.findRequiredViewAsType(source, R.id.rankTextView, "field 'rankTextView'", TextView.class);
        target.statusTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
        target.voteTextView = Utils.findRequiredViewAsType(source, R.id.voteTextView, "field 'voteTextView'", TextView.class);
        target.rankHistoryLineChart = Utils.findRequiredViewAsType(source, R.id.rankHistoryLineChart, "field 'rankHistoryLineChart'", BarChart.class);
        // The layout id ends in "t" while the field does not, so the field and id names differ
        // here.
        target.startTimeTextView = Utils.findRequiredViewAsType(source, R.id.startTimeTextViewt, "field 'startTimeTextView'", TextView.class);
        target.totalRoundsTextView = Utils.findRequiredViewAsType(source, R.id.totalRoundsTextView, "field 'totalRoundsTextView'", TextView.class);
        target.electedTextView = Utils.findRequiredViewAsType(source, R.id.electedTextView, "field 'electedTextView'", TextView.class);
        target.backupTextView = Utils.findRequiredViewAsType(source, R.id.backupTextView, "field 'backupTextView'", TextView.class);
        target.notElectedTextView = Utils.findRequiredViewAsType(source, R.id.notElectedTextView, "field 'notElectedTextView'", TextView.class);
        target.founderLockedTextView = Utils.findRequiredViewAsType(source, R.id.founderLockedTextView, "field 'founderLockedTextView'", TextView.class);
        target.locationTextView = Utils.findRequiredViewAsType(source, R.id.locationTextView, "field 'locationTextView'", TextView.class);
        // Clickable views are found as a plain View first, so the same object can be cast for the
        // field and also receive the click listener.
        View view = Utils.findRequiredView(source, R.id.websiteTextView, "field 'websiteTextView' and method 'onViewClicked'");
        target.websiteTextView = Utils.castView(view, R.id.websiteTextView, "field 'websiteTextView'", TextView.class);
        websiteView = view;
        // Butter Knife's DebouncingOnClickListener drops a click that arrives before the previous
        // one has been re-enabled, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.nodeInfoTextView = Utils.findRequiredViewAsType(source, R.id.nodeInfoTextView, "field 'nodeInfoTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.moreTextView, "field 'moreTextView' and method 'onViewClicked'");
        target.moreTextView = Utils.castView(view, R.id.moreTextView, "field 'moreTextView'", TextView.class);
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.actionVoteTextView, "field 'actionVoteTextView' and method 'onViewClicked'");
        target.actionVoteTextView = Utils.castView(view, R.id.actionVoteTextView, "field 'actionVoteTextView'", TextView.class);
        voteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.countDownLayout = Utils.findRequiredViewAsType(source, R.id.countDownLayout, "field 'countDownLayout'", CountDownLayout.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", ConstraintLayout.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CommunityNodeDetailActivity target = this.target;
        // Calling unbind a second time throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so any later unbind call hits the
        // check above.
        this.target = null;


        target.nodeNameTextView = null;
        target.nodeAddressTextView = null;
        target.roundTextView = null;
        target.rankTextView = null;
        target.statusTextView = null;
        target.voteTextView = null;
        target.rankHistoryLineChart = null;
        target.startTimeTextView = null;
        target.totalRoundsTextView = null;
        target.electedTextView = null;
        target.backupTextView = null;
        target.notElectedTextView = null;
        target.founderLockedTextView = null;
        target.locationTextView = null;
        target.websiteTextView = null;
        target.nodeInfoTextView = null;
        target.moreTextView = null;
        target.actionVoteTextView = null;
        target.countDownLayout = null;
        target.bottomLayout = null;
        target.swipeRefresh = null;

        // Listeners are removed through the stored views, because the target's fields are already
        // null.
        websiteView.setOnClickListener(null);
        websiteView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        voteView.setOnClickListener(null);
        voteView = null;

        // The base bindings are cleared last, after this class's own fields.
        super.unbind();
    }

    /**
     * Kept only so unbind can detach the listeners it installed.
     */
    private View voteView;
    private View moreView;
    private View websiteView;
}
