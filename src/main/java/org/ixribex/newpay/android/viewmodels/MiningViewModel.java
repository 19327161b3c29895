/*
 * Loads mining data for an address from MiningRepository and publishes each kind through its own
 * LiveData: the summary, token reward history (by start time or by page), new-force reward history
 * and global figures. Every request adds its subscription to one CompositeDisposable and switches
 * to the main thread. Each request clears its loading flag in both its success and its error
 * callback. Two methods open related screens, passing data in intent extras.
 */
package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.Intent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import org.ixribex.newpay.android.data.interact.MiningRepository;
import org.ixribex.newpay.android.data.entity.response.GlobalNewForce;
import org.ixribex.newpay.android.data.entity.response.MiningSummary;
import org.ixribex.newpay.android.data.entity.response.RewardNewForceHistory;
import org.ixribex.newpay.android.data.entity.response.RewardTokenHistory;
import org.ixribex.newpay.android.views.incentive.NewForceDetailActivity;
import org.ixribex.newpay.android.views.incentive.ReceivedNewHistoryActivity;

public class MiningViewModel extends BaseViewModel {

    private android.arch.lifecycle.MutableLiveData<RewardTokenHistory> tokenHistoryResult = new android.arch.lifecycle.MutableLiveData<>();
    private android.arch.lifecycle.MutableLiveData<Throwable> tokenHistoryError = new android.arch.lifecycle.MutableLiveData<>();
    private android.arch.lifecycle.MutableLiveData<RewardNewForceHistory> forceHistoryResult = new android.arch.lifecycle.MutableLiveData<>();
    private android.arch.lifecycle.MutableLiveData<Throwable> forceHistoryError = new android.arch.lifecycle.MutableLiveData<>();
    private android.arch.lifecycle.MutableLiveData<MiningSummary> summaryResult = new android.arch.lifecycle.MutableLiveData<>();
    private android.arch.lifecycle.MutableLiveData<GlobalNewForce> globalForceResult = new android.arch.lifecycle.MutableLiveData<>();

    private android.arch.lifecycle.MutableLiveData<Boolean> loadingResult = new android.arch.lifecycle.MutableLiveData<>();
    private android.arch.lifecycle.MutableLiveData<Throwable> errorResult = new android.arch.lifecycle.MutableLiveData<>();

    private MiningRepository miningRepository;

    /**
     * Holds every request's subscription, so onCleared can cancel all of them at once however many
     * loads were started.
     */
    private final CompositeDisposable miningDisposables = new CompositeDisposable();

    public MiningViewModel(MiningRepository miningRepository) {
        this.miningRepository = miningRepository;
    }

    /**
     * The summary, NF history and global figures' requests; the token history has its own pair
     * (getLoadingResult, getErrorResult).
     */
    public LiveData<Boolean> progress() {
        return loading;
    }

    public LiveData<Throwable> error() {
        return error;
    }

    public LiveData<RewardTokenHistory> getTokenHistoryResult() {
        return tokenHistoryResult;
    }

    public LiveData<RewardNewForceHistory> getForceHistoryResult() {
        return forceHistoryResult;
    }

    public LiveData<MiningSummary> getSummaryResult() {
        return summaryResult;
    }

    public LiveData<GlobalNewForce> getGlobalForceResult() {
        return globalForceResult;
    }

    /**
     * Loading and error pair used only by the two token history loads.
     */
    public LiveData<Boolean> getLoadingResult() {
        return loadingResult;
    }

    public LiveData<Throwable> getErrorResult() {
        return errorResult;
    }

    /**
     * isRefresh is passed to the repository unchanged; this class does not act on it.
     */
    public void loadMiningSummary(String address, boolean isRefresh) {
        loading.postValue(true);

        miningDisposables.add(miningRepository.getMiningSummary(address, isRefresh)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        miningSummary -> onSummaryLoaded(miningSummary),
                        error -> onSummaryError(error)));

    }

    private void onSummaryLoaded(MiningSummary miningSummary) throws Exception {
        loading.postValue(false);
        summaryResult.postValue(miningSummary);
    }

    private void onSummaryError(Throwable error) throws Exception {
        loading.postValue(false);
        this.error.postValue(error);
    }

    public void loadTokenHistory(String address, String startTime, int cpage, boolean isRefresh) {
        loadingResult.postValue(true);

        // Posts to the same tokenHistoryResult as loadTokenHistoryByPage, so an observer receives
        // both kinds of result on one stream and cannot tell them apart by source.
        miningDisposables.add(miningRepository.getTokenHistory(address, startTime, cpage, isRefresh)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        tokenHistory -> onTokenHistoryLoaded(tokenHistory),
                        error -> onTokenHistoryError(error)));

    }

    private void onTokenHistoryLoaded(RewardTokenHistory tokenHistory) throws Exception {
        loadingResult.postValue(false);
        tokenHistoryResult.postValue(tokenHistory);
    }

    private void onTokenHistoryError(Throwable error) throws Exception {
        loadingResult.postValue(false);
        errorResult.postValue(error);
    }

    /**
     * Selects the data by page number with no start time, unlike loadTokenHistory.
     */
    public void loadTokenHistoryByPage(String address, int cpage, boolean isRefresh) {
        loadingResult.postValue(true);

        miningDisposables.add(miningRepository.getTokenHistoryByPage(address, cpage, isRefresh)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        tokenHistory -> onTokenPageLoaded(tokenHistory),
                        error -> onTokenPageError(error)));

    }

    private void onTokenPageLoaded(RewardTokenHistory tokenHistory) throws Exception {
        loadingResult.postValue(false);
        tokenHistoryResult.postValue(tokenHistory);
    }

    private void onTokenPageError(Throwable error) throws Exception {
        loadingResult.postValue(false);
        errorResult.postValue(error);
    }

    public void loadForceHistory(String address, int cpage, boolean isRefresh) {
        loading.postValue(true);

        // Shares the inherited loading flag with the summary and global loads, so whichever of
        // them finishes posts false for the flag they share.
        miningDisposables.add(miningRepository.getNewForceHistory(address, cpage, isRefresh)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        forceHistory -> onForceHistoryLoaded(forceHistory),
                        error -> onForceHistoryError(error)));

    }

    private void onForceHistoryLoaded(RewardNewForceHistory forceHistory) throws Exception {
        loading.postValue(false);
        forceHistoryResult.postValue(forceHistory);
    }

    private void onForceHistoryError(Throwable error) throws Exception {
        loading.postValue(false);
        this.error.postValue(error);
    }

    public void loadGlobalForce(boolean isRefresh) {
        // Takes no address, so these figures are not tied to a wallet.
        loading.postValue(true);

        miningDisposables.add(miningRepository.getGlobalNewForce(isRefresh)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        globalNewForce -> onGlobalForceLoaded(globalNewForce),
                        error -> onGlobalForceError(error)));

    }

    private void onGlobalForceLoaded(GlobalNewForce globalNewForce) throws Exception {
        loading.postValue(false);
        globalForceResult.postValue(globalNewForce);
    }

    private void onGlobalForceError(Throwable error) throws Exception {
        loading.postValue(false);
        this.error.postValue(error);
    }

    @Override
    public void onCleared() {
        // clear() disposes every added subscription but, unlike dispose(), leaves the container
        // usable.
        miningDisposables.clear();
        super.onCleared();
    }

    public void openNewForceDetail(Context context) {
        context.startActivity(new Intent(context, NewForceDetailActivity.class));
    }

    public void openReceivedHistory(Context context, String kind) {
        Intent intent = new Intent(context, ReceivedNewHistoryActivity.class);
        // The category goes under the literal key EXTRA_REWARD_CATEGORY, which the history screen
        // must read with the same string.
        intent.putExtra("EXTRA_REWARD_CATEGORY", kind);
        context.startActivity(intent);
    }
}
