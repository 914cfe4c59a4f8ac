/*
 * Material TabLayout subclass that reads two custom XML attributes to draw a divider between tabs,
 * and can resize each titled tab to fit its text. The constructors call init and then setConfig,
 * so dividers exist as soon as the view is built from XML. setIndicator is separate and must be
 * called once tabs are added. It reads the superclass's internal tab strip and text size by
 * reflection, measures each title and gives that tab a fixed width plus side margins.
 */
package com.common.lib.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.lib.R;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

public class TabLayoutVerticalLine extends TabLayout {

    public TabLayoutVerticalLine(Context context) {
        super(context);
        // Built in code there are no attributes, so setConfig(null) returns at once and no divider
        // is set.
        init();
        setConfig(null);
    }


    public TabLayoutVerticalLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        setConfig(attrs);
    }

    public TabLayoutVerticalLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        setConfig(attrs);
    }

    /**
     * Empty hook that runs before setConfig in every constructor.
     */
    private void init() {
    }
    /**
     * 设置分割线
     * @param attributeSet
     */
    public void setConfig(AttributeSet attributeSet){
        // With no attributes the method does nothing, and no TypedArray is obtained that would
        // need recycling.
        if (attributeSet == null) return;
        TypedArray ta = getContext().obtainStyledAttributes(attributeSet, R.styleable.TabLayoutVerticalLine);
        // -1 marks a missing divider drawable, so the divider block is skipped when the attribute
        // is not set.
        int vertical_line = ta.getResourceId(R.styleable.TabLayoutVerticalLine_vertical_line, -1);
        int vertical_line_padding = ta.getDimensionPixelOffset(R.styleable.TabLayoutVerticalLine_vertical_line_padding, 0);

        if (vertical_line != -1) {
            // The first child is cast to LinearLayout and holds one child per tab, so a middle
            // divider falls between neighbouring tabs only.
            LinearLayout root = (LinearLayout) getChildAt(0);
            root.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            root.setDividerDrawable(ContextCompat.getDrawable(getContext(), vertical_line));
            //间隔
            root.setDividerPadding(vertical_line_padding);
        }

        // Recycled only after all values are read.
        ta.recycle();

    }

    /**
     * 设置tablayout底部横线的宽度
     */
    public void setIndicator(int leftMargin, int rightMargin) {
        // The fields are looked up on the direct superclass because getDeclaredField only sees
        // fields declared on the class it is called on.
        Class<? super TabLayoutVerticalLine> tabClass = TabLayoutVerticalLine.class.getSuperclass();
        Field tabStrip = null;
        Field tabTextsize = null;
        try {
            tabStrip = tabClass.getDeclaredField("slidingTabIndicator");
            tabTextsize = tabClass.getDeclaredField("tabTextSize");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // setAccessible is needed before get, because these fields are not reachable from this
        // subclass.
        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        tabTextsize.setAccessible(true);
        float tabTextSize = 26;
        try {
            tabTextSize = (float) tabTextsize.get(this);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Margins come in dp and become pixels using the system display metrics, truncated toward
        // zero: 10 dp at density 2.0 gives 20 px, and at density 1.5 with 5 dp it gives 7 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftMargin, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightMargin, Resources.getSystem().getDisplayMetrics());

        TextView textView =new TextView(getContext());
        // A scratch TextView whose paint measures titles 5 px larger than the tab text size, so
        // widths come out a little roomy: a size of 42 px is measured at 47 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,tabTextSize+5);
        String tabTitle;

        // Tab index i is assumed to match child i of the strip, so getTabAt(i) names the view
        // being resized.
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            // A tab without a title (icon only) keeps its own size.
            if (getTabAt(i).getText() == null) continue;
            // Padding is cleared so the width set below holds only the measured title text.
            child.setPadding(0, 0, 0, 0);
            tabTitle = getTabAt(i).getText().toString();
            int measureText = (int) textView.getPaint().measureText(tabTitle);
            //进行宽度设置
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( measureText,LinearLayout.LayoutParams.MATCH_PARENT);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

}
