/*
 * Drives a ViewPager as an endlessly looping, self-advancing image carousel of BannerMode items. A
 * Handler message re-posts itself every time milliseconds and steps the pager one page forward. It
 * skips the step while a finger is on the pager, while the list is empty, or after onPause has set
 * the touch flag; onResume clears that flag and onDestroy stops the loop. The adapter builds pages
 * on demand and maps virtual positions back onto the list. A tapped item goes to the click
 * listener if one is set, otherwise its non-empty slide_url opens in WebViewActivity.
 */
package com.wellelin.property.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wellelin.property.activity.WebViewActivity;
import com.wellelin.property.base.BannerMode;
import com.wellelin.property.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图
 */

public class BannerView {

    private List<BannerMode> imageViews;
    private ViewPager viewPager;
    private Context context;
    private MyAdapter myAdapter;
    private boolean isViewPagerOnTouch;
    private OnClickImageListener onClickImageListener;
    /**
     * Delay between auto-advances in milliseconds. The first tick is already queued with 5000 from
     * the constructor, so setTime only affects later ticks.
     */
    private int time=5000;
    private boolean isRunning=true;

    public BannerView(Context context, ViewPager viewPager) {
        this.context = context;
        this.viewPager = viewPager;
        this.imageViews = new ArrayList<>();
        this.myAdapter = new MyAdapter();
        this.viewPager.setAdapter(myAdapter);
        this.viewPager.setOnTouchListener(onTouchListener);
        imgHandler.sendEmptyMessageDelayed(0,time);
    }

    public void addImageViews(List<BannerMode> images){
        // Copies into the owned list rather than keeping the caller's, so later changes to the
        // caller's list do not reach the adapter.
        this.imageViews.clear();
        this.imageViews.addAll(images);
        myAdapter.notifyDataSetChanged();
    }

    public BannerView setOnClickImageListener(OnClickImageListener onClickImageListener) {
        this.onClickImageListener = onClickImageListener;
        return this;
    }

    public BannerView setTime(int time) {
        this.time = time;
        return this;
    }

    public class MyAdapter extends PagerAdapter{
        @Override
        public int getCount() {
            // The huge count lets the user and the timer keep moving forward as if the list
            // wrapped around. An empty list reports 0, so instantiateItem never takes a position
            // modulo zero.
            return imageViews.size()==0?0:Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView=new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Folds the virtual position onto the list; for example, position 7 with 3 images
            // gives 2. That real index is stored as the view id so the click handler can look the
            // item up.
            position=position%imageViews.size();
            imageView.setId(position);
            GlideUtils.displayOfUrl(context,imageView,imageViews.get(position).image);
            GlideUtils.removeView(imageView);

            container.addView(imageView);
            imageView.setOnClickListener(v -> {
                int id = v.getId();
                BannerMode mode = imageViews.get(id);
                if (onClickImageListener != null) {
                    onClickImageListener.onClickImage(mode);
                    return;
                }
                if (!TextUtils.isEmpty(mode.slide_url)) {
                    WebViewActivity.open(context, mode.title, mode.slide_url);
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private Handler imgHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (isRunning) {
                imgHandler.sendEmptyMessageDelayed(0, time);
                if (!isViewPagerOnTouch&&imageViews.size()>0){
                    viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                }
            }
        }
    };

    private View.OnTouchListener onTouchListener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    isViewPagerOnTouch=true;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    isViewPagerOnTouch=false;
                    break;
            }
            // Returns false so the ViewPager still receives the events and can swipe; the listener
            // only records whether a finger is down.
            return false;
        }
    };


    public interface OnClickImageListener{
        void onClickImage(BannerMode imageView);
    }

    public void onResume(){
        isViewPagerOnTouch=false;
    }

    public void onPause(){
        // Reuses the touch flag to pause auto-advance: the handler keeps ticking but skips the
        // page change until onResume clears the flag.
        isViewPagerOnTouch=true;
    }

    public void onDestroy(){
        isRunning=false;
        imgHandler.removeCallbacksAndMessages(null);
    }

}
