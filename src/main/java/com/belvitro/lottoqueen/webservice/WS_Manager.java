/*
 * Runs the category request asynchronously and hands the parsed CategoryResponse to a
 * WebserviceCallBack, while a non-cancelable progress dialog covers the screen. call_getCategory
 * stores the callback, shows the dialog and enqueues the call; every outcome dismisses the dialog.
 * Only a successful HTTP status reaches the callback; error statuses and failures show a toast
 * instead.
 */
package com.belvitro.lottoqueen.webservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.belvitro.lottoqueen.model.CategoryResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WS_Manager {
    Context context;
    WebserviceCallBack callBack;
    ProgressDialog pd;

    private APIInterface apiInterface;

    public WS_Manager(Context context) {
        this.context = context;
        pd = new ProgressDialog(context);
        pd.setCancelable(false);
        apiInterface = ApiClient.getClient().create(APIInterface.class);
    }


    public void call_getCategory(String url, WebserviceCallBack callBack) {

        try{


            this.callBack = callBack;
            pd.show();
            apiInterface.getCategory(url).enqueue(new Callback<CategoryResponse>() {
                @Override
                public void onResponse(@NonNull Call<CategoryResponse> call, @NonNull Response<CategoryResponse> response) {
                    try {
                        if (response.isSuccessful()) {
                            pd.dismiss();

                            // body() can be null even on success and is passed on as is; the
                            // callback receives an Object and must cast it to CategoryResponse.
                            WS_Manager.this.callBack.onResponse(response.body());

                        } else {
                            Toast.makeText(context, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                            pd.dismiss();

                        }
                    } catch (Exception e) {
                        pd.dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<CategoryResponse> call, Throwable throwable) {
                    Toast.makeText(context, "Some thing wrong from server side", Toast.LENGTH_SHORT).show();
                    pd.dismiss();

                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
