package com.belvitro.lottoqueen.webservice;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Built on each call on ApiKeys.URLKey.BaseURL, or on the system property "lottoqueen.baseUrl"
     * when it is set, so that a changed setting takes effect.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("lottoqueen.baseUrl", ApiKeys.URLKey.BaseURL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
