/*
 * Gives each WalletsListModel it creates the history use case it was built with. Being in the same
 * package lets it call that model's package-private constructor.
 */
package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import org.ixribex.newpay.android.data.interact.HistoryUseCase;

/**
 * Factory for WalletsListModel, the view model of the wallet list.
 */
public class WalletsListViewModelFactory implements ViewModelProvider.Factory {

    private final HistoryUseCase historyUseCase;

    public WalletsListViewModelFactory(HistoryUseCase historyUseCase) {
        this.historyUseCase = historyUseCase;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is not checked before the unchecked cast.
        return (T) new WalletsListModel(historyUseCase);
    }
}
