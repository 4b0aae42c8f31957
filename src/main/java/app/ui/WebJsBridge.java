package app.ui;

import android.webkit.JavascriptInterface;

import app.ActivityContext;

public abstract  class WebJsBridge {
    protected ActivityContext host;

    public WebJsBridge(ActivityContext host) {
        this.host = host;
    }

    @JavascriptInterface
    public void alert(final String message) {
        // Each call registers its handler under a fixed event name and fires it at once. The UI
        // work happens inside the callback, not in this method.
        host.setEvent("webview_alert", new EventHub.EventCallback() {
            @Override
            public void onEvent(EventHub.EventMessage event) {
                host.alert(message);
            }
        });
        host.fireEvent("webview_alert", true);

    }

    @JavascriptInterface
    public void closeLoading() {
        host.setEvent("webview_closeLoading", new EventHub.EventCallback() {
            @Override
            public void onEvent(EventHub.EventMessage message) {
                host.closeLoading();
            }
        });
        host.fireEvent("webview_closeLoading", true);

    }

    @JavascriptInterface
    public void openLoading() {
        host.setEvent("webview_openLoading", new EventHub.EventCallback() {
            @Override
            public void onEvent(EventHub.EventMessage message) {
                host.openLoading();
            }
        });
        host.fireEvent("webview_openLoading", true);
    }

    @JavascriptInterface
    public void toast(final String message) {
        host.setEvent("webview_toast", new EventHub.EventCallback() {
            @Override
            public void onEvent(EventHub.EventMessage event) {
                host.toast(message);
            }
        });
        host.fireEvent("webview_toast", true);
    }
}
