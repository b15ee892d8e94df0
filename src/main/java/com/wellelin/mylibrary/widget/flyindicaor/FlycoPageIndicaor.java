/*
 * Draws a centred row of circles, one per page, and fills the circle for the current page with the
 * accent colour. setViewPager registers this view as the pager's page-change listener; each
 * onPageSelected then goes through setCurrentItem, which wraps the position and redraws. onMeasure
 * sizes the row from count, diameter and gap, so count must be set for the view to take the right
 * width.
 */
package com.wellelin.mylibrary.widget.flyindicaor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.wellelin.mylibrary.R;

/**
 * Row of dots under a ViewPager; the dot of position % count is filled with the accent colour.
 * setViewPager(vp, count) takes the page count, for adapters that report an endless count.
 */
public class FlycoPageIndicaor extends View implements PageIndicator {

    private ViewPager viewPager;
    private int count;
    /**
     * The wrapped dot index; it is 0 whenever count is 0.
     */
    private int currentItem;
    /**
     * diameter and gap are both in pixels, 6dp each, rounded to the nearest pixel.
     */
    private int diameter;
    private int gap;
    private Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint unselectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FlycoPageIndicaor(Context context) {
        this(context, null);
    }

    public FlycoPageIndicaor(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 6dp converted with rounding: at density 3, 6 * 3 + 0.5 = 18.5, which casts to 18 pixels.
        diameter = (int) (6 * density + 0.5f);
        gap = (int) (6 * density + 0.5f);
        selectPaint.setColor(context.getResources().getColor(R.color.colorAccent));
        unselectPaint.setColor(context.getResources().getColor(R.color.line));
    }

    @Override
    public void setCurrentItem(int item) {
        // The guard avoids division by zero when no page count is known; with count 3, pager
        // position 7 selects dot 1.
        currentItem = count > 0 ? item % count : 0;
        invalidate();
    }

    /**
     * 页数取自adapter
     */
    @Override
    public void setViewPager(ViewPager view) {
        // With no adapter the count is 0, and nothing is drawn until a later call passes a count.
        setViewPager(view, view.getAdapter() == null ? 0 : view.getAdapter().getCount());
    }

    /**
     * @param count 页数（不是adapter的getCount）
     */
    @Override
    public void setViewPager(ViewPager view, int count) {
        if (viewPager != null) {
            // Detaching from the previous pager first stops it from still moving this indicator
            // after a new pager is set.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        this.count = count;
        viewPager.addOnPageChangeListener(this);
        // The width depends on count, so the view has to be measured again.
        requestLayout();
        // Syncs the dot with the pager's current page at once, since onPageSelected only fires on
        // later page changes.
        setCurrentItem(viewPager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 4 dots of 18px with 18px gaps need 4 * 18 + 3 * 18 = 126px, before horizontal
        // padding is added.
        int w = count > 0 ? count * diameter + (count - 1) * gap : 0;
        w += getPaddingLeft() + getPaddingRight();
        int h = diameter + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size unless the parent's measure spec limits it or sets an
        // exact size.
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) {
            return;
        }
        // Centred in the view, whatever size the layout gives it.
        float r = diameter / 2f;
        float total = count * diameter + (count - 1) * gap;
        // The row is centred on the full view width, with no padding subtracted; a 200px view
        // holding a 126px row starts at 37px.
        float left = (getWidth() - total) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Dot i is centred at left + r + i * (diameter + gap); only the dot whose index equals
            // currentItem uses selectPaint.
            canvas.drawCircle(left + r + i * (diameter + gap), cy, r, i == currentItem ? selectPaint : unselectPaint);
        }
    }
}
