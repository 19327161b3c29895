package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import io.reactivex.disposables.Disposable;

/**
 * Shared state of the view models: the loading flag and the last error, plus the subscription
 * that onCleared disposes.
 */
public class BaseViewModel extends ViewModel {

    protected final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    protected final MutableLiveData<Throwable> error = new MutableLiveData<>();

    protected Disposable disposable;

    @Override
    public void onCleared() {
        dispose(disposable);
    }

    public void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void handleError(Throwable throwable) {
        loading.postValue(false);
        error.postValue(throwable);
    }
}
