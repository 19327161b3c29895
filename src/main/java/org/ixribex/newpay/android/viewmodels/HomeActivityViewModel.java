package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.ixribex.newpay.android.data.entity.common.UpdateData;
import org.ixribex.newpay.android.data.interact.UnreadNotificationsUseCase;
import org.ixribex.newpay.android.data.service.ApiService;

/**
 * View model of the home screen's frame: the update check made once at start, and the badge that
 * tells whether unread notifications are waiting.
 */
public class HomeActivityViewModel extends BaseViewModel {

    private final UnreadNotificationsUseCase unreadNotificationsUseCase;
    private final ApiService apiService;

    private final MutableLiveData<Boolean> notificationState = new MutableLiveData<>();
    private final MutableLiveData<UpdateData> updateData = new MutableLiveData<>();
    private final MutableLiveData<Throwable> silentError = new MutableLiveData<>();

    private Disposable notificationDisposable;

    HomeActivityViewModel(UnreadNotificationsUseCase unreadNotificationsUseCase, ApiService apiService) {
        this.unreadNotificationsUseCase = unreadNotificationsUseCase;
        this.apiService = apiService;
    }

    public LiveData<Boolean> notificationState() {
        return notificationState;
    }

    public LiveData<UpdateData> updateData() {
        return updateData;
    }

    public LiveData<Throwable> silentError() {
        return silentError;
    }

    public LiveData<Throwable> error() {
        return error;
    }

    /**
     * Asks the backend for a newer version. A failed check is not the user's concern, so it goes
     * to silentError.
     */
    public void start() {
        disposable = apiService.fetchUpdateData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updateData::postValue, silentError::postValue);
    }

    /**
     * Posts true while any stored notification is unread.
     */
    public void checkNotifications() {
        dispose(notificationDisposable);
        notificationDisposable = unreadNotificationsUseCase.hasUnread()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notificationState::postValue, this::handleError);
    }

    @Override
    public void onCleared() {
        dispose(notificationDisposable);
        super.onCleared();
    }
}
