/*
 * Dialog base that keeps an ActivityContext for subclasses, either passed in or created from the
 * dialog itself.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import framework.core.ActivityContext;

public class BaseDialog extends Dialog
{
	public ActivityContext helper;
	
	public BaseDialog(ActivityContext helper, int themeResId) {
		super(helper.getContext(), themeResId);
		this.helper = helper;
	}

	public BaseDialog(Context context, int themeId) {
		super(context, themeId);
		helper = ActivityContext.instence(this);
	}
}
