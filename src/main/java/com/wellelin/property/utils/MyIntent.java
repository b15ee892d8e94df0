/*
 * Builds ACTION_VIEW intents that pass a local file path to whatever app handles the MIME type.
 * Each public method only picks the type and then delegates to getFileIntent.
 */
package com.wellelin.property.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 用外部应用打开本地文件的Intent
 */
public class MyIntent {

    private Context context;

    public MyIntent(Context context) {
        this.context = context;
    }

    public Intent getPptFileIntent(String path) {
        return getFileIntent(path, "application/vnd.ms-powerpoint");
    }

    public Intent getWordFileIntent(String path) {
        return getFileIntent(path, "application/msword");
    }

    public Intent getExcelFileIntent(String path) {
        return getFileIntent(path, "application/vnd.ms-excel");
    }

    public Intent getPdfFileIntent(String path) {
        return getFileIntent(path, "application/pdf");
    }

    private Intent getFileIntent(String path, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK allows the intent to be started from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), type);
        return intent;
    }
}
