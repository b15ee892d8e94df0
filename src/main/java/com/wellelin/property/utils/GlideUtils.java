/*
 * Loads images into ImageViews with Glide, or directly from files, and fetches bitmaps
 * synchronously. Any URL without "://" is treated as relative and prefixed with
 * BaseService.ImgURL. The shared viewOfImg map records the last URL requested for each view.
 * displayOfUrl skips a view whose recorded URL matches, and the file, video and removeView paths
 * clear that record so the next URL load always runs.
 */
package com.wellelin.property.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.wellelin.mylibrary.Logger;
import com.wellelin.property.R;
import com.wellelin.property.base.BaseService;

import java.io.File;
import java.util.WeakHashMap;

public class GlideUtils {
    /**
     * Fallback image, shown both for an empty url and as Glide's error image in the three-argument
     * displayOfUrl.
     */
    private static final int errRes = R.drawable.ic_app_launcher;

    //保存imgView加载的url, key: imgView; value: url
    private static WeakHashMap<View, String> viewOfImg = new WeakHashMap<>();

    /**
     * 有防止重复加载机制
     */
    public static void displayOfUrl(Context context, ImageView imgView, String url) {
        Logger.v("---显示图像地址---", url);
        if (TextUtils.isEmpty(url)) {
            imgView.setImageResource(errRes);
        } else {
            if (!url.contains("://")) {
                url = BaseService.ImgURL + url;
            }
            // The url is recorded before Glide starts. A later call with the same url for this
            // view does nothing, whatever the first load's outcome, until removeView or a file
            // load clears the entry.
            String urlTmp = viewOfImg.get(imgView);
            if (!url.equals(urlTmp)) {
                viewOfImg.put(imgView, url);
                Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .error(errRes)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imgView);
            }
        }
    }

    /**
     * Forgets the view's recorded url so that the next displayOfUrl reloads it, even with the same
     * url.
     */
    public static void removeView(ImageView imgView) {
        viewOfImg.remove(imgView);
    }

    /**
     * Decodes the file on the calling thread at full size, then drops the recorded url. Otherwise
     * a later displayOfUrl with the old url would be skipped while the view shows this file.
     */
    public static void displayOfFile(ImageView imgView, File file) {
        if (file != null && file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            imgView.setImageBitmap(bitmap);
            viewOfImg.remove(imgView);
        }
    }

    /**
     * Same as the two-argument version, but Glide loads the file asynchronously instead of
     * decoding it here.
     */
    public static void displayOfFile(Context context, ImageView imgView, File file) {
        if (file != null && file.exists()) {
            Glide.with(context)
                    .load(file)
                    .asBitmap()
                    .into(imgView);

            viewOfImg.remove(imgView);
        }
    }

    /**
     * Unlike the other loaders this needs an instance; it hands the string to Glide without
     * asBitmap and clears the recorded url.
     */
    public void displayOfVideo(Context context, ImageView imgView, String file) {
        Glide.with(context)
                .load(file)
                .into(imgView);

        viewOfImg.remove(imgView);
    }

    /**
     * 有防止重复加载机制
     */
    public static void displayOfUrl(Context context, ImageView imgView, String url, int errId) {
        // Identical to the three-argument overload except that errId replaces errRes, both for an
        // empty url and as Glide's error image.
        Logger.v("---显示图像地址---", url);
        if (TextUtils.isEmpty(url)) {
            imgView.setImageResource(errId);
        } else {
            if (!url.contains("://")) {
                url = BaseService.ImgURL + url;
            }
            String urlTmp = viewOfImg.get(imgView);
            if (!url.equals(urlTmp)) {
                viewOfImg.put(imgView, url);
                Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .error(errId)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(imgView);
            }
        }
    }

    /**
     * Blocks the calling thread on the FutureTarget until the full-size bitmap is ready. An empty
     * url or any exception from the load yields null.
     */
    public static Bitmap loadImageSync(Context context, String url) {
        Logger.v("---加载图像---", url);
        Bitmap bitmap;
        if (TextUtils.isEmpty(url)) {
            bitmap = null;
        } else {
            if (!url.contains("://")) {
                url = BaseService.ImgURL + url;
            }
            try {
                FutureTarget<Bitmap> bitmapFuture = Glide.with(context)
                        .load(url)
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                // get() waits for Glide to finish, so the bitmap is complete when returned.
                bitmap = bitmapFuture.get();
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
        }
        return bitmap;
    }

    /**
     * Like loadImageSync, but returns a 100 by 100 center-cropped bitmap and caches only the
     * source data.
     */
    public static Bitmap loadImageSyncOver(Context context, String url) {
        Logger.v("---加载图像---", url);
        Bitmap bitmap;
        if (TextUtils.isEmpty(url)) {
            bitmap = null;
        } else {
            if (!url.contains("://")) {
                url = BaseService.ImgURL + url;
            }
            try {
                bitmap = Glide.with(context).load(url)
                        .asBitmap()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(100, 100).get();
            } catch (Exception e) {
                e.printStackTrace();
                bitmap = null;
            }
        }
        return bitmap;
    }
}
