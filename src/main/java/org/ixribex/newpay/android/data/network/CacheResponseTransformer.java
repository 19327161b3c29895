/*
 * Operator for lift() that unwraps cached BaseResponse replies. It checks the wrapped error code,
 * then re-parses the result into the requested class on success, or turns other codes into an
 * error carrying a message. Upstream completion is not forwarded; downstream completes right after
 * its one successful item.
 */
package org.ixribex.newpay.android.data.network;

import com.google.gson.Gson;

import io.reactivex.ObservableOperator;
import io.reactivex.Observer;
import io.rx_cache2.Reply;

import java.lang.reflect.Type;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.response.BaseResponse;
import org.ixribex.newpay.android.utils.ResourceUtils;

public  class  CacheResponseTransformer<T> implements ObservableOperator<T, Reply<BaseResponse>> {

    private Gson gson;
    private Type type;

    /**
     * The class given here is the type that the result is re-parsed into.
     */
    public CacheResponseTransformer(Gson gson,Class<T> clazz) {
        this.gson = gson;
        this.type = clazz;
    }

    @Override
    public Observer<? super Reply<BaseResponse>> apply(final Observer<? super T> observer) throws Exception {

        return new io.reactivex.observers.DisposableObserver<Reply<BaseResponse>>() {

            @Override
            protected void onStart() {
                // Hands this observer to downstream as its Disposable, so disposing downstream
                // also disposes the upstream subscription.
                observer.onSubscribe(this);
            }

            @Override
            public void onNext(Reply<BaseResponse> response) {
                handleResponse( response);
            }

            public void handleResponse(Reply<BaseResponse> response) {
                // errorCode 1 means success, 0 means a failure with a server message
                if (response.getData().errorCode == 1) {
                    // Converts result, whatever its runtime form, into type by writing it to JSON
                    // and parsing it back. For example, a map holding key name becomes an object
                    // with its name field set.
                    String json = gson.toJson(response.getData().result);
                    T t = gson.fromJson(json, type);
                    observer.onNext(t);
                    observer.onComplete();
                } else if (response.getData().errorCode == 0) {
                    observer.onError(new Throwable(response.getData().errorMessage));
                } else {
                    // Any code other than 1 or 0, such as -1, gets the localized generic network
                    // error text instead of the server message.
                    observer.onError(new Throwable(ResourceUtils.getString(R.string.network_error)));
                }
                // The stream is completed here after a successful item only, because upstream
                // completion is ignored.
            }

            @Override
            public void onError(Throwable e) {
                // Rewraps the error so downstream sees only its message; the original exception
                // type and stack trace are lost.
                observer.onError(new Throwable(e.getMessage()));
            }

            @Override
            public void onComplete() {

            }
        };
    }
}
