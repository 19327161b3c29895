package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import org.ixribex.newpay.android.data.interact.MiningRepository;

/**
 * Factory for MiningViewModel, the view model of the mining and reward history screens. Every
 * instance it creates shares the repository given at construction.
 */
public class MiningViewModelFactory implements ViewModelProvider.Factory {

    private final MiningRepository miningRepository;

    public MiningViewModelFactory(MiningRepository miningRepository) {
        this.miningRepository = miningRepository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(MiningViewModel.class)) {
            return (T) new MiningViewModel(miningRepository);
        }
        throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
    }
}
