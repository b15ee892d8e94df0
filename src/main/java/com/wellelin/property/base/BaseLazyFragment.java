package com.wellelin.property.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Fragment for ViewPager pages: initVIew once the view exists, initVIewData the first time the
 * page is shown, viewVisible each later time it is shown. Shown means the user visible hint a
 * FragmentPagerAdapter sets; a page already marked shown before its view exists counts once the
 * view is made.
 */
public abstract class BaseLazyFragment<T extends BaseContract.Presenter> extends BaseFragment<T> {

    protected boolean isNowVisible;
    private boolean isViewCreated;
    private boolean isDataInit;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        initVIew(view);
        if (getUserVisibleHint()) {
            onShow();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isNowVisible = isVisibleToUser;
        if (isVisibleToUser && isViewCreated) {
            onShow();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    private void onShow() {
        isNowVisible = true;
        if (!isDataInit) {
            isDataInit = true;
            initVIewData();
        } else {
            viewVisible();
        }
    }

    /**
     * 初始化控件（视图已创建）
     */
    public abstract void initVIew(View view);

    /**
     * 首次可见时加载数据
     */
    public abstract void initVIewData();

    /**
     * 再次可见时调用
     */
    public abstract void viewVisible();
}
