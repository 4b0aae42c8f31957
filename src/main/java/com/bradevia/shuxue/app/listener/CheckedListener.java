/*
 * Callback reporting a view's new checked state.
 */
package com.bradevia.shuxue.app.listener;

import framework.core.BaseView;

public interface CheckedListener {

    void onCheckedChanged(BaseView buttonView, boolean isChecked);
}
