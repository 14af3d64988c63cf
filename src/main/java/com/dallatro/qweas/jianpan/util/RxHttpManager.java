package com.dallatro.qweas.jianpan.util;

import android.app.Application;

import com.dallatro.qweas.jianpan.entity.ApiConfig;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import rxhttp.RxHttpPlugins;

/**
 * Sets up RxHttp. With the JVM property jianpan.server (e.g. http://127.0.0.1:18080) every
 * request goes to that scheme, host and port, its path and query kept.
 */
public class RxHttpManager {

    public static void init(Application app) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        String server = System.getProperty("jianpan.server");
        if (server != null && !server.isEmpty()) {
            HttpUrl target = HttpUrl.get(server);
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                HttpUrl url = request.url().newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
                return chain.proceed(request.newBuilder().url(url).build());
            });
        }
        RxHttpPlugins.init(builder.build());
        RxHttpPlugins.setDefaultDomain(ApiConfig.baseUrl);
    }
}
