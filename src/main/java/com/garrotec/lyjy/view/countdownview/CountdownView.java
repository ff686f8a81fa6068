package com.garrotec.lyjy.view.countdownview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 倒计时 view; the layouts only place it.
 */
public class CountdownView extends View {
    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
