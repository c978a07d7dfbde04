/*
 * Retrofit declaration of one GET call; the @Url argument, a path resolved against the client's
 * base URL, is sent with fixed JSON and bearer headers.
 */
package com.belvitro.lottoqueen.webservice;

import com.belvitro.lottoqueen.model.CategoryResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public interface APIInterface {


    @Headers({"Content-type: application/json", "Authorization: Bearer YOUR_API_KEY"})
    @GET
    Call<CategoryResponse> getCategory(@Url String url);
}
