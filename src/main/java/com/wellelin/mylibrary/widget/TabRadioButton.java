/*
 * A radio button that, while checked, paints a filled bar and/or an image along its bottom edge
 * over its normal drawing. Bar size, colour and image are read from XML attributes once in init,
 * and setFillColor can change the colour later. setChecked and setFillColor both invalidate, so
 * onDraw repaints the marker for the new state.
 */
package com.wellelin.mylibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.wellelin.mylibrary.R;

/**
 * 带背景的RadioButton
 * <p>
 * 使用方法：
 * 1. xml中直接使用属性设置{@link R.styleable.TabRadioButton}，
 * 2. 或者直接使用java代码设置背景颜色
 * <p>
 * 提示：
 * fillHeight和fillWidth单位为px
 */

public class TabRadioButton extends RadioButton {

    //定义holder的宽高
    private float fillHeight, fillWidth;

    //定义holder的背景颜色和画笔
    private int fillColor;
    private Paint paint;

    //定义外界设置的图片
    private Drawable drawable;

    //定义AttributeSet
    private AttributeSet attrs;

    public TabRadioButton(Context context) {
        super(context);
        init(context);
    }

    public TabRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attrs must be set before init, its only reader; the one-argument constructor leaves it
        // null, so size stays zero and colour stays 0 (transparent).
        this.attrs = attrs;
        init(context);
    }

    public TabRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        init(context);
    }

    /**
     * 设置背景颜色
     *
     * @param fillColor 颜色值
     */
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        // Guards against a call made before init has created the paint.
        if (paint != null) {
            paint.setColor(fillColor);
        }
        invalidate();
    }

    private void init(Context context) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabRadioButton);
            fillHeight = typedArray.getDimension(R.styleable.TabRadioButton_fillHeight, 0);
            fillWidth = typedArray.getDimension(R.styleable.TabRadioButton_fillWidth, 0);
            fillColor = typedArray.getColor(R.styleable.TabRadioButton_fillColor, Color.TRANSPARENT);
            drawable = typedArray.getDrawable(R.styleable.TabRadioButton_fillBitmap);
            typedArray.recycle();

            // Drops the reference once the values are copied, so another init call would not read
            // them again.
            attrs = null;
        }

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Makes onDraw run again so the marker follows the new checked state.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();

        // Skips all drawing, the button's own included, while the view has no size.
        if (w <= 0 || h <= 0) {
            return;
        }
        super.onDraw(canvas);

        if (isChecked()) {
            if (fillHeight > 0) {
                if (fillWidth > 0) {
                    // Centres a bar fillWidth wide: e.g. w=100 and fillWidth=40 give left=30 and a
                    // rect from 30 to 70, fillHeight tall at the bottom. Without fillWidth, the
                    // bar spans the full width.
                    float left = (w - fillWidth) / 2;
                    canvas.drawRect(left, h - fillHeight, w - left, h, paint);
                } else {
                    canvas.drawRect(0, h - fillHeight, w, h, paint);
                }
            }

            if (drawable != null) {
                int dw = drawable.getIntrinsicWidth(), dh = drawable.getIntrinsicHeight();

                // Draws the image at its intrinsic size, centred across and resting on the bottom
                // edge; e.g. w=100 and dw=24 give x from 38 to 62.
                drawable.setBounds((w - dw) / 2, h - dh, (w + dw) / 2, h);
                drawable.draw(canvas);
            }
        }
    }
}
