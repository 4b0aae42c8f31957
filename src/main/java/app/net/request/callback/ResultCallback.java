/*
 * Single-method receiver for ApiResult deliveries; one request may call it twice.
 */
package app.net.request.callback;

import app.net.request.ApiResult;

public interface ResultCallback {

    void onResult(ApiResult result);

}
