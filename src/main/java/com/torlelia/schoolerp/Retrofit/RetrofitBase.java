package com.torlelia.schoolerp.Retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit behind APIServices. The base URL is the system property "erp.base_url",
 * defaulting to the portal host; runs and tests point it at the stand-in server on 127.0.0.1.
 */
public class RetrofitBase {

    public static final String BASE_URL = "https://erp-portal.example/";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("erp.base_url", BASE_URL))
                // Callbacks on the main thread, as Retrofit does on a phone, so they may touch views.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
