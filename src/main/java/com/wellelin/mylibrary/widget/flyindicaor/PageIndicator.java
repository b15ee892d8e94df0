package com.wellelin.mylibrary.widget.flyindicaor;

import android.support.v4.view.ViewPager;

/**
 * 
 * @description 定位点接口
 * 
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
	/** 当前选项改变时调用*/
	public void setCurrentItem(int item);
	/** 设置我们自定义的ViewPager */
	public void setViewPager(ViewPager view);
	/** 设置我们自定义的ViewPager */
	public void setViewPager(ViewPager view, final int initialPosition);
}
