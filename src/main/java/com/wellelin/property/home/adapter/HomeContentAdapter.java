/*
 * Pager adapter that serves fragments straight from the array it was given, one page per element,
 * so page order and count follow the array.
 */
package com.wellelin.property.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.wellelin.property.base.BaseFragment;

public class HomeContentAdapter extends FragmentPagerAdapter {

    private BaseFragment[] fragment;

    public HomeContentAdapter(FragmentManager fm, BaseFragment[] fragment) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragment[position];
    }

    @Override
    public int getCount() {
        return fragment.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions 0 to 2 have fixed titles; any other position falls back to the default title.
        switch (position) {
            case 0:
                return "企业产（股）权";
            case 1:
                return "企业增资扩股";
            case 2:
                return "实物资产";
            default:
                return super.getPageTitle(position);
        }
    }

}
