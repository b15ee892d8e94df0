/*
 * Copies a document bundled in the app's assets, named by the "name" extra, into the text folder
 * from FileOperateUtil and previews it in a TbsReaderView placed in the frame layout. The work
 * runs as asynRun, then checkSDCardPermission, then saveFile (directly, or through doSDLoadSuccess
 * after request 200 is granted), then openFile. The path field is shared: saveFile sets it, a
 * failed copy clears it, and the open button reads it to hand the copy to an outside viewer chosen
 * by the file extension.
 */
package com.wellelin.property.activity;

import android.Manifest;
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
import com.wellelin.mylibrary.widget.ShowToast;
import com.wellelin.property.R;
import com.wellelin.property.base.SimpleBaseActivity;
import com.wellelin.property.utils.MyIntent;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 将assets中的文档复制到存储卡并预览
 */
public class AssetsWordActivity extends SimpleBaseActivity {
    @BindView(R.id.fl)
    FrameLayout fl;

    /**
     * name serves both as the asset's path under assets/ and as the copy's file name. It must
     * therefore carry the extension that the reader and the open button rely on.
     */
    public static void open(Context context, String name) {
        Intent intent = new Intent(context, AssetsWordActivity.class);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    private String name;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word);
        ButterKnife.bind(this);
        // This is null when the extra is missing, and asynRun then closes the screen.
        name = getIntent().getStringExtra("name");
    }

    /**
     * Stays null until openFile runs, which is why onDestroy checks it.
     */
    private TbsReaderView mTbsReaderView;
    /**
     * Holds the full path of the copy once saveFile has chosen it. It is null before that and
     * after a failed copy.
     */
    private String path;

    @Override
    protected void asynRun() {
        if(TextUtils.isEmpty(name)){
            finish();
        }else {
            checkSDCardPermission();
        }
    }

    /**
     * The extension is the text after the last dot, so "a.b.docx" splits into a, b and docx, and
     * preOpen receives docx. If preOpen reports the type as unsupported, the reader view is still
     * added but no file is opened in it.
     */
    private void openFile(String path) {
        this.path = path;
        String[] paths = path.split("\\.");

        // The reader's callback ignores every action.
        mTbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback(){

            @Override
            public void onCallBackAction(Integer ret, Object obj, Object obj1) {

            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("filePath", path);
        bundle.putString("tempPath", Environment.getExternalStorageDirectory() + File.separator + "temp");
        boolean isSupport = mTbsReaderView.preOpen(paths[paths.length-1], false);
        if (isSupport){
            mTbsReaderView.openFile(bundle);
        }
        fl.addView(mTbsReaderView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mTbsReaderView!=null){
            mTbsReaderView.onStop();
        }
    }

    /**
     * The extension is matched with contains and checked in this order: ppt, doc, xls, pdf. For
     * example, "docx" matches doc and "pptx" matches ppt. Any other extension gives no intent, so
     * the click does nothing. It also does nothing while path is null.
     */
    @OnClick(R.id.tvEditOpen)
    public void onViewClicked() {
        if(!TextUtils.isEmpty(path)){
            String[] paths = path.split("\\.");
            if(paths.length != 0) {
                String extension = paths[paths.length-1];
                if(!TextUtils.isEmpty(extension)){
                    Intent intent = null;
                    if(extension.contains("ppt")){
                        intent = new MyIntent(getActivity()).getPptFileIntent(path);
                    }else if(extension.contains("doc")){
                        intent = new MyIntent(getActivity()).getWordFileIntent(path);
                    }else if(extension.contains("xls")){
                        intent = new MyIntent(getActivity()).getExcelFileIntent(path);
                    }else if(extension.contains("pdf")){
                        intent = new MyIntent(getActivity()).getPdfFileIntent(path);
                    }
                    if (null != intent){
                        startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * When write permission is already granted, the copy runs at once. Otherwise PermissionGen
     * requests it under code 200, and the result comes back through the two annotated methods
     * below.
     */
    private void checkSDCardPermission() {
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            PermissionGen.with(getActivity())
                    .addRequestCode(200)
                    .permissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .request();
        }else{
            saveFile();
        }
    }

    @PermissionSuccess(requestCode = 200)
    public void doSDLoadSuccess() {
        saveFile();
    }

    @PermissionFail(requestCode = 200)
    public void doSDLoadFail() {
        // The positive button runs the check again, which requests the permission again. The
        // neutral button opens the app's settings screen. Dismissing the dialog leaves the screen
        // empty.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.tishi)
                .setMessage(R.string.bcwj_qxts)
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

    private void saveFile() {
        // The asset is copied only when no file with this name exists yet. An earlier copy is
        // opened as it is, without reading the asset again.
        path = FileOperateUtil.getInstance().getFolderPath(FileOperateUtil.TYPE_TEXT) + File.separator + name;
        File file = new File(path);
        if (!file.exists()) {
            // Reads the packaged asset through the class loader, which needs the "assets/"
            // prefix. Both streams are closed however the copy ends.
            try (InputStream stream = getActivity().getClass().getClassLoader().getResourceAsStream("assets/" + name);
                 FileOutputStream fos = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int idx;
                // read returns -1 at the end of the stream. Only the count actually read is
                // written, so a short final block is not padded.
                while ((idx = stream.read(buffer)) > 0) {
                    fos.write(buffer, 0, idx);
                }
            } catch (Exception e) {
                // Clearing path stops the open-in-app button from acting on a failed copy, and
                // deleting the partial copy keeps a later open from showing it as the file.
                file.delete();
                path = null;
                ShowToast.alertShortOfWhite(getActivity(), R.string.xierushibai);
                return;
            }
        }
        // Reached both after a successful copy and when the file was already there.
        openFile(path);
    }
}
