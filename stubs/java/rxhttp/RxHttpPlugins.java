// Working replacement for RxHttp's set-up entry (init, setDefaultDomain), written from this project's callers.
package rxhttp;

import okhttp3.OkHttpClient;

/**
 * Holds the OkHttpClient every RxHttp request goes through and the domain relative urls are resolved against.
 */
public final class RxHttpPlugins {
    private static OkHttpClient client;
    private static String defaultDomain = "";

    private RxHttpPlugins() {
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void setDefaultDomain(String url) {
        defaultDomain = url;
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    /** An absolute (http://) url is kept; a relative one is appended to the default domain (which ends in "/"). */
    public static String resolve(String url) {
        if (url.startsWith("http://")) {
            return url;
        }
        return defaultDomain + url;
    }
}
