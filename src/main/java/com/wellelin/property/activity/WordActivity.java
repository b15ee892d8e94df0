/*
 * Downloads a document whose relative URL comes in the intent, then shows it inside the activity
 * with TbsReaderView. A button also hands the file to an external app chosen by its extension.
 * asynRun closes the screen if there is no URL; otherwise it checks storage permission, and once
 * it is granted downloadFile opens a cached copy or starts the download with a progress dialog.
 * The DownloadCallBack methods update that dialog, report failure, or open the finished file. The
 * progressDialog field doubles as a flag: once it is null, a completed download is not opened.
 * onDestroy stops the reader, unregisters from DownloadManage and dismisses the dialog.
 */
package com.wellelin.property.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellelin.mylibrary.FileOperateUtil;
import com.wellelin.mylibrary.OtherUtils;
import com.wellelin.mylibrary.http.DownloadCallBack;
import com.wellelin.mylibrary.http.DownloadDB;
import com.wellelin.mylibrary.http.DownloadManage;
import com.wellelin.mylibrary.http.DownloadMode;
import com.wellelin.mylibrary.http.DownloadTask;
import com.wellelin.mylibrary.widget.ShowToast;
import com.wellelin.property.R;
import com.wellelin.property.base.SimpleBaseActivity;
import com.wellelin.property.utils.MyIntent;
import com.wellelin.property.presenter.contract.ApiUrls;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class WordActivity extends SimpleBaseActivity implements DownloadCallBack {

    @BindView(R.id.fl)
    FrameLayout fl;

    /**
     * A path relative to ApiUrls.FileHost, which downloadFile prefixes.
     */
    private String wordUrl;
    private DownloadTask downloadTask;
    private ProgressDialog progressDialog;
    private TbsReaderView mTbsReaderView;
    /**
     * Set only by openFile. Until then the external-open button does nothing.
     */
    private String path;

    public static void open(Context context, String wordUrl) {
        Intent intent = new Intent(context, WordActivity.class);
        // The key must match the one read in onCreate.
        intent.putExtra("wordUrl", wordUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word);
        ButterKnife.bind(this);
        wordUrl = getIntent().getStringExtra("wordUrl");
    }

    @Override
    protected void asynRun() {
        // A missing or empty URL closes the screen before any permission check or download.
        if (TextUtils.isEmpty(wordUrl)) {
            finish();
        } else {
            checkSDCardPermission();
        }
    }

    private void openFile(String path) {
        this.path = path;
        // Splits on a literal dot, and the last piece is used as the extension. For
        // "/a/b/report.docx" that gives "docx"; with no dot, it is the whole path.
        String[] split = path.split("\\.");
        mTbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        // The reader gets a temp folder under external storage alongside the file path.
        bundle.putString("tempPath", Environment.getExternalStorageDirectory() + File.separator + "temp");
        // preOpen receives the extension. If it returns false, no file is opened, but the view is
        // still added to the layout below.
        boolean isSupport = mTbsReaderView.preOpen(split[split.length - 1], false);
        if (isSupport) {
            mTbsReaderView.openFile(bundle);
        }
        fl.addView(mTbsReaderView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no file was ever opened.
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
        // Removes this activity from DownloadManage's callbacks as the screen is destroyed.
        DownloadManage.getInstance().removeCallBack(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    // opens the downloaded file in an external app chosen by its extension
    @OnClick(R.id.tvEditOpen)
    public void onViewClicked() {
        if (!TextUtils.isEmpty(path)) {
            String[] split = path.split("\\.");
            if (split.length == 0) {
                return;
            }
            String extension = split[split.length - 1];
            if (!TextUtils.isEmpty(extension)) {
                Intent intent = null;
                // Matching uses contains, so "pptx", "docx" and "xlsx" map to the same intents as
                // "ppt", "doc" and "xls". Any other extension returns without starting anything.
                if (extension.contains("ppt")) {
                    intent = new MyIntent(getActivity()).getPptFileIntent(path);
                } else if (extension.contains("doc")) {
                    intent = new MyIntent(getActivity()).getWordFileIntent(path);
                } else if (extension.contains("xls")) {
                    intent = new MyIntent(getActivity()).getExcelFileIntent(path);
                } else if (extension.contains("pdf")) {
                    intent = new MyIntent(getActivity()).getPdfFileIntent(path);

                } else {
                    return;
                }
                startActivity(intent);
            }
        }
    }

    private void checkSDCardPermission() {
        // If permission is already granted, the download starts at once. Otherwise the result of
        // the request with code 200 arrives at the two annotated methods below.
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            downloadFile();
        } else {
            PermissionGen.with(getActivity())
                    .addRequestCode(200)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request();
        }
    }

    /**
     * Runs only for request code 200, the one used in checkSDCardPermission.
     */
    @PermissionSuccess(requestCode = 200)
    public void doSDLoadSuccess() {
        downloadFile();
    }

    @PermissionFail(requestCode = 200)
    public void doSDLoadFail() {
        // On denial, the user can retry the permission request or open this app's settings page.
        // Both buttons leave the download unstarted until permission exists.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.tishi)
                .setMessage(R.string.ylwd_qxts)
                .setPositiveButton(R.string.congxinhuoqu, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkSDCardPermission();
                    }
                })
                .setNeutralButton(R.string.shoudonghuoqu, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OtherUtils.startAppDetailSettingIntent(getActivity());
                    }
                })
                .show();
    }

    private void downloadFile() {
        // The full URL is FileHost followed by wordUrl, and the task starts in start mode.
        downloadTask = new DownloadTask(DownloadTask.DownloadTypeStart, ApiUrls.FileHost + wordUrl);
        downloadTask.setDownloadCallBack(this);

        // Looks up stored download records under this task's name to tell a resumable download
        // from a new one.
        String name = downloadTask.getName();
        DownloadDB db = new DownloadDB(getActivity());
        List<DownloadMode> taskOfName = db.getTaskOfName(name);
        // The database is closed right after the single query.
        db.close();
        String fileNameOfUrl = FileOperateUtil.getFileNameOfUrl(downloadTask.getUrl());
        downloadTask.path = FileOperateUtil.getInstance().getFolderPath(FileOperateUtil.TYPE_TEXT);
        // The target file is the text folder plus the file name taken from the URL, e.g. folder
        // "/x/text/" and name "a.doc".
        String filePath = downloadTask.path + fileNameOfUrl;
        // an unfinished task of the same name is resumed; otherwise a cached file is opened directly
        if (taskOfName == null || taskOfName.size() == 0) {

            // No stored record and a file on disk means the file is opened without any network
            // use. No record and no file means a fresh download.
            File f = new File(filePath);
            if (f.exists()) {
                openFile(filePath);
            } else {
                DownloadManage.getInstance().executionTask(downloadTask);
                // The dialog is only built here. inProgress shows it on the first progress update.
                openDialog();
            }
        } else {
            // A stored record means the task is run again regardless of whether a file already
            // exists.
            DownloadManage.getInstance().executionTask(downloadTask);
            openDialog();
        }
    }

    private void openDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable by back or outside touch, so the negative button is the only way out of
        // the dialog.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMax(100);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.quxiao), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cleared first so that later inProgress and onResponse calls ignore this download
                // and do not open the file.
                progressDialog = null;
                if (downloadTask != null) {
                    // The same task is resubmitted in pause mode to halt it before leaving the
                    // screen.
                    downloadTask.setType(DownloadTask.DownloadTypePause);
                    DownloadManage.getInstance().executionTask(downloadTask);
                }
                onBackPressed();
            }
        });
    }

    @Override
    public void inProgress(DownloadMode downloadMode) {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            // Percentage uses long arithmetic so large byte counts do not overflow int. For
            // example, 3,000,000 of 12,000,000 gives 300,000,000 / 12,000,000 = 25.
            progressDialog.setProgress((int) (downloadMode.currLen * 100L / downloadMode.total));
        }
    }

    @Override
    public void onError(DownloadMode downloadMode) {
        // Clearing the dialog here also stops a later onResponse from opening a file.
        ShowToast.alertShortOfWhite(getActivity(), R.string.xiazaishibai);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onStop(DownloadMode downloadMode) {

    }

    @Override
    public void onResponse(DownloadMode downloadMode) {
        // The file opens only while the dialog still exists, so a download that was cancelled or
        // had failed is not shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
            // Opens the path reported by the download, not the filePath computed in downloadFile.
            openFile(downloadMode.path);
        }
    }
}
