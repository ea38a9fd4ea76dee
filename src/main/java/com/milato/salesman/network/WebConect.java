/*
 * Keeps one eagerly created WebConect instance, which builds its Retrofit and WebService proxy
 * lazily on the first getmWebService call and returns that same proxy afterwards.
 */
package com.milato.salesman.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public  class WebConect {
    private WebService mWebService;
    private Retrofit retrofit = null;
    private static WebConect webConectInstance = new WebConect();
    private OkHttpClient client = null;
    /**
     * A proxy set here before the first get stops the lazy build, so getRetrofit then stays null.
     */
    public void setmWebService(WebService mWebService) {
        this.mWebService = mWebService;
    }
    public Retrofit getRetrofit() {
        return retrofit;
    }

    public static WebConect getInstance() {
        return webConectInstance;
    }

    public WebService getmWebService() {
        if (mWebService == null) {
            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
            // Read, connect and write timeouts are each 25 minutes.
            OkHttpClient client = httpBuilder
                    .readTimeout(25, TimeUnit.MINUTES)
                    .connectTimeout(25, TimeUnit.MINUTES)
                    .writeTimeout(25, TimeUnit.MINUTES)
                    .build();

            // The base URL comes from the salesapi.url system property; since every WebService
            // path starts with '/', any path in it is dropped.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("salesapi.url", "https://salesapi.example"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            mWebService = retrofit.create(WebService.class);


        }
        return mWebService;
    }
}
