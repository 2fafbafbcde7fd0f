package com.melreno.araciste.service;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

public class DRequest<I, C> {

    private Call<C> call;
    private I apiInterface;
    private Callback<C> callback;

    public DRequest(Class<I> classI, Retrofit retrofit) {
        apiInterface = retrofit.create(classI);
    }

    public DRequest(DRequest dRequest) {
        this.apiInterface = (I) dRequest.apiInterface;
        this.callback = dRequest.callback;
        // A Call can be sent only once, so the copy gets a fresh clone of the same request and
        // reuses the source's callback; the source must already have a call.
        this.call = dRequest.call.clone();
    }

    public void setCall(Call<C> call) {
        this.call = call;
    }

    public void sendRetrofitRequest(Callback<C> callback) {
        this.callback = callback;
        if (call != null && callback != null) {
            call.enqueue(callback);
        } else {
            Log.e("DRequest Retrofit Error", "You must call setCall() method before this method");
        }
    }

    public void cancelRetrofitRequest() {
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    public Call getCall() {
        return call;
    }

    public I getApiInterface() {
        return apiInterface;
    }
}
