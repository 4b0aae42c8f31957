/*
 * Copies the account and password input views of a DeleteAccountActivity into its fields by layout
 * id in bind. unBind sets both fields back to null.
 */
package com.bradevia.shuxue.app.activity.main;

import com.bradevia.shuxue.R;
import com.bradevia.shuxue.app.Element;

import framework.core.ActivityContext;
import app.ui.ViewBinder;

public class DeleteAccountActivity$MBinder<T extends DeleteAccountActivity> implements ViewBinder.Binder<T> {
    @Override
    public void bind(ActivityContext finder, ViewBinder.BinderTarget source, Object source2, T target) {
        target.et_account = source.findView(finder, source2, R.id.et_account);
        target.et_password = source.findView(finder, source2, R.id.et_password);
    }

    public void unBind(T target) {
        target.et_account = null;
        target.et_password = null;
    }
}
