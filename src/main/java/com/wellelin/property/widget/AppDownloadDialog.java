/*
 * Shows a non-cancelable horizontal progress dialog on a 0–100 scale that a downloader feeds
 * through a listener. While the dialog is started it hands its listener to the registered
 * OnDownloadDialogSet. On stop it takes the listener back by passing null and forgets the setter,
 * so a later show needs setOnDownloadDialogSet again before the bar receives progress.
 */
package com.wellelin.property.widget;

import android.app.ProgressDialog;
import android.content.Context;

import com.wellelin.property.R;

public class AppDownloadDialog extends ProgressDialog{


    private OnDownloadDialogSet onDownloadDialogSet;
    /**
     * Converts byte counts to a percentage of the max of 100; for example, progress 512 of total
     * 2048 gives 25.
     */
    private OnDownloadListener onDownloadListener=(progress,total)-> {
        int rate= (int) (progress*100.0d/total);
        setProgress(rate);
    };


    public AppDownloadDialog(Context context) {
        super(context);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setMax(100);
        context.getString(R.string.quxiao);
    }


    @Override
    public void onStart() {
        super.onStart();
        if (onDownloadDialogSet!=null){
            onDownloadDialogSet.setDownloadListener(onDownloadListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (onDownloadDialogSet!=null){
            onDownloadDialogSet.setDownloadListener(null);
        }
        onDownloadDialogSet=null;
    }


    public AppDownloadDialog setOnDownloadDialogSet(OnDownloadDialogSet onDownloadDialogSet) {
        this.onDownloadDialogSet = onDownloadDialogSet;
        return this;
    }


    public interface OnDownloadDialogSet{
        void setDownloadListener(OnDownloadListener downloadListener);
    }

    public interface OnDownloadListener{
        void onDownloadListener(long progress, long total);
    }

}
