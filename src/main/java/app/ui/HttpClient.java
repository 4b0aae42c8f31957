/*
 * Sends HTTP requests asynchronously with OkHttp and reports the results through HttpCallback. The
 * singleton holds the first context it was given and one 10 MiB disk cache. Each request builds a
 * fresh OkHttpClient whose RetryInterceptor tries the network first and then accepts a cached copy
 * of any age. Its CacheInterceptor rewrites the Cache-Control of each network response before it
 * is stored. Results and I/O failures are logged through logRequest and handed to the callback via
 * TaskRunner. The get, post and put helpers fix the method, body type and charset arguments and
 * pass through send to request.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import framework.core.AppContext;
import framework.core.task.TaskRunner;
import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class HttpClient {
    private static HttpClient instance;
    Context context;
    // Two caches must not share one directory, so every request's client gets this one.
    Cache cache;

    private HttpClient(Context context) {
        this.context = context;
        // 10 * 1024 * 1024 = 10,485,760 bytes, stored in the context's cache directory.
        this.cache = new Cache(context.getCacheDir(), 10 * 1024 * 1024);
    }


    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static HttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new HttpClient(context);
        }
        return instance;
    }

    /**
     * Called for every request, so each call gets a new client, connection pool and interceptors,
     * all over the one cache.
     */
    private OkHttpClient buildClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);


        // Application interceptor: it runs once per call and may call proceed twice, first a
        // network attempt and then a cache fallback. The 1 sets the freshness limit of the first
        // attempt.
        clientBuilder.addInterceptor(new RetryInterceptor(1, null, context));
        // Network interceptor: it runs only when a request actually reaches the network, so the
        // Cache-Control it writes is what the cache stores; cache hits skip it.
        clientBuilder.addNetworkInterceptor(new CacheInterceptor(1, null, context));

        clientBuilder.cache(cache);

        OkHttpClient client = clientBuilder.build();
        return client;
    }

    /**
     * Writes a block of log lines: a heading built from the method and body type (POST with FORM
     * gives POST FORM), the URL, the params and headers when they are non-null, then the status
     * and the result text.
     */
    private void logRequest(HttpMethod method, BodyType bodyType, String url, String params, Map<String, String> headers, int status, String msg) {
        String line = "";
        if (method == HttpMethod.POST) {
            line = "POST";
        } else if (method == HttpMethod.GET) {
            line = "GET";
        } else if (method == HttpMethod.PUT) {
            line = "PUT";
        } else if (method == HttpMethod.DELETE) {
            line = "DELETE";
        }

        if (bodyType == BodyType.FORM) {
            line = line + " FORM";
        }
        if (bodyType == BodyType.JSON) {
            line = line + " JOSN";
        }

        AppContext ctx = AppContext.getInstance();

        ctx.getLogger().log(HttpClient.class, "============" + line + " REQUEST START============");
        ctx.getLogger().log(HttpClient.class, url);

        if (params != null) {
            ctx.getLogger().log(HttpClient.class, "============Request Params============");
            ctx.getLogger().log(HttpClient.class, params);
        }
        if (headers != null) {
            ctx.getLogger().log(HttpClient.class, "============Request Header============");
            Set<String> keySet = headers.keySet();
            for (String key : keySet) {
                String value = headers.get(key);
                ctx.getLogger().log(HttpClient.class, ctx.getFormatter().format("{0}:{1}", new Object[]{key, value}));
            }
        }
        ctx.getLogger().log(HttpClient.class, "============Request Status============");
        ctx.getLogger().log(HttpClient.class, ctx.getFormatter().toText(status));
        ctx.getLogger().log(HttpClient.class, "============Request Result============");
        ctx.getLogger().log(HttpClient.class, msg);
        ctx.getLogger().log(HttpClient.class, "============Request END============");
    }


    /**
     * Only the active network decides the result: true for a mobile or Wi-Fi connection, false
     * when there is none or when it is any other type.
     */
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity == null) {
            return false;
        } else {

            // This loop only logs the index of each connected network and does not affect the
            // return value.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();

            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        Log.d("isNetworkAvailable"
                                , "isNetworkAvailable -  I " + i);
                    }
                }
            }


            NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
            if (networkinfo != null) {
                // The isAvailable flag is logged here but plays no part in the decision.
                Log.d("isNetworkAvailable", "isNetworkAvailable - " + "是否有网络： " + networkinfo.isAvailable());
                if (networkinfo != null
                        && networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    Log.d("isNetworkAvailable", "isNetworkAvailable - " + "有3G网络");
                    return true;
                }
                Log.d("isNetworkAvailable", "isNetworkAvailable - " + "没有3G网络");
                if (networkinfo != null
                        && networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    Log.d("isNetworkAvailable", "isNetworkAvailable - " + "有wifi连接");
                    return true;
                }
                Log.d("isNetworkAvailable", "isNetworkAvailable - " + "没有wifi连接");
                return false;
            } else {
                Log.d("isNetworkAvailable", "isNetworkAvailable - " + "没有网络！");
                return false;
            }
        }
    }


    /**
     * onSuccess gets any response whose body could be read, including error statuses; onFailure
     * covers I/O errors and reports status 0.
     */
    public interface HttpCallback {
        void onFailure(HttpResult result);

        void onSuccess(HttpResult result);
    }


    public static enum BodyType {
        FORM, JSON
    }

    public static enum HttpMethod {
        POST, GET, PUT, DELETE
    }

    public static class HttpHeader {
        public void setValue(String s) {
        }

        public void setName(String s) {
        }

        /**
         * Produces one HttpHeader per distinct name using headers.get(name), which in OkHttp gives
         * the last value for that name; null input yields an empty list.
         */
        public static List<HttpHeader> fromHeaders(Headers headers) {
            ArrayList list = new ArrayList();
            if (headers != null) {
                for (String name : headers.names()) {
                    HttpHeader header = new HttpHeader();
                    header.setValue(headers.get(name));
                    header.setName(name);
                    list.add(header);
                }
            }
            return list;
        }

    }

    public static class HttpResult {
        String message;

        /**
         * Only responseMsg is stored; status and headerList are accepted but not kept.
         */
        public HttpResult(int status, List<HttpHeader> headerList, String responseMsg) {
            this.message = responseMsg;
        }

        public String getMessage() {
            return message;
        }


    }


    // Tries the network first; on failure or without a connection, falls back to a cache-only request.
    public class RetryInterceptor implements Interceptor {

        private int maxAgeSeconds;
        /**
         * Extra headers copied onto every request; a null value, as buildClient passes, adds none.
         */
        private Headers headers;
        Context context;

        public RetryInterceptor(int maxAgeSeconds, Headers headers, Context context) {
            this.maxAgeSeconds = maxAgeSeconds;
            this.headers = headers;
            this.context = context;
        }


        @Override
        public Response intercept(Chain chain) throws IOException {
            // First attempt accepts a cached response at most maxAgeSeconds old (1 second as set
            // in buildClient) and no stale one.
            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            cacheBuilder.maxAge(maxAgeSeconds, TimeUnit.SECONDS);
            cacheBuilder.maxStale(0, TimeUnit.SECONDS);
            CacheControl cacheControl = cacheBuilder.build();
            Request.Builder request = chain.request().newBuilder();
            request.cacheControl(cacheControl);
            // header() replaces any existing value of the same name rather than adding a second
            // one.
            if (headers != null) {
                for (String name : headers.names()) {
                    request.header(name, headers.get(name));
                }
            }

            Request requestBuilder = request.build();
            // Without a connection the network attempt is skipped and the request goes straight to
            // the fallback.
            if (isNetworkAvailable(context)) {
                try {
                    Response response = chain.proceed(requestBuilder);
                    // A non-2xx response is closed so its connection is released before the
                    // fallback proceeds. Exceptions from this attempt are printed and swallowed.
                    if (response.isSuccessful()) {
                        return response;
                    }
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Integer.MAX_VALUE for both max-age and max-stale accepts a cached copy of any age.
            // onlyIfCached is not set, so with no cached entry OkHttp sends this request to the
            // network as well, and any IOException it raises reaches the call's onFailure.
            CacheControl.Builder cacheBuilder2 = new CacheControl.Builder();
            cacheBuilder2.maxAge(Integer.MAX_VALUE, TimeUnit.SECONDS);
            cacheBuilder2.maxStale(Integer.MAX_VALUE, TimeUnit.SECONDS);
            cacheControl = cacheBuilder2.build();
            request.cacheControl(cacheControl);

            return chain.proceed(request.build());
        }


    }

    public static class CacheInterceptor implements Interceptor {
        private Headers headers;
        Context context;

        public CacheInterceptor(int maxAgeSeconds, Headers headers, Context context) {
            this.headers = headers;
            this.context = context;
        }


        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder request = chain.request().newBuilder();
            if (headers != null) {
                for (String name : headers.names()) {
                    request.header(name, headers.get(name));
                }
            }

            Response response = chain.proceed(request.build());

            // Connectivity is checked after the response has arrived, so the header chosen
            // reflects the state at that moment.
            boolean networkAvailable = isNetworkAvailable(context);

            Response.Builder responseBuilder = response.newBuilder();

            // Online, max-age=1 lets the cache reuse the entry without revalidation for one
            // second. Offline, only-if-cached with max-stale=2147483647 is stored instead.
            String cacheHeaderValue = networkAvailable
                    ? "public, max-age=1"
                    : "public, only-if-cached, max-stale=" + Integer.MAX_VALUE;

            // header() replaces the server's own Cache-Control, so the server's caching directives
            // never reach the cache.
            responseBuilder.header("Cache-Control", cacheHeaderValue);
            return responseBuilder.build();
        }


    }


    public void request(final HttpMethod method, final BodyType bodyType, final String url, Map<String, String> headers, final Map<String, String> formParams, final String jsonBody, final String requestCharset, final String responseCharset, final HttpCallback callback) {

        OkHttpClient client = buildClient();
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        Set<String> keySet;
        // header() replaces rather than appends, so each map key yields exactly one request
        // header.
        if (headers != null) {
            keySet = headers.keySet();
            for (String key : keySet) {
                String value = headers.get(key);
                builder.header(key, value);
            }
        }

        // GET and DELETE carry no body; a FORM body is still built below for them but is only
        // attached for POST or PUT.
        if (method == HttpMethod.GET) {
            builder.get();
        }

        if (method == HttpMethod.DELETE) {
            builder.delete();
        }


        if (bodyType == BodyType.FORM) {
            FormBody.Builder formBuilder = new FormBody.Builder();

            if (formParams != null) {
                keySet = formParams.keySet();
                for (String key : keySet) {

                    formBuilder.add(key, formParams.get(key));
                }
            }

            if (method == HttpMethod.POST) {
                builder.post(formBuilder.build());
            }
            if (method == HttpMethod.PUT) {
                builder.put(formBuilder.build());
            }

        } else if (bodyType == BodyType.JSON) {
            // The JSON media type is fixed to utf-8 whatever requestCharset says. A DELETE with a
            // JSON body type gets no body, because only POST and PUT attach one.
            RequestBody requestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), jsonBody);

            if (method == HttpMethod.POST) {
                builder.post(requestBody);
            }
            if (method == HttpMethod.PUT) {
                builder.put(requestBody);
            }

        }

        Call call = client.newCall(builder.build());


        // enqueue runs the call on OkHttp's dispatcher threads; the user callback is then posted
        // through TaskRunner.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // With a null callback, nothing is logged on failure.
                if (callback != null) {
                    final String msg = e.getMessage();
                    String logParams = null;
                    // The form params are serialized for the log and replaced by the JSON body
                    // when the body type is JSON. Status 0 marks a failure that has no response.
                    logParams = AppContext.getInstance().getSerializer().serialize(formParams);
                    if (bodyType == BodyType.JSON) {
                        logParams = jsonBody;
                    }
                    logRequest(method, bodyType, url, logParams, headers, 0, msg);
                    TaskRunner.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(new HttpResult(0, null, msg));
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (callback != null) {
                    // Locks on the HttpClient instance so that concurrent responses read and log
                    // one at a time.
                    synchronized (HttpClient.this) {
                        try {
                            // string() reads the whole body into memory and closes it; an
                            // IOException while reading is turned into onFailure below.
                            final String msg = response.body().string();
                            final int status = response.code();
                            String logParams = null;
                            logParams = AppContext.getInstance().getSerializer().serialize(formParams);

                            logRequest(method, bodyType, url, logParams, headers, status, msg);
                            TaskRunner.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    // This fires for any status code; for example, a 404 with its
                                    // error page also arrives here as success.
                                    callback.onSuccess(new HttpResult(status, HttpHeader.fromHeaders(response.headers()), msg));
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            final IOException finalE = e;
                            TaskRunner.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(new HttpResult(0, null, finalE.getMessage()));
                                }
                            });


                        }

                    }
                } else {
                    // Without a callback the response is closed unread, which releases its
                    // connection.
                    response.close();
                }
            }
        });


    }


    public void get(String url, HttpCallback callback) {
        // GET attaches no body, so the empty FORM body built in request goes unused.
        send(HttpMethod.GET, BodyType.FORM, url, null, null, "", "utf-8", "utf-8", callback);
    }

    public void postJson(String url, String json, HttpCallback callback) {
        send(HttpMethod.POST, BodyType.JSON, url, null, null, json, "utf-8", "utf-8", callback);
    }

    public void getWithHeaders(String url, Map<String, String> headers, HttpCallback callback) {
        send(HttpMethod.GET, BodyType.FORM, url, headers, null, "", "utf-8", "utf-8", callback);
    }

    public void postJsonWithHeaders(String url, Map<String, String> headers, String json, HttpCallback callback) {
        send(HttpMethod.POST, BodyType.JSON, url, headers, null, json, "utf-8", "utf-8", callback);
    }

    public void postForm(String url, Map<String, String> headers, Map<String, String> formParams, HttpCallback callback) {
        send(HttpMethod.POST, BodyType.FORM, url, headers, formParams, "", "utf-8", "utf-8", callback);
    }

    /**
     * Every helper funnels through here, and send forwards its arguments unchanged to request.
     */
    public void send(HttpMethod method, BodyType bodyType, String url, Map<String, String> headers, Map<String, String> formParams, String jsonBody, String requestCharset, String responseCharset, HttpCallback callback) {
        request(method, bodyType, url, headers, formParams, jsonBody, requestCharset, responseCharset, callback);
    }

    public void putJson(String url, String json, HttpCallback callback) {
        send(HttpMethod.PUT, BodyType.JSON, url, null, null, json, "utf-8", "utf-8", callback);
    }

    public void postFormBody(String url, Map<String, String> formParams, HttpCallback callback) {
        send(HttpMethod.POST, BodyType.FORM, url, null, formParams, "", "utf-8", "utf-8", callback);
    }

    public void putJsonWithHeaders(String url, Map<String, String> headers, String json, HttpCallback callback) {
        send(HttpMethod.PUT, BodyType.JSON, url, headers, null, json, "utf-8", "utf-8", callback);
    }

    public void putForm(String url, Map<String, String> headers, Map<String, String> formParams, HttpCallback callback) {
        // jsonBody is null here, which the FORM path never reads.
        send(HttpMethod.PUT, BodyType.FORM, url, headers, formParams, null, "utf-8", "utf-8", callback);
    }

    public void putFormBody(String url, Map<String, String> formParams, HttpCallback callback) {
        send(HttpMethod.PUT, BodyType.FORM, url, null, formParams, "", "utf-8", "utf-8", callback);
    }
}
