package com.bradevia.shuxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.viewpager.widget.ViewPager;
import app.web.bridge.WebJsBridge;
import com.bradevia.shuxue.app.activity.main.WebBrowserActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebTest extends Backend {
  @Test
  public void readInAppPage() {
    String url = Backend.server.base + "portal/page/share_app?isapp=1&disablePull=1";
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class).putExtra(WebBrowserActivity.STRING_EXTRA_URL, url);
    WebBrowserActivity web = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
    WebView view = web.findViewById(R.id.wvMain);
    assertEquals(url, shadowOf(view).getLastLoadedUrl());
    // The page finishes loading: the title the WebView reports (Robolectric's is its URL) goes to the nav bar.
    shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
    assertEquals(view.getTitle().substring(0, 26), text(web, R.id.tv_title));

    WebJsBridge yp = (WebJsBridge) shadowOf(view).getJavascriptInterface("YP");
    yp.openUrlInApp(Backend.server.base + "web/index/invite");
    Intent next = shadowOf(web).getNextStartedActivity();
    assertEquals(WebBrowserActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(Backend.server.base + "web/index/invite", next.getStringExtra(WebBrowserActivity.STRING_EXTRA_URL));
    yp.showImage(Backend.server.base + "files/a.png," + Backend.server.base + "files/b.png", 1);
    Dialog images = ShadowDialog.getLatestDialog();
    ViewPager pager = (ViewPager) ((ViewGroup) images.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(2, pager.getAdapter().getCount());
    assertEquals(1, pager.getCurrentItem());
    web.findViewById(R.id.iv_icon_left).performClick();
    assertTrue(web.isFinishing());
  }
}
