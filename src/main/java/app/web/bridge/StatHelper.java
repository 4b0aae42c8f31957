/*
 * Sends analytics events through the Baidu StatService, and every call is skipped while
 * ApiUrls.statsEnabled is false. trackLaunch uses AppPrefs' per-user open date to log at most one
 * launch per user per day, telling new users from returning ones.
 */
package app.web.bridge;

import com.baidu.mobstat.StatService;

import com.bradevia.shuxue.app.ApiUrls;

import app.net.request.BaseApi;

import framework.core.ActivityContext;

public class StatHelper extends BaseApi {
    public StatHelper(ActivityContext client) {
        super(client);
    }


    public static StatHelper create(ActivityContext client) {
        return new StatHelper(client);
    }

    public void logEvent(String eventId, String eventLabel) {
        // With statistics disabled this method does nothing.
        if (ApiUrls.statsEnabled)
            StatService.onEvent(client.getContext(), eventId, eventLabel);
    }


    // logs the first home page visit of each day, as a new or a returning user
    public void trackLaunch() {
        AppPrefs prefs = AppPrefs.create(client);
        String lastOpenDate = prefs.getOpenAppDate();
        // The "yyyy-MM-dd" format makes an equal string mean the same calendar day, so a plain
        // equals check is enough below.
        String currentDate = client.util().date().format(client.util().date().now(), "yyyy-MM-dd");
        String eventId = "";
        String eventLabel = "";
        if (client.util().str().isNotEmpty(lastOpenDate)) {
            // A second visit on the same day returns before logging anything or saving the date.
            if (lastOpenDate.equals(currentDate)) return;
            // Both branches first log event "2" and then their own event, with id "4" for
            // returning users and "3" for new ones.
            logEvent("2", "");
            eventId = "4";
            eventLabel = "老用户进入首页";
        } else {
            logEvent("2", "");
            eventId = "3";
            eventLabel = "新用户进入首页";
        }
        logEvent(eventId, eventLabel);
        // The date is saved only after logging and under the current user's key, so a different
        // logged-in user without a stored date is counted as new.
        prefs.saveOpenAppDate(currentDate);
    }

    public void logPageEnd(String eventId, String eventLabel) {
        // Like logEvent, this does nothing while statistics are disabled.
        if (ApiUrls.statsEnabled)
            StatService.onEventEnd(client.getContext(), eventId, eventLabel);
    }


    public void logPageStart(String eventId, String eventLabel) {
        // Marks the start of a timed event that logPageEnd closes with the same id and label.
        if (ApiUrls.statsEnabled)
            StatService.onEventStart(client.getContext(), eventId, eventLabel);
    }


}
