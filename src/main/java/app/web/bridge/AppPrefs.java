/*
 * Gives typed access to the client's key-value property store for the saved login result, the
 * store-rating flag, the cache switch, the last open date and an open time. Getters replace a
 * missing value with a default of false, true, "" or 0 instead of returning null; only
 * getAuthResult can return null. keyFor reads the stored login result to build per-user keys, so
 * the open date lives under a separate key for each logged-in user and under the bare key when
 * nobody is logged in.
 */
package app.web.bridge;

import com.bradevia.shuxue.model.prop.AuthResultModel;

import app.net.request.BaseApi;

import framework.core.ActivityContext;

public class AppPrefs extends BaseApi {
    public AppPrefs(ActivityContext client) {
        super(client);
    }


    public static AppPrefs create(ActivityContext client) {
        return new AppPrefs(client);
    }

    // appends the current user's id to the key when the value is stored per user
    private String keyFor(String key, boolean perUser) {
        // With perUser set and a stored user whose id is 42, "APP_PROP_OPEN_APP_DATE" becomes
        // "APP_PROP_OPEN_APP_DATE_42"; a missing auth result or user falls back to the bare key.
        if (perUser) {
            AuthResultModel authResultModel = getAuthResult();
            if (authResultModel != null && authResultModel.getUser() != null)
                return key + "_" + authResultModel.getUser().getId();
        }
        return key;

    }

    public void saveAuthResult(AuthResultModel auth) {
        // The auth key must stay shared (false), because keyFor(…, true) calls getAuthResult,
        // which would then call keyFor(…, true) again without end.
        client.prop(keyFor("APP_PROP_CURRENT_AUTH_RESULT", false), auth);
    }


    public void setAppStoreRating(boolean b) {
        client.prop("APP_PROP_APP_STORE_RATING", b);
    }

    public void saveOpenAppDate(String date) {
        client.prop(keyFor("APP_PROP_OPEN_APP_DATE", true), date);
    }

    public void setCacheEnabled(boolean b) {
        client.prop("APP_PROP_ENABLE_CACHE", b);
    }


    public boolean isAppStoreRating() {
        Boolean b = client.prop("APP_PROP_APP_STORE_RATING", Boolean.class);
        // A flag that was never set reads as false.
        return b == null ? false : b;
    }

    public AuthResultModel getAuthResult() {
        return client.prop(keyFor("APP_PROP_CURRENT_AUTH_RESULT", false), AuthResultModel.class);
    }


    public boolean isCacheEnabled() {
        Boolean b = client.prop("APP_PROP_ENABLE_CACHE", Boolean.class);
        // Caching counts as on until it is switched off explicitly.
        return b == null ? true : b;
    }

    public String getOpenAppDate() {
        String key = keyFor("APP_PROP_OPEN_APP_DATE", true);
        // Returns "" rather than null when this user has no stored date; StatHelper.trackLaunch
        // treats that as a first visit.
        if (client.propExist(key))
            return client.prop(key, String.class);
        else return "";
    }

    public long getOpenTime() {
        Long time = client.prop(keyFor("APP_PROP_OPEN_TIME", false), Long.class);
        // An absent open time reads as 0.
        if (time == null) time = 0L;
        return time;
    }

    public void clearAuthResult() {
        String key = keyFor("APP_PROP_CURRENT_AUTH_RESULT", false);
        // Removes the key only if it is present, so clearing twice, or clearing with nothing
        // stored, has no effect.
        if (client.propExist(key))
            client.propRemove(key);
    }
}
