// Stand-in for the DialogUI library: shows a custom view in a plain Dialog.
package com.dou361.dialogui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class DialogUIUtils {
    public static Alert showCustomAlert(Context context, View view, int gravity) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(gravity);
        return new Alert(dialog);
    }

    public static class Alert {
        private final Dialog dialog;

        Alert(Dialog dialog) {
            this.dialog = dialog;
        }

        public Dialog show() {
            dialog.show();
            return dialog;
        }
    }
}
