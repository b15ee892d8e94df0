/*
 * Reserves height pixels below every RecyclerView row in getItemOffsets and paints exactly that
 * gap in onDraw. Both methods must therefore use the same height, or the line and the space will
 * drift apart.
 */
package com.wellelin.property.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：每项下方画一条 height px 的线，颜色由 setColor 设置
 */
public class WItemDecoration extends RecyclerView.ItemDecoration {

    private int height;
    private Paint paint = new Paint();

    public WItemDecoration(Context context, int height) {
        this.height = height;
        // The colour defaults to light grey. setColor returns this, so the call can be chained
        // straight after the constructor.
        paint.setColor(Color.LTGRAY);
    }

    public WItemDecoration setColor(int color) {
        paint.setColor(color);
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            // For example, with a child bottom of 120 and height 2, the rect spans y 120 to 122
            // across the padded width, which is the reserved gap.
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
