// Working replacement for RxHttp's form POST (postForm/add/asString/asClass), written from this project's callers.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;

/**
 * A form POST sent with the OkHttpClient given to RxHttpPlugins.init, on Schedulers.io(). A reply outside
 * 2xx, a failed call or an unparsable body ends the Observable with an error.
 */
public final class RxHttp {
    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    private RxHttp(String url) {
        this.url = url;
    }

    public static RxHttp postForm(String url) {
        return new RxHttp(url);
    }

    /** The value is sent as its String.valueOf text; null is sent as an empty value. */
    public RxHttp add(String key, Object value) {
        form.add(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public Observable<String> asString() {
        return request(body -> body);
    }

    /** The body is parsed with Gson; an empty body is an error. */
    public <T> Observable<T> asClass(Class<T> type) {
        return request(body -> new Gson().fromJson(body, type));
    }

    private <T> Observable<T> request(Function<String, T> parse) {
        return Observable.<T>create(emitter -> {
            Request request = new Request.Builder().url(RxHttpPlugins.resolve(url)).post(form.build()).build();
            Call call = RxHttpPlugins.getOkHttpClient().newCall(request);
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + response.code() + " for " + request.url());
                }
                emitter.onNext(parse.apply(response.body().string()));
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }
}
