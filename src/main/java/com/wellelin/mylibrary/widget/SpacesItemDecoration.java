/*
 * Gives every RecyclerView item the same offset on each side whose switch is on, with the switches
 * in left, top, right, bottom order.
 */
package com.wellelin.mylibrary.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 设置表格空间隔开
 *
 */

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    protected int space;//分割线单位尺寸
    protected boolean[] onOff;//开关,4个元素，对应左上右下,true为分割线可见，false为分割线不可见

    /**
     * @param space 分割线单位尺寸
     * @param onOff 分割线开关,4个元素，对应左上右下
     */
    public SpacesItemDecoration(int space, boolean[] onOff) {
        this.space = space;
        // A null array or one whose length is not four becomes all false, so no side gets space;
        // e.g. {true,false,true,false} with space 8 gives 8 left and 8 right.
        this.onOff = (onOff == null || onOff.length != 4) ? new boolean[4] : onOff;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = onOff[0] ? space : 0;
        outRect.top = onOff[1] ? space : 0;
        outRect.right = onOff[2] ? space : 0;
        outRect.bottom = onOff[3] ? space : 0;
    }

}
