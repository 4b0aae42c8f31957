/*
 * Base activity with two jobs. On API 21 and later it makes the status bar transparent and lets
 * content draw behind it, and, if asked, does the same for the navigation bar. It also wraps every
 * layout set by resource id in a toolbar from ToolbarLayoutHelper. The two setters only take
 * effect if called before their flags are read: translucentNavigation before super.onCreate,
 * toolbarEnabled before setContentView. The toolbar color comes from PhotoLibrary.getThemeColor,
 * so PhotoLibrary must be initialized first.
 */
package app.photo;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.photo.widget.ToolbarLayoutHelper;

public class ToolbarActivity extends AppCompatActivity {

    /**
     * Read only in onCreate; false by default, which keeps the navigation bar opaque.
     */
    private boolean translucentNavigation;
    /**
     * When false, setContentView inflates the layout directly and toolbar stays null.
     */
    private boolean toolbarEnabled = true;

    /**
     * Assigned only on the toolbar branch of setContentView.
     */
    public Toolbar toolbar;

    public void setTranslucentNavigation(boolean translucentNavigation) {
        this.translucentNavigation = translucentNavigation;
    }

    public void setToolbarEnabled(boolean toolbarEnabled) {
        this.toolbarEnabled = toolbarEnabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window bar-color calls below exist only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            if (this.translucentNavigation) {
                // The translucent flags would override the transparent colors set below, so they
                // are cleared first.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                View decorView = window.getDecorView();
                // Lets the layout extend under both the status and navigation bars while keeping
                // the inset values stable.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setNavigationBarColor(Color.TRANSPARENT);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            window.setStatusBarColor(Color.TRANSPARENT);
            // Without this flag the window does not draw the bar colors set above.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home or up button closes this activity.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (this.toolbarEnabled) {
            ToolbarLayoutHelper content = new ToolbarLayoutHelper(this, layoutResID);
            this.toolbar = content.getToolbar();
            // This calls the View overload, not this int overload, so it does not recurse.
            this.setContentView(content.getContentView());
            this.toolbar.setTitle(R.string.app_name);
            // Throws if PhotoLibrary was never initialized, because getThemeColor reads its null
            // context.
            this.toolbar.setBackgroundColor(PhotoLibrary.getThemeColor());
            this.setSupportActionBar(this.toolbar);
        } else {
            // Inflating with a null root means the layout's own root layout_ params have no parent
            // to apply to.
            this.setContentView(View.inflate(this, layoutResID, null));
        }
    }
}
