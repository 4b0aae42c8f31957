/*
 * Shows one progress HUD at a time through KProgressHUD, held in a static field shared by every
 * LoadingHud instance, so dismiss() on any instance closes a HUD that another instance opened.
 * show() builds and displays the HUD only while none exists, first merging the per-call HudConfig
 * with the static default config. The HUD is released by clearHud(), which both dismiss() and the
 * HUD's own dismiss listener call.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.kaopiz.kprogresshud.KProgressHUD;

import framework.core.ActivityContext;
import common.util.text.TextChecks;

public class LoadingHud {
    /**
     * Null whenever no HUD is held; show() does nothing while it is set.
     */
    private static KProgressHUD hud;
    private static HudConfig defaultConfig;

    public static void setDefaultConfig(HudConfig config) {
        defaultConfig = config;
    }

    public static HudConfig getDefaultConfig() {
        return defaultConfig;
    }

    public static class HudConfig {
        /**
         * -1 marks the dim amount as unset so the default config can fill it in; show() applies
         * only values of 0 or more.
         */
        private int dimAmount = -1;
        private boolean cancelable;
        /**
         * Records whether cancelable was set explicitly, since false is also its unset value.
         */
        private boolean cancelableSet = false;
        private View customView;
        private boolean animated = false;

        public HudConfig() {}

        public int getDimAmount() {
            return dimAmount;
        }

        public void setDimAmount(int dimAmount) {
            this.dimAmount = dimAmount;
        }

        public void setCustomView(View customView) {
            this.customView = customView;
        }

        public void setCancelable(boolean cancelable) {
            this.cancelableSet = true;
            this.cancelable = cancelable;
        }

        public View getCustomView() {
            return customView;
        }

        public void setAnimated(boolean animated) {
            this.animated = animated;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public boolean isCancelableSet() {
            return cancelableSet;
        }

        public boolean isAnimated() {
            return animated;
        }
    }

    public static LoadingHud create() {
        return new LoadingHud();
    }

    private void clearHud() {
        // The null check makes repeated calls harmless, since both dismiss() and the dismiss
        // listener call this.
        if (LoadingHud.hud != null) {
            HudConfig config = getDefaultConfig();
            if (config != null) {
                View customView = config.getCustomView();
                // Only the default config's custom view is detached here, by clearing every child
                // of its parent, so a later HUD can add that view again.
                if (customView != null && customView.getParent() != null) {
                    ((ViewGroup)customView.getParent()).removeAllViews();
                }
            }
            LoadingHud.hud = null;
        }
    }

    public void dismiss() {
        if (hud != null) {
            hud.dismiss();
            clearHud();
        }
    }

    public void show(ActivityContext context, String text, HudConfig config) {
        if (hud == null) {
            hud = KProgressHUD.create(context.getContext());
            hud.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    clearHud();
                }
            });
            // Settings missing from the given config are taken from the default config.
            if (config == null) {
                // With no config given the default is used as is, and it may itself be null.
                config = defaultConfig;
            } else if (defaultConfig != null) {
                // Filling in mutates the caller's config, so a config reused for a later call
                // keeps the values taken from the default.
                if (config.getDimAmount() == -1) {
                    config.setDimAmount(defaultConfig.getDimAmount());
                }
                if (config.getCustomView() == null) {
                    config.setCustomView(defaultConfig.getCustomView());
                }
                if (!config.isCancelableSet()) {
                    config.setCancelable(defaultConfig.isCancelable());
                }
            }
            if (config != null) {
                hud.setCancellable(config.isCancelable());
                if (config.getCustomView() != null) {
                    // A view shown by an earlier HUD is taken from its old parent first.
                    if (config.getCustomView().getParent() != null) {
                        ((ViewGroup) config.getCustomView().getParent()).removeView(config.getCustomView());
                    }
                    hud.setCustomView(config.getCustomView());
                } else {
                    hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
                }
                if (config.getDimAmount() >= 0) {
                    hud.setDimAmount(config.getDimAmount());
                }
                // The animated flag is passed as the HUD's auto-dismiss setting.
                hud.setAutoDismiss(config.isAnimated());
            } else {
                // Without any config the HUD is a non-cancelable spinner.
                hud.setCancellable(false);
                hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            }
            // The label is set only for non-empty text.
            if ( ! TextChecks.isEmpty(text)) {
                hud.setLabel(text);
            }
            hud.show();
        }
    }
}
