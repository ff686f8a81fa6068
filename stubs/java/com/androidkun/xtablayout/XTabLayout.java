package com.androidkun.xtablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Stand-in for the XTabLayout library, which no registry serves: only its type is used, so it is
 * the framework view it extends, inflatable from XML.
 */
public class XTabLayout extends HorizontalScrollView {
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
