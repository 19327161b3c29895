/*
 * Wires the settings screen's views into fields of NewPaySettingsActivity and sends clicks on
 * eight rows to its single onViewClicked handler, then undoes all of it in unbind. The constructor
 * looks up each view in source by id and stores it in the target, keeping a second reference to
 * every clickable row in this object. unbind uses those references to detach the listeners after
 * it has nulled the target's fields. The expected order is one construction followed by one
 * unbind; a second unbind throws IllegalStateException.
 */
package org.ixribex.newpay.android.views.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.widget.NoDragSwitdhCompat;

public class NewPaySettingsActivity_ViewBinding implements Unbinder {
	private NewPaySettingsActivity target;

	/**
	 * References to the clickable rows, held here apart from the target's fields so that unbind
	 * can still reach each row to remove its listener.
	 */
	private View networkLayoutView;
	private View languageLayoutView;
	private View helpLayoutView;
	private View aboutLayoutView;
	private View communityLayoutView;
	private View touchIdLayoutView;
	private View faqLayoutView;
	/**
	 * The only row with no matching field on the target; it is kept solely so its click listener
	 * can be removed.
	 */
	private View switchLockAppLayoutView;

	@UiThread
	public NewPaySettingsActivity_ViewBinding(NewPaySettingsActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is absent from source; the description string names
		// the field and method so the error message says what was being bound.
		view = Utils.findRequiredView(source, R.id.networkLayout, "field 'networkLayout' and method 'onViewClicked'");
		target.networkLayout = Utils.castView(view, R.id.networkLayout, "field 'networkLayout'", LinearLayout.class);
		networkLayoutView = view;
		// Each row gets a debouncing listener, so a rapid second tap that arrives before the first
		// click is handled is dropped; every row calls the same target method with the clicked
		// view.
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clicked) {
				// The anonymous listener captures target, so the activity stays reachable through
				// this row until unbind removes the listener.
				target.onViewClicked(clicked);
			}
		});

		// Display-only views are found and cast in one call and get no listener, so unbind only
		// nulls their fields.
		target.currentNetNameTextView = Utils.findRequiredViewAsType(source,
				R.id.currentNetNameTextView, "field 'currentNetNameTextView'", TextView.class);
		target.centerTitle = Utils.findRequiredViewAsType(source, R.id.centerTitle, "field 'centerTitle'",
				TextView.class);
		view = Utils.findRequiredView(source, R.id.languageLayout, "field 'languageLayout' and method 'onViewClicked'");
		target.languageLayout = Utils.castView(view, R.id.languageLayout, "field 'languageLayout'",
				LinearLayout.class);
		languageLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});

		view = Utils.findRequiredView(source, R.id.helpLayout, "field 'helpLayout' and method 'onViewClicked'");
		target.helpLayout = Utils.castView(view, R.id.helpLayout, "field 'helpLayout'", LinearLayout.class);
		helpLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});

		view = Utils.findRequiredView(source, R.id.aboutLayout, "field 'aboutLayout' and method 'onViewClicked'");
		target.aboutLayout = Utils.castView(view, R.id.aboutLayout, "field 'aboutLayout'", LinearLayout.class);
		aboutLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});

		view = Utils.findRequiredView(source, R.id.communityLayout, "field 'communityLayout' and method 'onViewClicked'");
		target.communityLayout = Utils.castView(view, R.id.communityLayout, "field 'communityLayout'", LinearLayout.class);
		communityLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});

		target.currentLanguageTextView = Utils.findRequiredViewAsType(source,
				R.id.currentLanguageTextView, "field 'currentLanguageTextView'", TextView.class);
		// Both switches use NoDragSwitdhCompat; they are bound as fields only, and any click
		// handling happens through their enclosing layout rows.
		target.switchCompat = Utils.findRequiredViewAsType(source, R.id.switchCompat,
				"field 'switchCompat'", NoDragSwitdhCompat.class);
		view = Utils.findRequiredView(source, R.id.touchIdLayout, "field 'touchIdLayout' and method 'onViewClicked'");
		target.touchIdLayout = Utils.castView(view, R.id.touchIdLayout, "field 'touchIdLayout'", LinearLayout.class);
		touchIdLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});

		target.touchIdSwitchCompat = Utils.findRequiredViewAsType(source,
				R.id.touchIdSwitchCompat, "field 'touchIdSwitchCompat'", NoDragSwitdhCompat.class);
		view = Utils.findRequiredView(source, R.id.faqLayout, "field 'faqLayout' and method 'onViewClicked'");
		target.faqLayout = Utils.castView(view, R.id.faqLayout, "field 'faqLayout'", LinearLayout.class);
		faqLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});

		// Bound for its click alone, so the description mentions only the method and nothing is
		// written to the target.
		view = Utils.findRequiredView(source, R.id.switchLockAppLayout, "method 'onViewClicked'");
		switchLockAppLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});

	}

	@Override
	@CallSuper
	public void unbind() {
		// Reading the field into a local first lets the null check detect an earlier unbind before
		// anything is cleared.
		NewPaySettingsActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		// Clearing this.target first is what makes a repeated unbind fail at the check above
		// instead of clearing twice.
		this.target = null;

		target.networkLayout = null;
		target.currentNetNameTextView = null;
		target.centerTitle = null;
		target.languageLayout = null;
		target.helpLayout = null;
		target.aboutLayout = null;
		target.communityLayout = null;
		target.currentLanguageTextView = null;
		target.switchCompat = null;
		target.touchIdLayout = null;
		target.touchIdSwitchCompat = null;
		target.faqLayout = null;

		// Removing each listener drops the captured target reference held by the row, so the views
		// no longer keep the activity reachable.
		networkLayoutView.setOnClickListener(null);
		networkLayoutView = null;
		languageLayoutView.setOnClickListener(null);
		languageLayoutView = null;
		helpLayoutView.setOnClickListener(null);
		helpLayoutView = null;
		aboutLayoutView.setOnClickListener(null);
		aboutLayoutView = null;
		communityLayoutView.setOnClickListener(null);
		communityLayoutView = null;
		touchIdLayoutView.setOnClickListener(null);
		touchIdLayoutView = null;
		faqLayoutView.setOnClickListener(null);
		faqLayoutView = null;
		switchLockAppLayoutView.setOnClickListener(null);
		switchLockAppLayoutView = null;

	}
}
