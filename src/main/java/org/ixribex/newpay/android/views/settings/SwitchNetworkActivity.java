/*
 * Shows the networks published by SwitchNetworkViewModel in a vertical list and passes the user's
 * choice back to it. onCreate builds the view model with the injected factory and observes
 * networks(). On each emission, showNetworks creates a fresh adapter marked with
 * viewModel.defaultNetwork(). onResume calls prepare() every time the screen returns to the
 * foreground. A tap on an item reaches onNetworkSelected, which updates the adapter's highlight
 * and forwards the network to setNetwork.
 */
package org.ixribex.newpay.android.views.settings;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.NetworkInfo;
import org.ixribex.newpay.android.viewmodels.SwitchNetworkViewModel;
import org.ixribex.newpay.android.viewmodels.SwitchNetworkViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseActivity;
import org.ixribex.newpay.android.views.widget.adapter.NetworkListAdapter;
import org.ixribex.newpay.android.views.widget.ItemClickListener;

public class SwitchNetworkActivity extends BaseActivity implements ItemClickListener<NetworkInfo> {
	private static final String TAG = SwitchNetworkActivity.class.getName();

	/**
	 * Obtained from ViewModelProviders rather than injected, so the same instance survives
	 * configuration changes while this activity is scoped to it.
	 */
	SwitchNetworkViewModel viewModel;

	/**
	 * Passed as the factory argument to ViewModelProviders.of.
	 */
	@Inject SwitchNetworkViewModelFactory viewModelFactory;

	@BindView(R.id.networkRecycleView)
	RecyclerView networkRecycleView;
	private NetworkListAdapter adapter;

	private Unbinder unbinder;

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before viewModelFactory is read a few lines below, or the factory passed to
		// ViewModelProviders would be null.
		AndroidInjection.inject(this);
		setContentView(R.layout.activity_switch_network);
		setupToolbar();
		// Binding comes after setContentView, because networkRecycleView is looked up in the
		// inflated layout.
		unbinder = ButterKnife.bind(this);

		viewModel = ViewModelProviders.of(this, viewModelFactory).get(SwitchNetworkViewModel.class);
		// Observing with this activity as the lifecycle owner delivers updates only while it is
		// started and stops them once it is destroyed.
		viewModel.networks().observe(this, this::showNetworks);
	}

	@Override protected void onResume() {
		super.onResume();
		// Called on every resume, not only on creation, so the view model is prepared again each
		// time the screen returns.
		viewModel.prepare();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
	}

	/**
	 * Each emission replaces the adapter, so adapter stays null until the first list arrives;
	 * selections come from the adapter's own items, so they cannot arrive before that.
	 */
	private void showNetworks(NetworkInfo[] networkInfos) {
		adapter = new NetworkListAdapter(networkInfos, this, viewModel.defaultNetwork());
		networkRecycleView.setAdapter(adapter);
		networkRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
	}

	@Override public void onNetworkSelected(NetworkInfo networkInfo) {
		// The highlight is updated by network name before the choice is handed to the view model.
		adapter.setSelectedNetwork(networkInfo.name);
		viewModel.setNetwork(networkInfo);
	}
}
