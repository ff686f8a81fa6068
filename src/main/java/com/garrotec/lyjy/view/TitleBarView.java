/*
 * Builds a horizontal bar in code: a centred title that takes the free width and a right-hand text
 * preset from the rightText attribute; setTitle changes the title and getTv_right hands out the
 * right-hand view.
 */
package com.garrotec.lyjy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrotec.lyjy.R;

/**
 * 标题栏: a title and a right-hand action whose text comes from app:rightText.
 */
public class TitleBarView extends LinearLayout {
    private final TextView tv_title;
    private final TextView tv_right;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        tv_title = new TextView(context);
        tv_title.setGravity(Gravity.CENTER);
        // Zero width with weight 1 lets the title fill whatever the right text leaves, which
        // pushes that text to the far end.
        addView(tv_title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tv_right = new TextView(context);
        addView(tv_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        tv_right.setText(a.getString(R.styleable.TitleBarView_rightText));
        // TypedArrays are pooled, so this one is handed back once it has been read.
        a.recycle();
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public TextView getTv_right() {
        return tv_right;
    }
}
