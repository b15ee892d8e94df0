/*
 * Downloads the document named by a ListMsgMode argument and shows it inside fl with a
 * TbsReaderView. The storage write permission must be held first, either already or through the
 * PermissionGen request with code 200, before downloadFile runs. downloadFile resolves the URL and
 * checks DownloadDB for an unfinished download and the text folder for a finished file. It then
 * either opens the local file or starts a DownloadTask behind a progress dialog. DownloadManage
 * reports back through the DownloadCallBack methods. A non-null progressDialog marks that the user
 * is still waiting, so a completed download is opened only while it is set.
 */
package com.wellelin.property.home.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.wellelin.mylibrary.FileOperateUtil;
import com.wellelin.mylibrary.OtherUtils;
import com.wellelin.mylibrary.http.DownloadCallBack;
import com.wellelin.mylibrary.http.DownloadDB;
import com.wellelin.mylibrary.http.DownloadManage;
import com.wellelin.mylibrary.http.DownloadMode;
import com.wellelin.mylibrary.http.DownloadTask;
import com.wellelin.mylibrary.widget.ShowToast;
import com.wellelin.property.R;
import com.wellelin.property.base.BaseFragment;
import com.wellelin.property.mode.ListMsgMode;
import com.wellelin.property.presenter.contract.ApiUrls;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class PdfFragment extends BaseFragment implements DownloadCallBack {


    Unbinder unbinder;
    @BindView(R.id.layoutTitle)
    RelativeLayout layoutTitle;
    @BindView(R.id.fl)
    FrameLayout fl;

    private String path;

    private TbsReaderView mTbsReaderView;

    private ProgressDialog progressDialog;
    private DownloadTask downloadTask;

    private String wordUrl;
    private ListMsgMode mode;

    /**
     * The message travels as a Parcelable argument and is read back in onViewCreated.
     */
    public static PdfFragment newInstance(ListMsgMode listMsgMode) {
        Bundle args = new Bundle();
        args.putParcelable("mode", listMsgMode);
        PdfFragment fragment = new PdfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_word, null);
        unbinder = ButterKnife.bind(this, view);
        // The title bar of the inflated layout is hidden inside this fragment.
        layoutTitle.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mode = getArguments().getParcelable("mode");
        // Without a mode nothing is downloaded, and the view stays empty.
        if (mode != null) {
            wordUrl = mode.htmlPath;
            checkSDCardPermission();
        }
    }

    /**
     * 读写存储卡权限判断
     */
    private void checkSDCardPermission() {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            downloadFile();
        } else {
            // PermissionGen routes the outcome to the methods annotated with request code 200
            // below.
            PermissionGen.with(getActivity())
                    .addRequestCode(200)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request();
        }
    }

    /**
     * A granted request takes the same path as an already granted permission.
     */
    @PermissionSuccess(requestCode = 200)
    public void doSDLoadSuccess() {
        downloadFile();
    }

    /**
     * On denial, the retry button runs the permission check again and the neutral button opens the
     * app's settings page. The dialog offers no way to simply dismiss.
     */
    @PermissionFail(requestCode = 200)
    public void doSDLoadFail() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.tishi).setMessage(R.string.ylwd_qxts)
                .setPositiveButton(R.string.congxinhuoqu, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkSDCardPermission();
                    }
                }).setNeutralButton(R.string.shoudonghuoqu, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                OtherUtils.startAppDetailSettingIntent(getActivity());
            }
        }).show();
    }

    private void downloadFile() {
        String url;
        // Any value starting with "http" is used as is. A relative path such as "/doc/a.pdf"
        // becomes ApiUrls.FileHost + "/doc/a.pdf".
        if (wordUrl.startsWith("http")) {
            url = wordUrl;
        } else {
            url = ApiUrls.FileHost + wordUrl;
        }
        // The callback is set before execution so that progress and completion reach this
        // fragment.
        downloadTask = new DownloadTask(DownloadTask.DownloadTypeStart, url);
        downloadTask.setDownloadCallBack(this);
        String name = downloadTask.getName();
        DownloadDB downloadDB = new DownloadDB(getActivity());
        // The record lookup uses the task name, and the database is closed right after the read.
        List<DownloadMode> list = downloadDB.getTaskOfName(name);
        downloadDB.close();
        String fileName = FileOperateUtil.getFileNameOfUrl(downloadTask.getUrl());
        // The local target is the text folder plus the file name taken from the URL.
        downloadTask.path = FileOperateUtil.getInstance().getFolderPath(FileOperateUtil.TYPE_TEXT);
        String fileUrl = downloadTask.path + fileName;
        // A stored record marks an unfinished download, so the task runs again even if a file with
        // that name already exists.
        if (list != null && list.size() != 0) {// 下载过一部分
            DownloadManage.getInstance().executionTask(downloadTask);
            openDialog();
        } else {// 不存在下载记录
            File file = new File(fileUrl);
            // With no record, an existing file counts as complete and opens without a network
            // request.
            if (file.exists()) {
                openFile(fileUrl);
            } else {
                DownloadManage.getInstance().executionTask(downloadTask);
                openDialog();
            }
        }
    }

    /**
     * Opens the file in a new TbsReaderView and adds that view to fl. If preOpen rejects the
     * extension, the view is still added but no file is loaded.
     */
    private void openFile(String fileUrl) {

        path = fileUrl;
        // split takes a regex, so the dot is escaped. "/x/report.final.pdf" gives "pdf" as the
        // last piece. A path with no dot passes the whole path as the type.
        String[] split = fileUrl.split("\\.");

        mTbsReaderView = new TbsReaderView(getActivity(), new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("filePath", fileUrl);
        String tempPath = Environment.getExternalStorageDirectory() + File.separator + "temp";
        bundle.putString("tempPath", tempPath);
        boolean isSupport = mTbsReaderView.preOpen(split[split.length - 1], false);
        if (isSupport) {
            mTbsReaderView.openFile(bundle);
        }
        fl.addView(mTbsReaderView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
        // Detaching the callback keeps later download events from touching this view after it is
        // destroyed.
        DownloadManage.getInstance().removeCallBack(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        unbinder.unbind();
    }

    /**
     * The dialog is only built here. inProgress shows it on the first progress event, and it
     * cannot be dismissed by back or an outside touch.
     */
    private void openDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMax(100);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.quxiao), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clearing the field first stops a late onResponse from opening the file.
                progressDialog = null;
                if (downloadTask != null) {
                    // Switches the same task to the pause type and submits it again before leaving
                    // the page.
                    downloadTask.setType(DownloadTask.DownloadTypePause);
                    DownloadManage.getInstance().executionTask(downloadTask);
                }
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void inProgress(DownloadMode downloadMode) {
        if (progressDialog != null) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            // Progress is a percentage of total, so 300 of 1200 gives 25.
            progressDialog.setProgress((int) (downloadMode.currLen * 100 / downloadMode.total));
        }
    }

    @Override
    public void onError(DownloadMode downloadMode) {
        // Clearing the dialog also means nothing is opened afterwards.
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
        //下载完成
        if (progressDialog != null) {
            // Opens the path reported by the download, not the fileUrl computed in downloadFile.
            progressDialog.dismiss();
            progressDialog = null;
            openFile(downloadMode.path);
        }
    }
}
