/*
 * Operator for lift() that unwraps Retrofit Response objects. A 200 passes its body downstream;
 * any other status becomes an error whose message comes from the error body's JSON when that
 * parses, and from a localized network error string otherwise. The failed flag, set for each item,
 * decides whether upstream completion reaches downstream, so no completion follows an error.
 */
package org.ixribex.newpay.android.data.network;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.reactivex.ObservableOperator;
import io.reactivex.Observer;

import java.nio.charset.Charset;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.hepnode.ErrorBody;
import org.ixribex.newpay.android.utils.ResourceUtils;

import retrofit2.Response;

public class ResponseTransformer<T> implements ObservableOperator<T, Response<T>> {

    private Gson gson;

    public ResponseTransformer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Observer<? super Response<T>> apply(final Observer<? super T> observer) {

        return new io.reactivex.observers.DisposableObserver<Response<T>>() {

            // True once the latest response was not 200; only onComplete reads it.
            private boolean failed;

            @Override
            protected void onStart() {
                observer.onSubscribe(this);
            }

            @Override
            public void onNext(Response<T> response) {
                handleResponse(response);
            }

            public void handleResponse(Response<T> response) {
                // The branches for 400, 500 and 401 all act like the default case; each non-200
                // status produces the same kind of error, after which upstream completion is dropped.
                failed = response.code() != 200;
                if (response.code() == 200) {
                    observer.onNext(response.body());
                } else if (response.code() == 400) {
                    observer.onError(new Throwable(buildErrorMessage(response)));
                } else if (response.code() == 500) {
                    observer.onError(new Throwable(buildErrorMessage(response)));
                } else if (response.code() == 401) {
                    observer.onError(new Throwable(buildErrorMessage(response)));
                } else {
                    observer.onError(new Throwable(buildErrorMessage(response)));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Forwards upstream errors, keeping only their message.
                observer.onError(new Throwable(e.getMessage()));
            }

            @Override
            public void onComplete() {
                // Skipped after a failed response, because downstream has already had onError and
                // must not also get onComplete.
                if (!failed) observer.onComplete();
            }

            // Starts from the generic message and replaces it only when the error body parses into
            // an ErrorBody with a non-null message. Example: a 500 with an empty body makes
            // fromJson return null, and a non-JSON body throws JsonSyntaxException, which is
            // caught; either way the generic text is kept.
            private String buildErrorMessage(Response<T> response) {
                String msg = ResourceUtils.getString(R.string.network_error);
                if(response.errorBody() != null && response.errorBody().source() != null) {
                    // Reads a clone of the source's buffer, which leaves the buffered bytes in
                    // place for other readers.
                    String bodyString = response
                            .errorBody()
                            .source()
                            .buffer()
                            .clone()
                            .readString( Charset.forName("UTF-8"));
                    try {
                        ErrorBody errorBody = gson.fromJson(bodyString,ErrorBody.class);
                        if (errorBody != null && errorBody.getMessage() != null) {
                            msg = errorBody.getMessage();
                        }
                    } catch (JsonParseException ignored) {
                    }
                }
                return msg;
            }
        };
    }
}
