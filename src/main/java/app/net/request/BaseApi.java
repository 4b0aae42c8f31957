/*
 * Shared base for the API classes: it holds the ActivityContext used for HTTP calls and the
 * response store, encrypts query strings and body parameters, and turns server responses into
 * ApiResult deliveries. Calls made through get, post and getCached pass through request, which
 * first asks AccountManager for the login, fills the token into the address and delivers the
 * parsed ApiResponse itself as the result data. The deliverTyped and deliverResponse helpers then
 * unwrap that response into models or messages. The Raw variants skip the login check and hand the
 * untouched HttpResult to the caller. Cached copies are raw response bodies stored under the
 * request address and read back with ApiResponse.fromRaw.
 */
package app.net.request;

import com.bradevia.shuxue.model.prop.UserAuthModel;

import app.net.model.ApiResponse;
import app.net.api.AccountManager;
import app.net.request.callback.ResultCallback;

import framework.core.ActivityContext;
import framework.core.Framework;
import app.ui.HttpClient;
import app.ui.HttpClient.HttpCallback;
import app.ui.HttpClient.HttpResult;

import java.util.HashMap;
import java.util.Map;

public class BaseApi {

    /**
     * Leaves client null and does not call init, so members that use client cannot work on an
     * instance built this way.
     */
    public BaseApi() {
    }

    public BaseApi(ActivityContext client) {
        this.client = client;
        // init runs from the constructor, so a subclass override executes before that subclass's
        // own field initializers have run.
        init();
    }

    public ActivityContext client;

    // Encrypts the parameter part of the address into a single "args" query parameter.
    public String wrapArgs(String api) {
        // Splits at the first '?' only, so "a/b?x=1?y" gives "a/b" and "x=1?y"; an address without
        // '?' yields one element and is returned unchanged.
        String[] results = api.split("\\?", 2);
        if (results == null || results.length == 1) {
            return api;
        }
        String url = results[0];
        String params = results[1];

        try {
            params = Framework.instance().crypto().encrypt(params, "");
            return url + "?args=" + params;
        } catch (Exception e) {
            e.printStackTrace();
            // If encryption throws, the original address is sent with its parameters unencrypted.
            return api;
        }

    }

    // Encrypts the body parameters as JSON into a single "args" parameter.
    public Map<String, String> wrapParams(Map<String, String> params) {
        String json = client.util().json().toJson(params);
        // An empty JSON text leaves the parameters as given.
        if (client.util().strings().isEmpty(json)) {
            return params;
        }

        try {
            json = Framework.instance().crypto().encrypt(json, "");

            HashMap<String, String> request = new HashMap<String, String>();            
            request.put("args", json);
            return request;
        } catch (Exception e) {
            e.printStackTrace();
            // On an encryption error the original map is returned.
            return params;
        }
    }

    protected void init() {

    }

    public void deliverEmpty(ResultCallback callback) {
        deliverResult(callback, ApiResult.ofEmpty());
    }

    public void deliverResult(ResultCallback callback, ApiResult result) {
        // A null callback is allowed and simply receives nothing, which every deliver helper
        // relies on.
        if (callback != null) {
            callback.onResult(result);
        }
    }

    public void deliverJson(ResultCallback callback, ApiResponse json) {
        // Passes the server's code and message through with no data.
        deliverResult(callback, ApiResult.create(null, json.getMessage(), json.getCode()));
    }
    
    public void deliverResponse(ResultCallback callback, HttpResult json) {
        ApiResponse response = ApiResponse.parseResponse(client, json.getMessage());
        if (response.isSuccess()) {
            deliverSuccess(callback);
        } else {
            deliverMessage(callback, response.getMessage());
        }
    }

    public void deliverTyped(ResultCallback callback, Class clazz, ApiResult result) {
        deliverTypedCached(callback, clazz, false, result);
    }

    public void deliverTypedResponse(ResultCallback callback, Class clazz, HttpResult json) {
        ApiResponse response = ApiResponse.parseResponse(client, json.getMessage());
        if (response.isSuccess()) {
            deliverData(callback, response.getModel(clazz));
        } else {
            deliverMessage(callback, response.getMessage());
        }
    }

    public void deliverAndCache(ResultCallback callback, Class clazz,
            String api, boolean isFromCache, HttpResult json) {
        ApiResponse response = ApiResponse.parseResponse(client, json.getMessage());
        if (response.isSuccess()) {
            // The raw body is stored before delivery, so a later fromRaw on api reads the same
            // response.
            client.prop(api, json.getMessage());
            deliverDataCached(callback, response.getModel(clazz), isFromCache);
        } else {
            deliverMessage(callback, response.getMessage());
        }
    }

    public void deliverTypedCached(ResultCallback callback, Class clazz, boolean isFromCache,
            ApiResult result) {
        if (result.isSuccess()) {
            // The data here is the ApiResponse that request delivered.
            ApiResponse response = result.getData(ApiResponse.class);
            if (response.isSuccess()) {
                deliverDataCached(callback, response.getModel(clazz), isFromCache);
            } else {
                deliverMessage(callback, response.getMessage());
            }
        } else {
            deliverMessage(callback, result.getMessage());
        }
    }

    public void deliverData(ResultCallback callback, Object object) {
        deliverResult(callback, ApiResult.ofData(object));
    }

    public void deliverDataCached(ResultCallback callback, Object object, boolean cached) {
        deliverResult(callback, ApiResult.createCached(object, cached));
    }

    public void deliverMessage(ResultCallback callback, String message) {
        deliverResult(callback, ApiResult.ofMessage(message));
    }

    public void get(String api, final ResultCallback callback) {
        // Every call through request checks the login first and substitutes the token.
        request(api, true, HttpClient.HttpMethod.GET, null, null, false, callback);
    }

    public void getRaw(String api, final HttpCallback callback) {
        // Raw calls skip the login check and token substitution but still encrypt the query.
        client.get(wrapArgs(api), callback);
    }

    public void post(String api, HashMap<String, String> params, final ResultCallback callback) {
        request(api, true, HttpClient.HttpMethod.POST, null, params, false, callback);
    }

    public void postRaw(String api, Map<String, String> params, final HttpCallback callback) {
        client.post(wrapArgs(api), wrapParams(params), callback);
    }

    /**
     * With cache true, a successful response body is stored under api.
     */
    public void getCached(String api, boolean cache, final ResultCallback callback) {
        request(api, true, HttpClient.HttpMethod.GET, null, null, cache, callback);
    }

    // Checks the login first, then sends the request with the {TOKEN} placeholder filled in.
    public void request(final String api, final boolean wrapArgs, final HttpClient.HttpMethod method, final Map<String, String> headers, final Map<String, String> bodyParams, final boolean cached,
            final ResultCallback callback) {
        // When checkAuth reports anything but success, its message is delivered and no HTTP call
        // is made.
        AccountManager.create(client).checkAuth(new ResultCallback() {
            @Override
            public void onResult(ApiResult loginResult) {
                if (loginResult.isSuccess()) {
                    UserAuthModel auth = loginResult.getData(UserAuthModel.class);
                    String token = auth.getToken();
                    // Every occurrence of the literal {TOKEN} is replaced; an address without it
                    // is sent unchanged.
                    String updatedUrl = api.replace("{TOKEN}", token);
                    HttpCallback httpCallback = new HttpCallback() {

                        @Override
                        public void onSuccess(HttpResult result) {
                            ApiResponse json = ApiResponse.parseResponse(client, result.getMessage());
                            if (cached && json.isSuccess()) {
                                // Stored under the original api rather than updatedUrl, so the key
                                // does not change with the token and matches fromRaw lookups made
                                // with the unsubstituted address.
                                client.prop(api, result.getMessage());
                            }
                            // The parsed ApiResponse itself becomes the result data even when the
                            // server reported an error, so callers must check its own isSuccess.
                            deliverData(callback, json);
                        }

                        @Override
                        public void onFailure(HttpResult result) {
                            // Transport failures arrive as an ofEmpty result.
                            deliverEmpty(callback);
                        }
                    };
                    
                    // Encryption happens after substitution, so the token ends up inside the
                    // encrypted args.
                    String actualUrl = wrapArgs ? wrapArgs(updatedUrl) : updatedUrl;

                    if (method == HttpClient.HttpMethod.GET) {
                        client.get(actualUrl, headers, httpCallback);
                    }
                    
                    if (method == HttpClient.HttpMethod.POST) {
                        // headers may be null, since get and post pass none.
                        client.post(actualUrl, headers, wrapParams(bodyParams), httpCallback);
                    }
                    
                    if (method == HttpClient.HttpMethod.PUT) {
                        client.put(actualUrl, headers, wrapParams(bodyParams), httpCallback);
                    }
                    
                } else {
                    deliverMessage(callback, loginResult.getMessage());
                }
            }
        });
    }

    /**
     * Returns true when a stored list parsed successfully and was delivered, letting the caller
     * mark the later network result.
     */
    public boolean tryDeliverTypedCache(Class clazz, String api, final ResultCallback callback) {
        ApiResponse response = ApiResponse.fromRaw(client, api);
        if (response.isSuccess()) {
            deliverDataCached(callback, response.getModelList(clazz), true);
            return true;
        }

        return false;
    }
    
    /**
     * Same as tryDeliverTypedCache but for a single model, with the parameters in a different
     * order.
     */
    public boolean tryDeliverCache(final ResultCallback callback, Class clazz, String api) {
        ApiResponse response = ApiResponse.fromRaw(client, api);
        if (response.isSuccess()) {
            deliverDataCached(callback, response.getModel(clazz), true);
            return true;
        }

        return false;
    }

    public void deliverSuccess(ResultCallback callback) {
        deliverResult(callback, ApiResult.ofSuccessEmpty());
    }

    public void deliverOptional(ResultCallback callback, ApiResult result) {
        if (result != null && result.isSuccess()) {
            // deliverJson sends the code and message but drops the payload.
            deliverJson(callback, result.getData(ApiResponse.class));
        } else if (result != null) {
            deliverMessage(callback, result.getMessage());
        } else {
            deliverEmpty(callback);
        }
    }

    public void deliverTypedList(ResultCallback callback, Class clazz, ApiResult result) {
        deliverTypedListCached(callback, clazz, false, result);
    }

    public void deliverTypedListCached(ResultCallback callback, Class clazz, boolean isFromCache,
            ApiResult result) {
        if (result.isSuccess()) {
            ApiResponse response = result.getData(ApiResponse.class);
            if (response.isSuccess()) {
                deliverDataCached(callback, response.getModelList(clazz), isFromCache);
            } else {
                deliverMessage(callback, response.getMessage());
            }
        } else {
            deliverMessage(callback, result.getMessage());
        }
    }

    public void deliverTypedResponseList(ResultCallback callback, Class clazz, HttpResult json) {
        ApiResponse response = ApiResponse.parseResponse(client, json.getMessage());
        if (response.isSuccess()) {
            deliverData(callback, response.getModelList(clazz));
        } else {
            deliverMessage(callback, response.getMessage());
        }
    }

    public void deliverSuccessMessage(ResultCallback callback, String message) {
        deliverResult(callback, ApiResult.ofSuccess(message));
    }

    /**
     * Unlike deliverMessage, a server success produces code 1 together with the server's message.
     */
    public void deliverResponseMessage(ResultCallback callback, ApiResult result) {
        if (result.isSuccess()) {
            ApiResponse response = result.getData(ApiResponse.class);
            if (response.isSuccess()) {
                deliverSuccessMessage(callback, response.getMessage());
            } else {
                deliverMessage(callback, response.getMessage());
            }
        } else {
            deliverMessage(callback, result.getMessage());
        }
    }

    /**
     * The only helper that produces code -1.
     */
    public void deliverFailureMessage(ResultCallback callback, String result) {
        deliverResult(callback, ApiResult.ofFailure(result));
    }

}
