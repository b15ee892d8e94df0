/*
 * Sets up the GalleryFinal photo picker. It builds a theme, a function config and a core config
 * from shared builder helpers, then registers them through init. getSquareConfig reuses the same
 * function defaults with crop-shape and size overrides, and returns the result without registering
 * it.
 */
package com.wellelin.property.utils;

import android.content.Context;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.wellelin.mylibrary.FileOperateUtil;
import com.wellelin.property.R;

import java.io.File;

public class ImgSelectConfig {
    /**
     * Order matters: the core builder needs the built theme and function config, and
     * GalleryFinal.init then installs the result globally.
     */
    public static CoreConfig init(Context context) {
        ThemeConfig theme = getThemeConfig(context).build();
        FunctionConfig functionConfig = getFunctionConfig(context).build();
        CoreConfig coreConfig = getCoreConfig(context, theme, functionConfig).build();

        GalleryFinal.init(coreConfig);
        return coreConfig;
    }

    /**
     * Starts from the shared defaults. The crop size is applied only when both sides are positive,
     * so width 400 with height 0 keeps the default crop size.
     */
    public static FunctionConfig getSquareConfig(Context context, boolean cropSquare,
                                                 int width, int height) {
        ThemeConfig theme = getThemeConfig(context).build();
        FunctionConfig.Builder builder = getFunctionConfig(context);
        builder.setCropSquare(cropSquare);
        if (width > 0 && height > 0) {
            builder.setCropWidth(width).setCropHeight(height);
        }

        // The result is only returned; the config installed by init is left unchanged.
        FunctionConfig functionConfig = builder.build();
        return functionConfig;
    }

    /**
     * Title bar, selection check and crop controls all use the single colorAccent color.
     */
    private static ThemeConfig.Builder getThemeConfig(Context context) {
        ThemeConfig.Builder theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(context.getResources().getColor(R.color.colorAccent))
                .setCheckSelectedColor(context.getResources().getColor(R.color.colorAccent))
                .setCropControlColor(context.getResources().getColor(R.color.colorAccent));
        return theme;
    }

    /**
     * Shared defaults: up to 10 images, editing, rotation and the camera enabled, and cropping
     * forced.
     */
    private static FunctionConfig.Builder getFunctionConfig(Context context) {
        FunctionConfig.Builder functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(10)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setEnableCamera(true)
                .setForceCrop(true);

        return functionConfig;
    }

    /**
     * Photos are taken into FileOperateUtil's image folder, and edited copies are cached in its
     * temp folder. GlideImageLoader renders the picker's images.
     */
    private static CoreConfig.Builder getCoreConfig(Context context,
                                                    ThemeConfig theme, FunctionConfig functionConfig) {
        ImageLoader imageloader = new GlideImageLoader();
        CoreConfig.Builder coreConfig = new CoreConfig.Builder(context, imageloader, theme)
                .setFunctionConfig(functionConfig)
                .setEditPhotoCacheFolder(
                        new File(FileOperateUtil.getInstance().getFolderPath(FileOperateUtil.TYPE_Tmp)))
                .setNoAnimcation(true)
                .setTakePhotoFolder(new File(
                        FileOperateUtil.getInstance().getFolderPath(FileOperateUtil.TYPE_IMAGE)));
        return coreConfig;
    }
}
