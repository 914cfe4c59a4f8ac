/*
 * Shows one goal row: a title, a percent label, a colored ScoreProgressBar and a text giving the
 * target and current values. The constructor inflates include_object_item and has ButterKnife fill
 * the view fields through ObjectItemView_ViewBinding, which setData relies on.
 */
package com.sky.fire.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.sky.fire.R;
import com.sky.fire.utils.DateUtil;

public class ObjectItemView extends FrameLayout {

    TextView itemTitle;
    TextView tvPercent;
    TextView tvState;
    ScoreProgressBar progress;


    public void setData(String title, String total, String currentValue) {
        this.setData(title, total, currentValue, false);
    }

    public void setData(String title, String total, String currentValue, boolean isFinished) {
        itemTitle.setText(title);
        float numTotal = 0;
        if (!TextUtils.isEmpty(total)) {
            numTotal = Float.parseFloat(total);
        }
        float numCurrentValue = 0;
        if (!TextUtils.isEmpty(currentValue)) {
            numCurrentValue = Float.parseFloat(currentValue);
        }

        // Truncates toward zero: total "200" and current "50" give 25. A total of 0 yields NaN,
        // cast to 0, or Infinity, cast to Integer.MAX_VALUE.
        int percent = (int) ((numCurrentValue / numTotal) * 100);

        // When DateUtil.isCompileDate accepts the current time, a finished item shows the
        // compile_no_finish text and 0% instead.
        if (DateUtil.isCompileDate(System.currentTimeMillis())) {
            if (isFinished) {
                currentValue = getContext().getString(R.string.compile_no_finish);
                percent = 0;
            }
        }
        tvPercent.setText(percent + "%");
        progress.setProgress(percent);
        tvState.setText(getContext().getString(R.string.welcome_clock_point_ponit, total, currentValue));
    }

    public ObjectItemView(@NonNull Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.include_object_item, null);
        ButterKnife.bind(this, inflate);
        addView(inflate);
    }
}
