/*
 * Lists the user's wallets and routes to the next screen. injectDependencies fills
 * viewModelFactory, initViewModel builds the WalletsListModel and observes its wallets, and every
 * onResume asks the model to refresh, with results arriving through that observer into
 * showWallets. An empty or null result sends the user to the welcome screen; tapping a wallet
 * opens the next screen and publishes the wallet as a sticky event.
 */
package org.ixribex.newpay.android.views.account;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.navigation.ActivityNavigator;
import org.ixribex.newpay.android.navigation.WelcomeNavigator;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.viewmodels.WalletsListModel;
import org.ixribex.newpay.android.viewmodels.WalletsListViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.widget.adapter.WalletsAdapter;

public class WalletsListActivity extends BaseImplActivity<WalletsListModel> {

    private WalletsAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Null until injectDependencies has run, so initViewModel depends on injection happening
     * first.
     */
    @Inject
    WalletsListViewModelFactory viewModelFactory;

    @Override
    protected int getTitleRes() {
        return R.string.my_wallets;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_walletslist;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void initViewModel() {
        // ViewModelProviders keeps the model per activity, so a recreated activity gets the same
        // WalletsListModel instead of a new one.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(WalletsListModel.class);

        // Tied to this activity's lifecycle, so showWallets only runs while the activity is
        // active.
        viewModel.wallets().observe(this, wallets -> showWallets(wallets));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshing on every resume lets the list pick up wallets changed on other screens.
        viewModel.refresh();
    }

    @Override
    protected void initViews() {
        adapter = new WalletsAdapter(wallet -> onWalletClicked(wallet));

        recyclerView = (RecyclerView) findViewById(R.id.walletsRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private void onWalletClicked(Wallet wallet){

        ActivityNavigator activityNavigator = new ActivityNavigator();
        activityNavigator.open(this, false);

        // broadcast the chosen wallet as event type 6
        EventMessage eventMessage = new EventMessage<>(6, wallet);
        // Posting sticky keeps the event after posting, so a subscriber that registers later, such
        // as the just-opened screen, still receives the chosen wallet.
        EventBus.getDefault().postSticky(eventMessage);
    }

    private void showWallets(Wallet[] wallets) {
        // With no wallets there is nothing to list, so the welcome screen opens and finish removes
        // this one from the back stack.
        if (wallets == null || wallets.length == 0){
            WelcomeNavigator navigator = new WelcomeNavigator();
            navigator.open(this, true);
            finish();
        }else {
            adapter.setWallets(wallets);
        }
    }
}
