// Stand-in for the TBS reader view of the Tencent X5 SDK, which no registry serves in a working
// form (its renderer is a runtime download). This plain view accepts the office and PDF types and
// shows which file it was given.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TbsReaderView extends FrameLayout {

    private static final List<String> TYPES =
            Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "txt");

    private final TextView text;
    private String type;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether files of this extension can be shown; the next openFile shows one of them. */
    public boolean preOpen(String ext, boolean download) {
        type = ext == null ? null : ext.toLowerCase(Locale.ROOT);
        return TYPES.contains(type);
    }

    /** Shows the file named by the bundle's "filePath". */
    public void openFile(Bundle bundle) {
        String path = bundle.getString("filePath");
        if (path == null || !TYPES.contains(type)) {
            return;
        }
        File file = new File(path);
        text.setText(file.getName() + (file.isFile() ? "\n" + file.length() + " B" : "") + "\n" + path);
    }

    public void onStop() {
        text.setText(null);
        type = null;
    }

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }
}
