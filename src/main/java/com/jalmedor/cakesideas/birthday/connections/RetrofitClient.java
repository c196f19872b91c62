package com.jalmedor.cakesideas.birthday.connections;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for the backend. Callbacks are handed to the main looper, as Retrofit does
 * on a phone, since the screens touch their views in them.
 */
public class RetrofitClient {

    /**
     * Where the backend answers; the replacement in stubs/backend listens here on this machine.
     */
    public static String baseUrl = "http://localhost:8089/";

    /**
     * Only read or written inside the synchronized getInstance.
     */
    private static RetrofitClient instance;

    private final String url;
    private final myapi api;

    private RetrofitClient(String url) {
        // Kept so getInstance can compare it with the current baseUrl.
        this.url = url;
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL whose path doesn't end in "/", so baseUrl must keep its
        // trailing slash.
        api = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(myapi.class);
    }

    /**
     * A new client is made when baseUrl has changed since the last one.
     */
    public static synchronized RetrofitClient getInstance() {
        if (instance == null || !instance.url.equals(baseUrl)) {
            instance = new RetrofitClient(baseUrl);
        }
        return instance;
    }

    public myapi getApi() {
        return api;
    }
}
