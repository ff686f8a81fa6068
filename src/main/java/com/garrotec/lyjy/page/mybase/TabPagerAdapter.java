/*
 * Serves fixed fragment and title arrays by position. The arrays are held as given and must match
 * in length, because getCount counts only the fragments.
 */
package com.garrotec.lyjy.page.mybase;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * A screen's fragments as ViewPager tabs with their titles.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final Fragment[] fragments;
    private final String[] titles;

    public TabPagerAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        // With this behaviour only the current page reaches RESUMED while the others stop at
        // STARTED, so onResume marks the visible page.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
