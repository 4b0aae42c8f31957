/*
 * Shows the same alerts and confirmations as the platform variant, but builds them with
 * UIAlertDialog.AlertBuilder on the current context. Each non-null OnClickCallback is wrapped in a
 * listener that first runs the callback and then cancels the dialog through its DialogInterface. A
 * null callback leaves that button with a null listener, and what the button then does is left to
 * AlertBuilder. Unlike the platform variant, no cancelable flag is set here, so AlertBuilder's own
 * settings apply.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.ui.dialog.UIAlertDialog;

public class SimpleAlertDialog extends AlertDialogHelper {
    public SimpleAlertDialog(Context context) {
        super(context);
    }

    @Override
    public void showDialog(String title, String message, String positiveText, final OnClickCallback onClickCallback) {
        DialogInterface.OnClickListener listener = null;
        if (onClickCallback != null) {
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (onClickCallback != null) {
                        onClickCallback.onClick();
                    }
                    // Cancelling comes after the callback, so the callback runs while the dialog
                    // is still showing. If the callback throws, the dialog stays open.
                    dialogInterface.cancel();
                }
            };
        }
        UIAlertDialog.AlertBuilder alertBuilder = new UIAlertDialog.AlertBuilder(this.context);
        alertBuilder.setTitle(title);
        alertBuilder.setMessage(message);
        alertBuilder.setConfirmButton(positiveText, listener);
        alertBuilder.create().show();
    }

    @Override
    public void showConfirmDialog(String title, String message, String positiveText, String negativeText, final OnClickCallback onPositive, final OnClickCallback onNegative) {
        // Reaches the base class's empty method, which adds no behavior.
        super.showConfirmDialog(title, message, positiveText, negativeText, onPositive, onNegative);
        DialogInterface.OnClickListener negativeListener = null;
        DialogInterface.OnClickListener positiveListener = onPositive != null ? new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (onPositive != null) {
                    onPositive.onClick();
                }
                // Each wrapped button closes the dialog itself after its callback runs.
                dialogInterface.cancel();
            }
        } : null;
        if (onNegative != null) {
            negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (onNegative != null) {
                        onNegative.onClick();
                    }
                    dialogInterface.cancel();
                }
            };
        }
        UIAlertDialog.AlertBuilder alertBuilder = new UIAlertDialog.AlertBuilder(this.context);
        alertBuilder.setTitle(title);
        alertBuilder.setMessage(message);
        alertBuilder.setConfirmButton(positiveText, positiveListener);
        // The cancel button is always set, even when negativeListener is null.
        alertBuilder.setCancelButton(negativeText, negativeListener);
        alertBuilder.create().show();
    }
}
