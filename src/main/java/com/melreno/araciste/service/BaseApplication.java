/*
 * Application base that keeps process-wide state in static fields: the "data" preferences, the
 * token, the user info, an Otto Bus and a single Retrofit client. The token is held in memory and
 * as Gson JSON under "token"; getTokenResponse loads it on first need and saveToken writes both
 * copies. getRetrofitInstance builds the client once, and its interceptor reads the token afresh
 * for each request. Anything that reaches getInstance needs onCreate to have run, because that is
 * where instance is set.
 */
package com.melreno.araciste.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.melreno.araciste.Constants;
import com.melreno.araciste.languagemodule.LanguageController;
import com.melreno.araciste.service.model.TokenResponse;
import com.melreno.araciste.service.model.UserInfoModel;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseApplication extends MultiDexApplication {
    private static BaseApplication instance;
    private static SharedPreferences data;

    public static final String DATA = "data";

    private static Retrofit retrofit;
    private static Bus BUS;

    public static TokenResponse tokenResponse;
    public static final String TOKEN = "token";
    static InputStream caInput;

    public static UserInfoModel userInfo;

    public static UserInfoModel getUserInfo() {
        return userInfo;
    }

    public static void setUserInfo(UserInfoModel userInfo) {
        BaseApplication.userInfo = userInfo;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before getPreferences below, which calls getInstance to open the file while
        // data is still null.
        instance = this;
        data = getPreferences();
    }

    public static SharedPreferences getPreferences() {
        if (data != null) {
            return data;
        }
        // Before any onCreate, getInstance returns null and this line throws NullPointerException;
        // afterwards the private file is opened once and cached in data.
        data = getInstance().getSharedPreferences(DATA, Context.MODE_PRIVATE);
        return data;
    }


    public Bus getBusInstance() {
        // The Bus is static, so every Application instance shares the one created here on first
        // request.
        if (BUS == null) {
            BUS = new Bus();
        }
        return BUS;
    }

    public static TokenResponse getTokenResponse() {
        // Preferences are read only while the in-memory copy is null, so once a token is loaded,
        // later calls never see edits made to the stored JSON by other means.
        if (tokenResponse == null)
            tokenResponse = getTokenFromPref();
        return tokenResponse;
    }

    private static TokenResponse getTokenFromPref() {
        return new Gson().fromJson(getPreferences().getString(TOKEN, ""), TokenResponse.class);
    }

    /**
     * Writes the stored JSON and the in-memory tokenResponse, so a call resent after a refresh
     * carries the new token.
     */
    public static void saveToken(TokenResponse tokenResponse) {
        BaseApplication.tokenResponse = tokenResponse;
        String jsonString = new Gson().toJson(tokenResponse);
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(TOKEN, jsonString);
        editor.apply();
    }

    /**
     * saveToken(null) also overwrites the stored JSON with Gson's text for null, which parses back
     * to null, so getTokenResponse cannot reload the old token after this.
     */
    public static void clearAppData() {
        tokenResponse = null;
        userInfo = null;
        saveToken(null);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    Log.e("Retrofit", message);
                }
            });
            // Bodies carry passwords and tokens, so only request lines are logged
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

            // OkHttp runs application interceptors in the order added, so the logger sees each
            // request before the header interceptor below rewrites it.
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder().addInterceptor(logging);
            httpClient.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {

                    Request original = chain.request();

                    // With no stored token the header becomes "bearer " followed by nothing, and
                    // the request still goes out with that bare prefix.
                    String token = "";
                    if (getTokenResponse() != null && getTokenResponse().access_token != null) {
                        token = getTokenResponse().access_token;
                    }

                    // header() replaces any existing value of the same name, so these override
                    // headers set elsewhere; Device-Id and Accept-Language are looked up again for
                    // every request.
                    Request request = original.newBuilder()
                            .header("Cache-Control", "no-cache")
                            .header("User-Agent", "Android")
                            .header("Device-Id", Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID))
                            .header("Accept-Language", LanguageController.getInstance().getDefaultLanguageCode())
                            .header("Authorization", "bearer " + token)
                            .method(original.method(), original.body())
                            .build();

                    return chain.proceed(request);
                }
            });

            OkHttpClient client = httpClient.build();
            // Only the first call that finds retrofit null builds a client. When the base URL is
            // empty, retrofit stays null and null is returned, and the next call builds the whole
            // OkHttp client again.
            if (!Constants.getBaseUrl().isEmpty()) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(Constants.getBaseUrl())
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(client)
                        .build();
            }
        }
        Log.d("getRetrofitInstance: ", Constants.getBaseUrl());
        return retrofit;
    }
}
