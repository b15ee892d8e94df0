// Stand-in for the SmartRefreshLayout 1.0 API, which no registry serves: a layout that holds one
// content child; a drag down on the content at its top (or autoRefresh) calls the refresh
// listener, a drag up at its end calls the load-more listener, until finishRefresh/finishLoadmore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreater headerCreater;
    private static DefaultRefreshFooterCreater footerCreater;

    private RefreshHeader header;
    private RefreshFooter footer;
    private int[] primaryColors;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean loadmoreFinished;
    private boolean refreshing;
    private boolean loading;

    private final int touchSlop;
    // Half the finger's travel moves the content; this much content travel triggers.
    private final float triggerDistance;
    private float downY;
    // 1 while pulling down, -1 while pulling up, 0 otherwise.
    private int dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * getResources().getDisplayMetrics().density;
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        headerCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        footerCreater = creater;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    /** True when there is no more to load: pulling up then does nothing. */
    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColorsId(int... colorIds) {
        primaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            primaryColors[i] = ContextCompat.getColor(getContext(), colorIds[i]);
        }
        applyColors();
        return this;
    }

    /** Starts a refresh soon, as a pull would; false when one is running or nobody listens. */
    public boolean autoRefresh() {
        if (refreshing || loading || refreshListener == null) {
            return false;
        }
        // The refresh starts on a later pass of the message loop with no header sliding in first,
        // unlike the library's animated auto refresh.
        post(() -> {
            if (!refreshing && !loading) {
                startRefresh();
            }
        });
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        // The header is hidden at once when the delay ends, without the closing animation the
        // library plays.
        if (delayed <= 0) {
            endRefresh();
        } else {
            postDelayed(this::endRefresh, delayed);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        if (loading) {
            loading = false;
            hide(footer == null ? null : footer.getView());
        }
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureParts();
    }

    private void ensureParts() {
        // With no creator set, no header or footer is made, so a pull only moves the content; the
        // library instead falls back to its own built-in default header and footer.
        if (header == null && headerCreater != null) {
            header = headerCreater.createRefreshHeader(getContext(), this);
            addPart(header.getView(), Gravity.TOP);
        }
        if (footer == null && footerCreater != null) {
            footer = footerCreater.createRefreshFooter(getContext(), this);
            addPart(footer.getView(), Gravity.BOTTOM);
        }
        applyColors();
    }

    private void addPart(View view, int gravity) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    private void applyColors() {
        if (primaryColors == null) {
            return;
        }
        if (header != null) {
            header.setPrimaryColors(primaryColors);
        }
        if (footer != null) {
            footer.setPrimaryColors(primaryColors);
        }
    }

    /** The first child that is neither header nor footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView())
                    && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View content = getContent();
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = 0;
                super.dispatchTouchEvent(ev);
                // Keeps the gesture even when the content takes none of it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0 && content != null && !refreshing && !loading
                        && Math.abs(dy) > touchSlop) {
                    int dir = dy > 0 ? 1 : -1;
                    boolean listened = dir > 0 ? refreshListener != null
                            : enableLoadmore && !loadmoreFinished && loadmoreListener != null;
                    if (listened && !canScroll(content, -dir,
                            ev.getX() - content.getLeft(), ev.getY() - content.getTop())) {
                        dragging = dir;
                        // The content loses the gesture to the pull.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (dragging != 0) {
                    pull(content, dy);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    int dir = dragging;
                    dragging = 0;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && dir * dy / 2 >= triggerDistance) {
                        if (dir > 0) {
                            startRefresh();
                        } else {
                            startLoadmore();
                        }
                    } else {
                        content.setTranslationY(0);
                        hide(header == null ? null : header.getView());
                        hide(footer == null ? null : footer.getView());
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Whether v, or a view of it under (x, y), can still scroll in direction dir. */
    private static boolean canScroll(View v, int dir, float x, float y) {
        if (v.getVisibility() != VISIBLE) {
            return false;
        }
        if (v.canScrollVertically(dir)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()
                        && canScroll(child, dir, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void pull(View content, float dy) {
        // The content follows half the finger's travel at once, and on a short release it jumps
        // straight back to zero; the library animates both the pull and the return.
        float offset = dragging > 0 ? Math.max(dy, 0) / 2 : Math.min(dy, 0) / 2;
        content.setTranslationY(offset);
        float percent = Math.abs(offset) / triggerDistance;
        if (dragging > 0 && header != null) {
            header.getView().setVisibility(VISIBLE);
            header.onPulling(percent);
        } else if (dragging < 0 && footer != null) {
            footer.getView().setVisibility(VISIBLE);
            footer.onPulling(percent);
        }
    }

    private void startRefresh() {
        ensureParts();
        refreshing = true;
        View content = getContent();
        if (content != null) {
            // The content is put back at zero and the header only reappears over it, while the
            // library keeps the content pushed down below the header for the whole refresh.
            content.setTranslationY(0);
        }
        if (header != null) {
            header.getView().setVisibility(VISIBLE);
            header.onRefreshing();
        }
        refreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        loading = true;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(0);
        }
        if (footer != null) {
            footer.getView().setVisibility(VISIBLE);
            footer.onLoading();
        }
        loadmoreListener.onLoadmore(this);
    }

    private void endRefresh() {
        if (refreshing) {
            refreshing = false;
            hide(header == null ? null : header.getView());
        }
    }

    private void hide(View part) {
        if (part != null) {
            part.setVisibility(GONE);
        }
    }
}
