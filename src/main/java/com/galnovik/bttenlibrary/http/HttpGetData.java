/*
 * Lazily builds one Retrofit for the whole process from the Application's ABaseConfig: an OkHttp
 * client with the config's timeouts, Gson conversion and the base URL read at first use. Callbacks
 * of enqueued calls are posted to the main thread.
 */
package com.galnovik.bttenlibrary.http;

import android.os.Handler;
import android.os.Looper;

import com.galnovik.bttenlibrary.application.BtApplication;
import com.galnovik.bttenlibrary.base.config.ABaseConfig;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 提供全局唯一的 Retrofit
 */
public class HttpGetData {

    private static Retrofit retrofit;

    /**
     * synchronized, so concurrent first calls build only one instance. The built instance is kept,
     * so later changes to the config or debug flag are not picked up.
     */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // Requires that Application.onCreate has run and set a non-null config.
            ABaseConfig config = BtApplication.getApplication().getBaseConfig();
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(config.getConnectTimeoutSec(), TimeUnit.SECONDS)
                    .readTimeout(config.getReadTimeoutSec(), TimeUnit.SECONDS)
                    .writeTimeout(config.getWriteTimeoutSec(), TimeUnit.SECONDS)
                    .build();
            final Handler handler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(config.getBaseUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    // 回调切回主线程
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            // Posting to a main-looper handler runs each callback on the UI
                            // thread, so callback code may touch views.
                            handler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
