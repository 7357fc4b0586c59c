/*
 * Builds one Retrofit instance on the first getInstance call and creates service proxies from it.
 * getInstance is synchronized so two threads can't each build one. The base URL is read from
 * resources through the application, so MainApplication must be created first.
 */
package com.magic.publiclib.network;

import com.ralsatia.preschoolrobt.R;
import com.ralsatia.preschoolrobt.application.MainApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit with Gson on the API base URL setting (string api_base_url).
 */
public class NetworkClient {
    private static NetworkClient instance;
    private final Retrofit retrofit;

    private NetworkClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(MainApplication.getInstance().getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static synchronized NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    public <T> T getService(Class<T> service) {
        return retrofit.create(service);
    }
}
