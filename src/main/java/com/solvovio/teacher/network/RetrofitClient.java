/*
 * Builds and caches three Retrofit clients and hands out service proxies from them. The main and
 * long-timeout clients share API_BASE_URL, Gson conversion, RxJava call adapters and two
 * application interceptors: one adds authorization, user-agent and language headers from App, the
 * other reports non-200 responses through the main client's UserAPIService. The third client
 * targets a separate host with neither the header interceptor nor a converter. Each create method
 * builds its client on first use, and debug builds add a Stetho network interceptor and HTTP
 * logging.
 */
package com.solvovio.teacher.network;

import android.os.Build;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.solvovio.teacher.App;
import com.solvovio.teacher.network.api.UserAPIService;
import com.solvovio.teacher.utils.DebugUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * RetrofitClient 封装类, 实现网络请求
 */
public class RetrofitClient {

    /**
     * Overridable through the api.host system property; the value must end in a slash, because the
     * derived URLs append paths to it directly and Retrofit rejects a base URL without a trailing
     * slash.
     */
    public static final String HOST_URL = System.getProperty("api.host", "https://api.service-host.example/");

    private static final String API_BASE_URL = HOST_URL + "api/vol/";
    public static final String SONG_VIEW_URL = API_BASE_URL + "songView/";
    /**
     * The {id} segment stays literal text in this constant; callers must substitute it themselves,
     * since no Retrofit path handling applies here.
     */
    public static final String ALBUM_SHARE_URL = API_BASE_URL + "album/{id}/shareDetail";
    public static final String MV_VIEW_URL = API_BASE_URL + "mvView/";
    public static final String VIDEO_SHARE_URL = HOST_URL + "weixin/share/video?video_id=";

    public static final String EASEMOB_URL = "https://a1.easemob.com";

    public static final String CDN_URL = "http://cdn.media-host.example/";

    public static final String PROTOCOL_URL = "http://book.media-host.example/h5/docs/protocol/protocol.html?protocolIds=";

    /**
     * Each is null until its init method runs, which the matching create method triggers on first
     * use; calling an init method directly rebuilds and replaces the client.
     */
    private static Retrofit mainRetrofit;
    private static Retrofit longTimeoutRetrofit;
    private static Retrofit easemobRetrofit;

    /**
     * 初始化 Retrofit
     */
    public static void initMainRetrofit() {
        // Application interceptors run in the order added: headers first, then the report
        // interceptor, then BODY logging in debug builds, so both later ones see the added
        // headers.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(headerInterceptor)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(interceptReportBug);

        if (DebugUtils.isDebug()) //当前处于debug模式，才打印日志
        {
            builder.addNetworkInterceptor(new StethoInterceptor());

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }

        mainRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * 初始化 环信 Retrofit
     */
    public static void initEasemobRetrofit() {

        // Without the header interceptor these requests carry no Authorization header, and with no
        // converter factory its services can only use Retrofit's built-in body types; non-200
        // responses are still reported, through the main client.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(interceptReportBug);

        if (DebugUtils.isDebug()) //当前处于debug模式，才打印日志
        {
            builder.addNetworkInterceptor(new StethoInterceptor());

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.HEADERS);
            builder.addInterceptor(logging);
        }

        easemobRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(EASEMOB_URL)
                .build();
    }


    /**
     * 初始化 长超时 Retrofit
     */
    public static void initLongTimeoutRetrofit() {
        // The same interceptor chain as the main client, but with one-hour (3600 s) connect and
        // read timeouts and header-level logging in debug builds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(headerInterceptor)
                .connectTimeout(3600L, TimeUnit.SECONDS)
                .readTimeout(3600L, TimeUnit.SECONDS)
                .addInterceptor(interceptReportBug);

        if (DebugUtils.isDebug()) //当前处于debug模式，才打印日志
        {
            builder.addNetworkInterceptor(new StethoInterceptor());

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.HEADERS);
            builder.addInterceptor(logging);
        }

        longTimeoutRetrofit = new Retrofit.Builder()
                .client(builder.build())
                .baseUrl(API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    // 为请求添加认证、UA 和语言请求头
    private static final Interceptor headerInterceptor = chain -> {
        Request request = chain.request();
        Request.Builder builder1 = request.newBuilder();

        // addHeader appends rather than replaces, so a header of the same name declared on a
        // service method would appear twice. A null token gives the bare value "Bearer ", and app
        // version 2.1 on Android 10 gives a User-Agent of FXYYVOL/2.1 (Android; 10; maker; model).
        Request request2 = builder1.addHeader("Authorization", String.format("Bearer %s", App.userToken == null ? "" : App.userToken))
                .addHeader("User-Agent", String.format("%s/%s (Android; %s; %s; %s)", "FXYYVOL", App.getVersionName(), Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL))
                .addHeader("FXYYLanguage", String.format("%s", App.getLanguage()))
                .method(request.method(), request.body()).build();
        return chain.proceed(request2);
    };

    // 请求返回非 200 时上报错误
    private static final Interceptor interceptReportBug = chain -> {
        Request request = chain.request();
        Response response = chain.proceed(request);

        // Any status other than 200, including 201 or 304, triggers a report; requests whose URL
        // contains catcherror are never reported, which keeps such requests from starting another
        // report.
        if (response.code() != 200 && !request.url().toString().contains("catcherror")) {

            // The report goes through the main client, so it passes through this interceptor too.
            // peekBody copies the body without consuming it, so the caller can still read the
            // returned response, and the report is enqueued asynchronously with empty callbacks,
            // so its outcome never affects the original call.
            RetrofitClient.createService(UserAPIService.class)
                    .sendBug(request.url().toString() + "&token=" + App.userToken, response.peekBody(Long.MAX_VALUE).string() + "\n")
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                        }
                    });
        }

        return response;
    };

    public static <T> T createEasemobService(Class<T> cls) {
        if (easemobRetrofit == null)
            initEasemobRetrofit();

        return easemobRetrofit.create(cls);
    }

    /**
     * The first call builds the main client; every call returns a new proxy from the same shared
     * Retrofit instance.
     */
    public static <T> T createService(Class<T> cls) {
        if (mainRetrofit == null)
            initMainRetrofit();

        return mainRetrofit.create(cls);
    }

    public static <T> T createLongTimeoutService(Class<T> cls) {
        if (longTimeoutRetrofit == null)
            initLongTimeoutRetrofit();

        return RetrofitClient.longTimeoutRetrofit.create(cls);
    }
}
