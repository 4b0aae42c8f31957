/*
 * Shows one-button alerts and two-button confirmations through two interchangeable subclasses. A
 * static factory keeps one cached instance of each subclass and rebinds it to the caller's context
 * on every request. The convenience methods read the title and button labels from string resources
 * through that context. They then hand off to the abstract showDialog, or to showConfirmDialog,
 * which shows nothing unless a subclass overrides it.
 */
package app.dialog;

import android.content.Context;

import app.core.Strings;

public abstract class AlertDialogHelper {
    /**
     * Static and shared by every caller, so each factory call replaces the context of an instance
     * that earlier callers may still hold.
     */
    static PlatformAlertDialog platformDialog;
    static SimpleAlertDialog simpleDialog;
    public Context context;

    public interface OnClickCallback {
        void onClick();
    }

    public AlertDialogHelper() {
    }

    public AlertDialogHelper(Context context) {
        this.context = context;
    }

    // Type 1 selects the custom dialog, any other value the platform AlertDialog
    public static AlertDialogHelper createDialog(Context context, int type) {
        return (type == 0 || type != 1) ? getPlatformDialog(context) : getSimpleDialog(context);
    }

    /**
     * Built with the first caller's context; every later call only overwrites the context field.
     * Holders of a returned instance therefore show dialogs on whichever context was passed last.
     */
    static PlatformAlertDialog getPlatformDialog(Context context) {
        if (platformDialog == null) {
            platformDialog = new PlatformAlertDialog(context);
        }
        platformDialog.context = context;
        return platformDialog;
    }

    static SimpleAlertDialog getSimpleDialog(Context context) {
        if (simpleDialog == null) {
            simpleDialog = new SimpleAlertDialog(context);
        }
        simpleDialog.context = context;
        return simpleDialog;
    }

    public abstract void showDialog(String title, String message, String positiveText, OnClickCallback onClickCallback);

    public void showMessage(String message) {
        showDialog(this.context.getString(Strings.alert_title), message, this.context.getString(Strings.alert_ok), null);
    }

    public void showMessageWithAction(String message, OnClickCallback onClickCallback) {
        showDialog(this.context.getString(Strings.alert_title), message, this.context.getString(Strings.alert_ok), onClickCallback);
    }

    public void showTitledMessage(String title, String message) {
        showDialog(title, message, this.context.getString(Strings.alert_ok), null);
    }

    /**
     * An empty default, so showConfirm displays nothing on a subclass that does not override this.
     */
    public void showConfirmDialog(String title, String message, String positiveText, String negativeText, OnClickCallback onPositive, OnClickCallback onNegative) {
    }

    public void showConfirm(String message, OnClickCallback onPositive, OnClickCallback onNegative) {
        showConfirmDialog(this.context.getString(Strings.alert_title), message, this.context.getString(Strings.alert_ok), this.context.getString(Strings.alert_cancel), onPositive, onNegative);
    }
}
