/*
 * Picks the AlertDialogHelper to build for a context from static settings that every factory
 * shares.
 */
package app.ui;

import android.content.Context;
import app.dialog.AlertDialogHelper;

public class ImplFactory {
    Context context;
    /**
     * Stays 0 unless it is changed elsewhere; any value other than 100 is passed to
     * AlertDialogHelper.createDialog as its second argument.
     */
    private static int mode = 0;
    private static Class<AlertDialogHelper> implClass;

    ImplFactory(Context context) {
        this.context = context;
    }

    public static ImplFactory create(Context context) {
        return new ImplFactory(context);
    }

    // Mode 100 instantiates the configured implementation class; any other mode is passed to createDialog.
    public AlertDialogHelper createImpl() {
        if (mode == 100) {
            if (implClass != null) {
                try {
                    AlertDialogHelper impl = implClass.newInstance();
                    // newInstance uses the no-argument constructor, so the context is set
                    // afterwards; if construction throws, createDialog(context, 0) is used
                    // instead.
                    impl.context = context;
                    return impl;
                } catch (Exception e) {
                    e.printStackTrace();
                    return AlertDialogHelper.createDialog(context, 0);
                }
            }
            return AlertDialogHelper.createDialog(context, 0);
        } else {
            return AlertDialogHelper.createDialog(context, mode);
        }
    }
}
