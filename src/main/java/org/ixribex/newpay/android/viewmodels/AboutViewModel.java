/*
 * Runs the about screen's manual update check. checkUpdate starts one backend request and raises
 * loading. The answer lands in updateData, or a failure goes through BaseViewModel.handleError,
 * which clears loading and posts error.
 */
package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.ixribex.newpay.android.data.entity.common.UpdateData;
import org.ixribex.newpay.android.data.service.ApiService;

/**
 * The about screen's update check: asks the backend for the latest release.
 */
public class AboutViewModel extends BaseViewModel {

    private final ApiService apiService;
    private final MutableLiveData<UpdateData> updateData = new MutableLiveData<>();

    public AboutViewModel(ApiService apiService) {
        this.apiService = apiService;
    }

    public LiveData<UpdateData> updateData() {
        return updateData;
    }

    public LiveData<Boolean> progress() {
        return loading;
    }

    public LiveData<Throwable> error() {
        return error;
    }

    public void checkUpdate() {
        // Dropping the earlier request first keeps a repeated tap from leaving two answers racing
        // into updateData. onCleared later disposes only the latest one.
        if (disposable != null) {
            disposable.dispose();
        }
        loading.postValue(true);
        disposable = apiService.fetchUpdateData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUpdateLoaded, this::handleError);
    }

    private void onUpdateLoaded(UpdateData data) {
        loading.postValue(false);
        updateData.postValue(data);
    }
}
