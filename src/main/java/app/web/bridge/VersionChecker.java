/*
 * Loads the app configuration from the server and caches it, compares the installed version with
 * the configured versions, requests runtime permissions, reads the store channel from manifest
 * metadata and opens URLs in WebBrowserActivity. The cached configuration is static, so a config
 * loaded through any instance is shared by all of them until refreshConfig(true) clears it.
 * getCachedConfig returns null until loadConfig has succeeded once.
 */
package app.web.bridge;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.bradevia.shuxue.app.ApiUrls;
import com.bradevia.shuxue.app.activity.main.WebBrowserActivity;

import app.model.content.AppConfig;
import app.net.model.ApiResponse;
import app.net.request.ApiResult;
import app.net.request.BaseApi;
import app.net.request.callback.ResultCallback;

import framework.core.ActivityContext;
import app.ui.activity.BaseActivity;
import app.ui.HttpClient;

public class VersionChecker extends BaseApi {
    /**
     * This field is written only by a successful loadConfig and cleared only by
     * refreshConfig(true).
     */
    private static AppConfig cachedConfig;

    public VersionChecker(ActivityContext client) {
        super(client);
    }

    public static VersionChecker create(ActivityContext client) {
        return new VersionChecker(client);
    }


    // 0: no newer version, 1: newer version available, 2: current version is below the minimum version
    public int checkVersion(AppConfig data) {
        // A missing config counts as "no newer version".
        if (data == null) return 0;
        String version = data.getCurrentVersion();
        String minVersion = data.getMinVersion();
        String curVersion = client.appVersion();
        // The minimum-version test runs only inside this branch, so an installed version that is
        // not behind the current version returns 0 even if it is below the minimum.
        if (data.isVersionNewer(curVersion, version)) {
            if (!data.isVersionNewer(curVersion, minVersion))
                return 1;
            else
                return 2;
        } else return 0;
    }

    public void setEnabled(boolean b) {

    }


    public void refreshConfig(boolean clearCache, final ResultCallback callback) {
        // Without clearing, loadConfig answers from the cache and makes no request.
        if (clearCache) cachedConfig = null;
        loadConfig(callback);
    }

    public void requestPermissions(String[] permissions, final ResultCallback callback) {
        // The listener is registered before the request so the result callback is in place when
        // the activity reports back.
        this.client.getActivity(BaseActivity.class).setPermissionsResultListener(new BaseActivity.PermissionsResultListener() {
            @Override
            public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                // 100 is the request code passed to requestPermission below
                if (requestCode == 100) {
                    boolean result = false;
                    // Only the first grant result is checked, so with several permissions the
                    // outcome depends on the first one alone.
                    if (grantResults != null && grantResults.length > 0) {
                        int code = grantResults[0];
                        if (code == PackageManager.PERMISSION_GRANTED) result = true;
                    }
                    if (result) {
                        callback.onResult(ApiResult.ofSuccessEmpty());
                    } else
                        callback.onResult(ApiResult.ofMessage(""));
                }
            }
        });
        // Before Android M, permissions are granted at install time, so the caller is told of
        // success at once and the listener is never triggered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.client.requestPermission(permissions, 100);
        } else {
            callback.onResult(ApiResult.ofSuccessEmpty());
        }
    }

    public String getChannel() {
        String s = client.metaDataApplication("APPSTORE_CHANNEL");
        // If the manifest placeholder was not replaced at build time, the literal
        // "{APPSTORE_CHANNEL}" is read back and treated as no channel.
        if (s.equals("{APPSTORE_CHANNEL}")) return "";
        else return s;
    }

    public void setChannel(String channel) {

    }

    public AppConfig getCachedConfig() {
        return cachedConfig;
    }

    public void loadConfig(final ResultCallback callback) {
        if (cachedConfig == null) {
            String channel = getChannel();
            String currentVersion = client.appVersion();
            // The config URL template is filled with the installed version first and the channel
            // second.
            getRaw(client.util().str().format(ApiUrls.appConfigUrl, currentVersion, channel), new HttpClient.HttpCallback() {

                @Override
                public void onFailure(HttpClient.HttpResult result) {
                    deliverEmpty(callback);
                }

                @Override
                public void onSuccess(HttpClient.HttpResult result) {
                    ApiResponse response = ApiResponse.parseResponse(client, result.getMessage());
                    if (response.isSuccess()) {
                        cachedConfig = response.getModel(AppConfig.class);
                        // A successful response without a model still caches a default AppConfig,
                        // so later calls are answered from the cache.
                        if (cachedConfig == null)
                            cachedConfig = new AppConfig(client);
                        deliverData(callback, cachedConfig);
                    } else {
                        // The server's message is passed on and nothing is cached, so the next
                        // loadConfig sends a new request.
                        deliverMessage(callback, response.getMessage());
                    }
                }
            });
        } else {
            // On a cache hit the caller gets the stored config without any network call.
            deliverData(callback, cachedConfig);
        }
    }

    public void openUrl(String url) {
        Intent intent = new Intent(client.getContext(), WebBrowserActivity.class);
        // The target page reaches WebBrowserActivity in the "STRING_EXTRA_URL" extra, and the
        // activity is started from the host activity.
        intent.putExtra("STRING_EXTRA_URL", url);
        client.getActivity().startActivity(intent);
    }
}
