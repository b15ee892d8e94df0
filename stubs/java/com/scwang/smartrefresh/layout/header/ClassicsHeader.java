// Stand-in for the SmartRefreshLayout 1.0 API, which no registry serves: a header of two lines,
// the pull state and the time of the last refresh.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private final TextView title;
    private final TextView time;
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;
    private Date lastTime;
    private boolean timeGone;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        title = new TextView(context);
        time = new TextView(context);
        time.setTextSize(12);
        addView(title);
        addView(time);
        time.setVisibility(GONE);
    }

    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }

    public ClassicsHeader setTimeGone(boolean gone) {
        timeGone = gone;
        time.setVisibility(timeGone || time.length() == 0 ? GONE : VISIBLE);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            title.setTextColor(colors[1]);
            time.setTextColor(colors[1]);
        }
    }

    @Override
    public void onPulling(float percent) {
        // Only text lines are drawn here; the library's header also shows an arrow icon and a
        // progress icon beside them.
        title.setText(percent >= 1 ? "释放立即刷新" : "下拉刷新");
        float p = Math.min(percent, 1f);
        if (spinnerStyle == SpinnerStyle.Scale) {
            setScaleY(p);
            setTranslationY(0);
        } else {
            setScaleY(1f);
            setTranslationY(-(1 - p) * getHeight());
        }
    }

    @Override
    public void onRefreshing() {
        setScaleY(1f);
        setTranslationY(0);
        title.setText("正在刷新...");
        if (lastTime != null) {
            time.setText("上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(lastTime));
        }
        lastTime = new Date();
        setTimeGone(timeGone);
    }
}
