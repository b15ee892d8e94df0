/*
 * Shows a loading spinner with a caption in a dialog. The constructor inflates the layout, finds
 * the text and progress views and sets the default colour. After that, the chained setters change
 * the spinner colours or the caption and return the same dialog. The back key can close it, but a
 * touch outside cannot.
 */
package com.wellelin.mylibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.widget.TextView;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.wellelin.mylibrary.R;

public class LoadDialog extends Dialog {

    private Context context;

    private TextView txt_loading;
    private CircleProgressBar progressBar;

    public LoadDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;

        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_load);

        // Both views are looked up right after setContentView, so the fields are filled before any
        // setter can use them.
        txt_loading = findViewById(R.id.txt_loading);
        progressBar = findViewById(R.id.progressBar);

        // Turns off the spinner's circle background and starts it with one blue colour until
        // setColorSchemeResources replaces it.
        progressBar.setCircleBackgroundEnabled(false);
        progressBar.setColorSchemeResources(R.color.common_blue);
    }

    /**
     * 设置加载的动画颜色
     *
     * @param colorResIds 进度条颜色
     * @return 当前对象
     */
    public LoadDialog setColorSchemeResources(@ColorRes int... colorResIds) {
        progressBar.setColorSchemeResources(colorResIds);
        return this;
    }


    /**
     * 重置为默认加载提示
     *
     * @return 当前对象
     */
    public LoadDialog textClear() {
        txt_loading.setText("正在加载...");
        return this;
    }


    /**
     * 加载提示
     *
     * @param txt 加载文本
     * @return 当前对象
     */
    public LoadDialog setText(String txt) {
        txt_loading.setText(txt);
        return this;
    }
}
