/*
 * Adapts the banner library's image loader so each slide is a new plain ImageView, filled by
 * passing the slide's path, as a string, to GlideUtils.displayOfUrl.
 */
package com.wellelin.property.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoaderInterface;

public class GlideBannerImageLoader implements ImageLoaderInterface<ImageView> {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideUtils.displayOfUrl(context, imageView, path.toString());
    }

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
