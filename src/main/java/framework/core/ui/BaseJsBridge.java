/*
 * Base class for objects exposed to page JavaScript in a WebView. Each @JavascriptInterface method
 * turns a page call into a named event on the host ActivityContext rather than calling the UI
 * directly. Every bridge method first registers a callback under its own event name and then fires
 * that name. Subclasses share the same host for their own bridge calls.
 */
package framework.core.ui;

import android.webkit.JavascriptInterface;

import app.ui.EventCenter;
import framework.core.ActivityContext;

public abstract  class BaseJsBridge {
    /**
     * Protected so subclasses can route their own bridge calls through the same host.
     */
    protected ActivityContext host;

    public BaseJsBridge(ActivityContext host) {
        this.host = host;
    }

    @JavascriptInterface
    public void alert(final String message) {
        // Each call registers its handler under a fixed event name and fires it at once. The UI
        // work happens inside the callback, not in this method.
        host.setEvent("webview_alert", new EventCenter.EventCallback() {
            @Override
            public void onEvent(EventCenter.EventMessage event) {
                host.alert(message);
            }
        });
        host.fireEvent("webview_alert", true);

    }

    @JavascriptInterface
    public void closeLoading() {
        // Registration comes before firing, so the callback for this call is in place when the
        // event fires; each call registers again under the same name.
        host.setEvent("webview_closeLoading", new EventCenter.EventCallback() {
            @Override
            public void onEvent(EventCenter.EventMessage message) {
                host.closeLoading();
            }
        });
        host.fireEvent("webview_closeLoading", true);

    }

    @JavascriptInterface
    public void openLoading() {
        host.setEvent("webview_openLoading", new EventCenter.EventCallback() {
            @Override
            public void onEvent(EventCenter.EventMessage message) {
                host.openLoading();
            }
        });
        host.fireEvent("webview_openLoading", true);
    }

    @JavascriptInterface
    public void toast(final String message) {
        host.setEvent("webview_toast", new EventCenter.EventCallback() {
            @Override
            public void onEvent(EventCenter.EventMessage event) {
                host.toast(message);
            }
        });
        host.fireEvent("webview_toast", true);
    }
}
