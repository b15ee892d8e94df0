/*
 * Shows a two-tab message screen: a ViewPager whose adapter makes one MessageFragment per
 * position, with a TabLayout linked to the pager that takes its labels from titles. The page index
 * is passed straight to MessageFragment.newInstance, so the order of titles decides which list
 * each tab shows.
 */
package com.wellelin.property.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.wellelin.property.R;
import com.wellelin.property.base.SimpleBaseActivity;
import com.wellelin.property.home.fragment.MessageFragment;

/**
 * Messages of the logged-in user: unread (isRead 0) and read (isRead 1) tabs.
 */
public class MessageActivity extends SimpleBaseActivity {

    /**
     * Its length sets the page count, and each index is both a tab label and the value passed to
     * MessageFragment.newInstance.
     */
    private static final String[] titles = {"未读", "已读"};

    public static void open(Context context) {
        // No extras are passed, and no new-task flag is added, so a context that is not an
        // activity cannot start this screen.
        Intent intent = new Intent(context, MessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when the fragment manager has no
                // fragment for that position yet; after the activity is recreated, the existing
                // fragments are reused and getItem is not called.
                return MessageFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // Builds one tab per page from getPageTitle and keeps the selected tab and the current
        // page in step in both directions.
        tabLayout.setupWithViewPager(viewPager);
    }
}
