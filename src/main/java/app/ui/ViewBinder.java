/*
 * Binds an Activity, Dialog or View target through a companion Binder class found by reflection.
 * bind derives the Binder's class name from the owner object and picks the BinderTarget matching
 * the target's kind. It then hands both to the Binder, which can call findView to look up child
 * views by id in that target.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import framework.core.ActivityContext;
import framework.core.BaseView;
import app.BinderSupport;

public class ViewBinder {

    public static void bindActivity(ActivityContext activityContext, Activity activity, Object obj) {
        bind(activityContext, activity, obj);
    }

    public static void bindDialog(ActivityContext activityContext, Dialog dialog, Object obj) {
        bind(activityContext, dialog, obj);
    }

    public static void bindView(ActivityContext activityContext, View view, Object obj) {
        bind(activityContext, view, obj);
    }

    // Looks up the generated "<class>$MBinder" class by name and lets it bind the target.
    public static void bind(ActivityContext activityContext, Object view, Object obj) {
        String targetCls = view.getClass().getName();
        // When the owner is the target itself, the target's class names the binder; for example,
        // an activity of class a.b.Main binding itself loads a.b.Main$MBinder.
        String ownerCls = obj.equals(view) ? targetCls : obj.getClass().getName();

        String name = ownerCls + "$MBinder";

        BinderTarget target = null;
        // Activity, Dialog and View are unrelated types, so at most one of these checks matches;
        // any other target is left unbound.
        if (view instanceof Activity) {
            target = BinderTarget.ACTIVITY;
        }
        if (view instanceof Dialog) {
            target = BinderTarget.DIALOG;
        }
        if (view instanceof View) {
            target = BinderTarget.VIEW;
        }
        if (target != null) {
            try {
                Binder binder = (Binder) Class.forName(name).newInstance();
                binder.bind(activityContext, target, view, obj);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }


    /**
     * Each constant casts target to its own kind, so it must match what bind saw; findView
     * returns null when the id is absent.
     */
    public enum BinderTarget {
        VIEW {
            @Override
            public <T extends BaseView> T findView(ActivityContext context, Object target, int vid) {
                View view = ((View) target).findViewById(vid);
                return view == null ? null : context.element(BinderSupport.getBinderElementClass(), view);
            }
        },
        ACTIVITY {
            @Override
            public <T extends BaseView> T findView(ActivityContext context, Object target, int vid) {
                View view = ((Activity) target).findViewById(vid);
                return view == null ? null : context.element(BinderSupport.getBinderElementClass(), view);
            }
        },
        DIALOG {
            @Override
            public <T extends BaseView> T findView(ActivityContext context, Object target, int vid) {
                View view = ((Dialog) target).findViewById(vid);
                return view == null ? null : context.element(BinderSupport.getBinderElementClass(), view);
            }
        };

        public abstract <T extends BaseView> T findView(ActivityContext context, Object target, int vid);

    }


    /**
     * Implementations are created with Class.newInstance, so they need an accessible no-argument
     * constructor.
     */
    public interface Binder<T> {
        void bind(ActivityContext activityContext, BinderTarget target, Object view, T obj);
    }
}
