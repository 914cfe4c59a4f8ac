/*
 * A progress bar whose fill color follows its value; the shorter constructors chain to the
 * three-argument one with default style 0.
 */
package com.sky.fire.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.sky.fire.R;

public class ScoreProgressBar extends ProgressBar {


    public ScoreProgressBar(Context context) {
        this(context, null);
    }

    public ScoreProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScoreProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Below 50 is red, 50 to 79 is yellow and 80 and up is green, so 75 gives yellow. Each
        // call loads a new drawable after super.setProgress.
        if (progress < 50) {
            setProgressDrawable(getContext().getResources().getDrawable(R.drawable.progress_bar_red));
        } else if (progress < 80) {
            setProgressDrawable(getContext().getResources().getDrawable(R.drawable.progress_bar_yellow));
        } else {
            setProgressDrawable(getContext().getResources().getDrawable(R.drawable.progress_bar_green));
        }

    }
}
