/*
 * Reuses StartTest's launch and lookup helpers to print the main screen's title, tab names and
 * section texts. It then draws the whole window into a bitmap and writes it as a PNG. Native
 * graphics mode and the fixed 360x640dp xhdpi qualifier give the views a real size and real
 * drawing, so the saved file is an actual picture.
 */
package com.bradevia.shuxue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import com.bradevia.shuxue.app.activity.main.MainActivity;
import com.flyco.tablayout.CommonTabLayout;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app from its launcher, prints what the main screen shows and saves it as target/main-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowMainScreen extends Backend {
  @Test
  public void show() throws Exception {
    MainActivity main = StartTest.launch();
    CommonTabLayout bar = StartTest.tabs(main).getTabLayout();
    System.out.println("title:    " + StartTest.title(main));
    System.out.println("tabs:     " + bar.getTitleView(0).getText() + " " + bar.getTitleView(1).getText() + " " + bar.getTitleView(2).getText());
    System.out.println("entries:  " + texts(main.findViewById(R.id.ll_entry_box)));
    System.out.println("carousel: " + StartTest.slides(main) + " slides");
    System.out.println("lessons:  " + texts(main.findViewById(R.id.hrv_lesson)));
    System.out.println("articles: " + texts(main.findViewById(R.id.ra_1)));
    ImageView vipBanner = main.findViewById(R.id.iv_banner_img);
    // The VIP banner image loads after launch returns, so the capture waits until the view has a
    // drawable.
    Backend.until(() -> vipBanner.getDrawable() != null);
    View decor = main.getWindow().getDecorView();
    // At xhdpi (2x), 360x640 dp is 720x1280 pixels, the size the decor view should report.
    Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(bitmap));
    // The return value of mkdirs is not checked, so an existing folder causes no failure.
    new File("target").mkdirs();
    try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
      // PNG is lossless, so Android ignores the quality argument of 100 for this format.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("screenshot: " + new File("target/main-screen.png").getAbsolutePath());
  }
}
