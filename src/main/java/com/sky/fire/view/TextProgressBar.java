/*
 * A SeekBar that draws its position as "progress / max" time text inside a dark rounded label that
 * rides along the bar. onDraw lets the SeekBar draw first, then measures the text and places the
 * label so it slides from flush-left at 0 to flush-right at max. It paints the box and the text on
 * top.
 */
package com.sky.fire.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.common.lib.util.DateUtil;
import com.common.lib.util.DisplayUtil;

public class TextProgressBar extends SeekBar {

    /**
     * SeekBar中滑块的大小
     */
    private int mThumbSize;

    private int mSeekBarMin;

    private TextPaint mTextPaint;

    private Paint rectPaint = new Paint();


    public TextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //SeekBar中滑动的起始位置
        mSeekBarMin = 0;
        rectPaint.setColor(Color.parseColor("#d8333333"));
        // onDraw overwrites this with the label's text width before reading it.
        mThumbSize = 150;

        mTextPaint = new TextPaint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(DisplayUtil.dip2px(getContext(), 10));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    @SuppressLint("NewApi")
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //设置SeekBar的进度起点
        int difStart = mSeekBarMin;
        // DateUtil.stringForTime formats both progress and max, so the two values are read in the
        // same time unit.
        String progress = DateUtil.stringForTime(this.getProgress()) + " / " + DateUtil.stringForTime(this.getMax());

        Rect bounds = new Rect();
        mTextPaint.getTextBounds(progress, 0, progress.length(), bounds);

        // The label width serves as the thumb size in the x formula below.
        mThumbSize = getTextWidth(mTextPaint, progress);


        //android.R.attr.seekBarStyle 的源码，横向，水平
        int leftPadding = getPaddingLeft() - getThumbOffset();
        // xLoc = barLen*p + leftPadding + w*(0.5 - p) keeps the label inside the bar. With width
        // 1000, no padding or offset and text width 100, p 0 gives 50, p 0.5 gives 500 and p 1
        // gives 950.
        int rightPadding = getPaddingRight() - getThumbOffset();
        //SeekBar可滑动的长度
        int barLen = getWidth() - leftPadding - rightPadding;
        //进度百分比
        float perPrecent = (float) getProgress() / getMax();
        /**
         *进度将要滑动到的位置，根据不同屏幕中进度所占据的进度百分比得出具体的坐标。
         * 该值就是mThumbSize所在数值圆心的x坐标
         */
        float xLoc = barLen * perPrecent + leftPadding + mThumbSize * (0.5f - perPrecent);
        //调节mThumbSize的圆心位置
        float yLoc = getHeight() / 2f + bounds.height() / 2f;
        //进度文字的宽度
        int twidth = getTextWidth(mTextPaint, progress);

        // The box fills the full height and reaches 5dp past the text on each side. yLoc puts the
        // baseline half the text bounds below center, so the text looks centered.
        RectF rect = new RectF(xLoc - twidth / 2 - DisplayUtil.dip2px(getContext(), 5), 0, xLoc + twidth / 2 + DisplayUtil.dip2px(getContext(), 5), getHeight());
        canvas.drawRoundRect(rect, DisplayUtil.dip2px(getContext(), 15), DisplayUtil.dip2px(getContext(), 15), rectPaint);
        canvas.drawText(progress, xLoc, yLoc, mTextPaint);
    }

    /**
     * Sums each character width rounded up; null or empty text gives 0.
     */
    public int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && !str.equals("")) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }
}
