package com.wellelin.property.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.ImageLoader;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.wellelin.property.AppLL;

/**
 * Shows GalleryFinal's photo files with Glide.
 */
public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView,
                             Drawable defaultDrawable, int width, int height) {
        // Local files change under the same path, so nothing is cached on disk.
        DrawableRequestBuilder<String> request = Glide.with(activity)
                .load(path)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Glide takes only positive sizes; otherwise the view's own size applies.
        if (width > 0 && height > 0) {
            request.override(width, height);
        }
        request.into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        Glide.get(AppLL.getAppLL()).clearMemory();
    }
}
