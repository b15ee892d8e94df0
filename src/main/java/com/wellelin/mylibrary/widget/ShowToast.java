/*
 * Shows a short toast from either a string or a string resource id; each call builds a new Toast,
 * so rapid calls are queued and shown one after another.
 */
package com.wellelin.mylibrary.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class ShowToast {

    public static void alertShortOfWhite(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void alertShortOfWhite(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
