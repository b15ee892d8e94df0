// Stand-in for GalleryFinal, which no registry serves: the screen behind openGallerySingle. It
// asks the system image picker for one image and passes the result to GalleryFinal, copying a
// content uri into a file first.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PickActivity extends Activity {

    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                startActivityForResult(pick, PICK);
            } catch (ActivityNotFoundException e) {
                GalleryFinal.deliver(null, "没有可以选择图片的应用");
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = data == null ? null : data.getData();
        if (resultCode != RESULT_OK || uri == null) {
            GalleryFinal.deliver(null, "没有选择图片");
        } else {
            try {
                GalleryFinal.deliver(toFile(uri), null);
            } catch (IOException e) {
                GalleryFinal.deliver(null, "读取图片失败: " + e.getMessage());
            }
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        if (GalleryFinal.coreConfig != null && GalleryFinal.coreConfig.noAnimation) {
            overridePendingTransition(0, 0);
        }
    }

    private String toFile(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File folder = GalleryFinal.coreConfig.editPhotoCacheFolder;
        if (folder == null) {
            folder = getCacheDir();
        }
        folder.mkdirs();
        String ext = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = new File(folder, "pick_" + System.currentTimeMillis() + "."
                + (ext == null ? "jpg" : ext));
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = input.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        return file.getAbsolutePath();
    }
}
