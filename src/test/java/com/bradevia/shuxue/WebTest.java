/*
 * Exercises WebBrowserActivity. It checks that the activity loads the URL from its intent extra
 * and copies the page title into the nav bar once loading ends. It also covers the bridge
 * registered as YP, which opens another in-app page and shows an image gallery, closing through
 * the left icon, and the file chooser, where a gallery or camera photo is cropped and handed back.
 * Robolectric runs no web engine or external activity, so the tests call the WebChromeClient
 * callbacks themselves. They also answer the started activities and write the image files where
 * the app reads them.
 */
package com.bradevia.shuxue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.viewpager.widget.ViewPager;
import app.web.bridge.WebJsBridge;
import com.bradevia.shuxue.app.activity.main.WebBrowserActivity;
import com.yalantis.ucrop.UCrop;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebTest extends Backend {
  static WebBrowserActivity open(String url) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowserActivity.class).putExtra(WebBrowserActivity.STRING_EXTRA_URL, url);
    return Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
  }

  @Test
  public void readInAppPage() {
    String url = Backend.server.base + "portal/page/share_app?isapp=1&disablePull=1";
    WebBrowserActivity web = open(url);
    WebView view = web.findViewById(R.id.wvMain);
    assertEquals(url, shadowOf(view).getLastLoadedUrl());
    // The page finishes loading: the title the WebView reports (Robolectric's is its URL) goes to the nav bar.
    shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
    // The nav bar is expected to hold the first 26 characters of the title. A title shorter than
    // 26 characters would make substring throw.
    assertEquals(view.getTitle().substring(0, 26), text(web, R.id.tv_title));

    WebJsBridge yp = (WebJsBridge) shadowOf(view).getJavascriptInterface("YP");
    yp.openUrlInApp(Backend.server.base + "web/index/invite");
    Intent next = shadowOf(web).getNextStartedActivity();
    assertEquals(WebBrowserActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(Backend.server.base + "web/index/invite", next.getStringExtra(WebBrowserActivity.STRING_EXTRA_URL));
    // The URLs are comma-separated, and index 1 selects the second, b.png. The pager must open
    // there.
    yp.showImage(Backend.server.base + "files/a.png," + Backend.server.base + "files/b.png", 1);
    Dialog images = ShadowDialog.getLatestDialog();
    // The dialog's content holds the image ViewPager as its first child.
    ViewPager pager = (ViewPager) ((ViewGroup) images.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(2, pager.getAdapter().getCount());
    assertEquals(1, pager.getCurrentItem());
    web.findViewById(R.id.iv_icon_left).performClick();
    assertTrue(web.isFinishing());
  }

  /** The page asks for a photo: one picked from the gallery, then one taken with the camera, each cropped and handed back. */
  @Test
  public void pageGetsCroppedPhotoFromGalleryOrCamera() throws Exception {
    // Registering an activity for ACTION_IMAGE_CAPTURE makes a camera resolvable in the package
    // manager.
    ResolveInfo camera = new ResolveInfo();
    camera.activityInfo = new ActivityInfo();
    camera.activityInfo.packageName = "camera.app";
    camera.activityInfo.name = "Camera";
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    WebBrowserActivity web = open(Backend.server.base + "portal/page/share_app?isapp=1");
    WebView view = web.findViewById(R.id.wvMain);
    File photo = new File(web.getCacheDir(), "photo.jpg");
    // Where the test expects the camera's output to be written.
    File taken = new File(Environment.getExternalStorageDirectory(), "tmp.png");
    // The first answer carries a gallery file URI. The second has no data, which the test treats
    // as a camera result.
    for (Intent answer : new Intent[] {new Intent().setData(Uri.fromFile(photo)), new Intent()}) {
      Uri[][] got = new Uri[1][];
      shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> got[0] = uris, null);
      IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
      // The 300x200 source goes to the picked file or to the camera file, matching the answer.
      ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "jpg", answer.getData() != null ? photo : taken);
      shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, answer);
      IntentForResult crop = shadowOf(web).getNextStartedActivityForResult();
      assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
      Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
      // The cropped result is 200x200 and goes to the output URI the crop intent named.
      ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
      shadowOf(web).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
      Backend.until(() -> got[0] != null);
      // Each pick hands the page exactly one URI.
      assertEquals(1, got[0].length);
    }
    // the user's own photo stays; the camera's temporary file goes
    assertTrue(photo.exists());
    // After the camera round, its temporary file must be deleted, while the gallery file is kept.
    assertFalse(taken.exists());
  }
}
