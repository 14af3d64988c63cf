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

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * An absolute url is kept; a relative one is appended to the default domain with one slash between,
     * e.g. "http://h/m/" + "api/x" gives "http://h/m/api/x".
     */
    public static String resolve(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String domain = defaultDomain.endsWith("/") ? defaultDomain.substring(0, defaultDomain.length() - 1) : defaultDomain;
        return domain + "/" + (url.startsWith("/") ? url.substring(1) : url);
    }
}
