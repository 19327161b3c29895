/*
 * Builds HomeActivityViewModel, whose constructor is package-private, from the two dependencies
 * given to this factory. modelClass is not read, so every call returns a new
 * HomeActivityViewModel.
 */
package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import org.ixribex.newpay.android.data.interact.UnreadNotificationsUseCase;
import org.ixribex.newpay.android.data.service.ApiService;

/**
 * Factory for HomeActivityViewModel, the view model of the home screen's frame.
 */
public class HomeActivityViewModelFactory implements ViewModelProvider.Factory {

    private final UnreadNotificationsUseCase unreadNotificationsUseCase;
    private final ApiService apiService;

    public HomeActivityViewModelFactory(UnreadNotificationsUseCase unreadNotificationsUseCase, ApiService apiService) {
        this.unreadNotificationsUseCase = unreadNotificationsUseCase;
        this.apiService = apiService;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Each model built here shares the same use case and service instances held by this
        // factory.
        return (T) new HomeActivityViewModel(unreadNotificationsUseCase, apiService);
    }
}
