package app.photo;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.photo.widget.ToolbarLayoutHelper;

public class ToolbarActivity extends AppCompatActivity {

    private boolean translucentNavigation;
    /**
     * translucentNavigation is read in onCreate, so a subclass must set it before calling
     * super.onCreate.
     */
    private boolean toolbarEnabled = true;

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
        // Window changes apply only on API 21 and above.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            if (this.translucentNavigation) {
                window.clearFlags(201326592);
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(1792);
                // Only the translucent branch makes the navigation bar color transparent. The
                // status bar color and the added flag below apply in both branches.
                window.setNavigationBarColor(0);
            } else {
                window.clearFlags(67108864);
                window.getDecorView().setSystemUiVisibility(1280);
            }

            window.setStatusBarColor(0);
            window.addFlags(-2147483648);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes this activity instead of passing the event on.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // toolbarEnabled is read here, so it must be set before this call.
        if (this.toolbarEnabled) {
            ToolbarLayoutHelper content = new ToolbarLayoutHelper(this, layoutResID);
            this.toolbar = content.getToolbar();
            // This calls the View overload, not this method, so there is no recursion.
            this.setContentView(content.getContentView());
            this.toolbar.setTitle(R.string.app_name);
            // Requires PhotoLibrary to be initialized, otherwise getThemeColor throws.
            this.toolbar.setBackgroundColor(PhotoLibrary.getThemeColor());
            this.setSupportActionBar(this.toolbar);
        } else {
            // With the toolbar disabled, the toolbar field stays null. Inflating with no parent
            // drops the layout_ attributes of the layout's root.
            this.setContentView(View.inflate(this, layoutResID, null));
        }
    }
}
