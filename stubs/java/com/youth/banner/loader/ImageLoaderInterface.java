// Stand-in for the Banner 1.4 API, which no registry serves: makes the view of each page and
// shows one list item (path) in it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
