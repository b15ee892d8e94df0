// Stand-in for GalleryFinal, which no registry serves: a plain single-photo picker. It opens the
// system image picker through PickActivity and hands the chosen photo back as a file.
package cn.finalteam.galleryfinal;

import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.Collections;
import java.util.List;

public class GalleryFinal {

    static CoreConfig coreConfig;
    // The pick under way; a new one replaces it.
    private static int requestCode;
    private static OnHanlderResultCallback callback;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config,
                                         OnHanlderResultCallback callback) {
        if (coreConfig == null) {
            if (callback != null) {
                callback.onHanlderFailure(requestCode, "GalleryFinal.init was not called");
            }
            return;
        }
        GalleryFinal.requestCode = requestCode;
        GalleryFinal.callback = callback;
        Intent intent = new Intent(coreConfig.context, PickActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        coreConfig.context.startActivity(intent);
    }

    /** Ends the pick under way with the chosen file's path, or with errorMsg. */
    static void deliver(String path, String errorMsg) {
        OnHanlderResultCallback target = callback;
        callback = null;
        if (target == null) {
            return;
        }
        if (path != null) {
            List<PhotoInfo> list = Collections.singletonList(new PhotoInfo(path));
            target.onHanlderSuccess(requestCode, list);
        } else {
            target.onHanlderFailure(requestCode, errorMsg);
        }
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
