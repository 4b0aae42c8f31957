/*
 * Base for activities. In onCreate it creates a shared ActivityContext and TintManager, sets the
 * layout returned by onLayout when that id is positive, binds the context, and then calls onInit.
 * Activity results and permission results go first to the superclass and then to at most one
 * registered listener of each kind. Setting a listener replaces any earlier one.
 */
package app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import framework.core.ActivityContext;
import app.tint.TintManager;

public abstract class BaseActivity extends AppCompatActivity
{
	/**
	 * Created in onCreate from this activity and null until then.
	 */
	public ActivityContext max;

	ActivityResultListener activityResultListener;
	PermissionsResultListener permissionsResultListener;
	TintManager tintManager;

	protected abstract void onInit();
	protected abstract int onLayout();

	public TintManager getTintManager() {
		return tintManager;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(activityResultListener != null)
			activityResultListener.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		max = ActivityContext.instence(this);
		tintManager = new TintManager(this);
		// A layout id of zero or less skips both setContentView and binding, while onInit still
		// runs, so a subclass can build its views in code. For example, a subclass returning 0
		// gets no inflated layout and no max.binder call.
		int layoutId = onLayout();
		if (layoutId > 0)
		{
			setContentView(layoutId);
			// Binding runs only after a layout has been set on the activity.
			max.binder(this);
		}
		onInit();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (permissionsResultListener != null)
			permissionsResultListener.onPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Only one permissions listener is held, and a later call replaces the earlier one. Passing
	 * null stops the forwarding.
	 */
	public void setPermissionsResultListener(PermissionsResultListener permissionsResultListener) {
		this.permissionsResultListener = permissionsResultListener;
	}

	/**
	 *  获取权限结果
	 */
	public interface PermissionsResultListener {
		void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
	}

	public void setActivityResultListener(ActivityResultListener activityResultListener) {
		this.activityResultListener = activityResultListener;
	}

	/**
	 *  获取结果回调
	 */
	public interface ActivityResultListener {
		void onActivityResult(int requestCode, int resultCode, Intent data);
	}
}
