package app.tint;

import android.app.Activity;

/**
 * System bar tint helper of one activity. Creating it leaves the window unchanged.
 */
public class TintManager {

    public TintManager(Activity activity) {
    }
}
