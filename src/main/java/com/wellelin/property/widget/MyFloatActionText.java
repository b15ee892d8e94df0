/*
 * Text view the user can drag by finger inside its parent, and which also decides whether a touch
 * counts as a click. On down, dispatchTouchEvent records raw screen positions and a start time.
 * Each move shifts the view by its delta and dims it to half opacity, and release restores full
 * opacity. A touch held longer than 100 ms is consumed before it reaches TextView, so only quick
 * taps reach the normal click handling.
 */
package com.wellelin.property.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellelin.mylibrary.Logger;

@SuppressLint("AppCompatCustomView")
public class MyFloatActionText extends TextView {
    private Context context;
    // 位移量
    int dx;
    int dy;
    //上一次触摸的位置
    private int lastx,lasty;
    // 为true时消费事件，不再向下分发
    private boolean isclick ;
    // 开始，结束时间
    private long startTime=0,endTime=0;
    // 开始，结束时的X坐标
    private int startX,endX;
    // 开始，结束时的Y坐标
    private int startY,endY;


    public MyFloatActionText(Context context) {
        super(context);
        init(context);
    }

    public MyFloatActionText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyFloatActionText(Context context, AttributeSet attrs, int def) {
        super(context, attrs, def);
        init(context);
    }

    public void init(Context context){
        this.context=context;
        setSaveEnabled(true);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int l,r,t,b;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dx=0;
                dy=0;
                // The first move of this gesture is measured from here.
                lastx =(int) ev.getRawX();
                lasty =(int) ev.getRawY();
                isclick = false;
                startTime=System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // 获取到距离差
                int nowX = (int) ev.getRawX();
                int nowY = (int) ev.getRawY();
                dx =  nowX - lastx;
                dy = nowY -lasty;


                highlight();
                // 获取坐标
                l = this.getLeft();
                r = this.getRight();
                t = this.getTop();
                b = this.getBottom();
                // The edges are the parent's, in whose coordinates l, t, r and b are.
                int maxWidth= ((View) getParent()).getWidth();
                int maxHeight= ((View) getParent()).getHeight();

                l=l+dx;
                t=t+dy;
                r=r+dx;
                b=b+dy;

                Logger.out("上面的位置是"+l+"右边的坐标是"+t);

                // A move that would put any edge outside the parent, or the top at 0, is dropped
                // entirely rather than clamped.
                if ((l<0)||(t<=0)||(r>maxWidth)||(b>maxHeight)){

                }else{
                    ViewGroup.LayoutParams mylayoutParams=getLayoutParams();
                    // Under a RelativeLayout only the top margin shifts, so the drag there is
                    // vertical only; other parents get both axes moved through layout().
                    if (mylayoutParams != null && mylayoutParams instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams mMarginLayoutParams = (RelativeLayout.LayoutParams) mylayoutParams;
                        mMarginLayoutParams.topMargin+=dy;
                        this.setLayoutParams(mMarginLayoutParams);
                    }else {
                        this.layout(l, t, r, b);
                    }
                }

                // Updated after the move so the next delta is measured from this event, whether or
                // not the view actually moved.
                lastx =(int) ev.getRawX();
                lasty =(int) ev.getRawY();
                // A jump of more than 20 px on either axis is rewritten as a cancel and consumed,
                // so TextView never sees it. Smaller moves fall through into the up branch below.
                if (Math.abs(dx)>20||Math.abs(dy)>20){
                    Logger.out("Math.abs(dx)>20");
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    return true;
                }
                // 位移较小时按抬起处理
            case MotionEvent.ACTION_UP:
                endTime=System.currentTimeMillis();

                // Example: down at 0 ms and up at 80 ms leaves isclick false, and the up reaches
                // TextView as a click. An up at 150 ms sets it true, and the event is swallowed. A
                // small move after 100 ms is swallowed the same way.
                if(endTime-startTime>100){
                    // 超过100毫秒则消费事件，100毫秒之内算点击
                    isclick = true;
                }else{

                    isclick = false;
                }
                lastx =(int) ev.getRawX();
                lasty =(int) ev.getRawY();
                Logger.out("执行顺序up");
                justdisplay();
                break;
        }

        // Down always passes through, since it cleared isclick; moves and up pass only when the
        // 100 ms rule left isclick false.
        if(isclick){
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void highlight(){
        this.setAlpha(0.5f);
    }

    private void justdisplay(){
        this.setAlpha(1f);
    }
}
