package org.ixribex.newpay.android.data.service;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

/**
 * See WalletApiService: there is no call to make yet, so the client and Gson are not kept.
 */
public class RemoteApiImpl implements WalletApiService {

    public RemoteApiImpl(OkHttpClient httpClient, Gson gson) {
    }
}
