package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.ixribex.newpay.android.data.entity.response.DAppList;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.views.dapp.DAppDetailActivity;

/**
 * View model of the ecology tab: the published DApps, one page at a time.
 */
public class DappViewModel extends BaseViewModel {

    private final ApiService apiService;

    private final MutableLiveData<DAppList> dAppList = new MutableLiveData<>();

    DappViewModel(ApiService apiService) {
        this.apiService = apiService;
    }

    public LiveData<Boolean> refreshing() {
        return loading;
    }

    public LiveData<Throwable> error() {
        return error;
    }

    public LiveData<DAppList> dAppList() {
        return dAppList;
    }

    /**
     * isRefresh asks for a fresh answer instead of the cached page.
     */
    public void loadDApps(int page, boolean isRefresh) {
        loading.postValue(true);
        disposable = apiService.fetchDappList(page, isRefresh)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDAppList, this::handleError);
    }

    private void onDAppList(DAppList list) {
        loading.postValue(false);
        dAppList.postValue(list);
    }

    /**
     * Opens the DApp's detail screen; the DApp itself follows as a sticky event of type 16.
     */
    public void onDAppOpened(Context context) {
        context.startActivity(new Intent(context, DAppDetailActivity.class));
    }
}
