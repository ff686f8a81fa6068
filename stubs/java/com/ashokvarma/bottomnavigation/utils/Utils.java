package com.ashokvarma.bottomnavigation.utils;

import android.content.Context;

/**
 * Stand-in for the bottom-navigation-bar library (not served): the one call used.
 */
public class Utils {
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
