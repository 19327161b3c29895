/*
 * Reads a whole Retrofit response body into a String and closes the body even when reading throws.
 */
package org.ixribex.newpay.android.data.network;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringResponseConverter implements Converter<ResponseBody, Object> {

    @Override
    public Object convert(ResponseBody responseBody) throws IOException {
        return readString(responseBody);
    }

    public String readString(ResponseBody responseBody) throws IOException {
        try {
            return responseBody.string();
        } finally {
            // Closes in finally so the underlying resources are released both on success and on an
            // IOException.
            responseBody.close();
        }
    }
}
