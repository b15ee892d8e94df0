/*
 * Clips the image view's drawing to a circle centred in the view, with a radius of half the
 * shorter side; a 200×120 view shows a circle 120px across in its middle, and the corners stay
 * empty.
 */
package com.wellelin.mylibrary.widget.photoView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView drawn inside the largest circle that fits it (round avatars).
 */
public class RoundedImageView extends AppCompatImageView {

    private Path path = new Path();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw so a change of size is picked up; reusing one Path
        // object avoids allocating during onDraw.
        path.reset();
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore limit the circular clip to the image drawing, so anything drawn on this
        // canvas afterwards is not clipped.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
