/*
 * Shows short toasts through one shared Toast. The context from the first call is kept and used
 * for every later toast.
 */
package com.dorvenix.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * One toast is reused, so a new message replaces the one on screen.
     */
    public static Toast mToast;

    public static void showMsg(Context context, String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }
}
