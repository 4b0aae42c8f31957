/*
 * Shows alerts and confirmations with the platform AlertDialog.Builder, using either one positive
 * button or a positive and negative pair. Each OnClickCallback is wrapped in a DialogInterface
 * listener only when it is non-null; a null callback gives the button a null listener. Every
 * dialog is built on the current context field, which the helper's factory resets on each request.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class PlatformAlertDialog extends AlertDialogHelper {
    public PlatformAlertDialog(Context context) {
        super(context);
    }

    @Override
    public void showDialog(String title, String message, String positiveText, final OnClickCallback onClickCallback) {
        // Stays null when no callback is given, and the null is passed to setPositiveButton as is.
        DialogInterface.OnClickListener listener = null;
        if (onClickCallback != null) {
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (onClickCallback != null) {
                        onClickCallback.onClick();
                    }
                }
            };
        }
        Dialog dialog = new AlertDialog.Builder(this.context).setTitle(title).setMessage(message).setPositiveButton(positiveText, listener).create();
        // Back presses and touches outside the dialog do not dismiss it, so the user has to press
        // a button.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showConfirmDialog(String title, String message, String positiveText, String negativeText, final OnClickCallback onPositive, final OnClickCallback onNegative) {
        super.showConfirmDialog(title, message, positiveText, negativeText, onPositive, onNegative);
        // The two buttons are wrapped independently, so either callback may be null without
        // affecting the other.
        DialogInterface.OnClickListener negativeListener = null;
        DialogInterface.OnClickListener positiveListener = onPositive != null ? new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (onPositive != null) {
                    onPositive.onClick();
                }
            }
        } : null;
        if (onNegative != null) {
            negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (onNegative != null) {
                        onNegative.onClick();
                    }
                }
            };
        }
        // The negative button is added even when negativeListener is null, so both labels always
        // appear.
        Dialog dialog = new AlertDialog.Builder(this.context).setTitle(title).setMessage(message).setPositiveButton(positiveText, positiveListener).setNegativeButton(negativeText, negativeListener).create();
        dialog.setCancelable(false);
        dialog.show();
    }
}
