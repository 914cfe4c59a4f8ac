/*
 * A dialog anchored to the bottom of the screen that lets the user pick one of five audio playback
 * rates: 0.75, 1, 1.25, 1.5 or 2. setData highlights the option that matches a known rate. A tap
 * on an option highlights it, posts an EventAudioStatus carrying that rate on the default
 * EventBus, and closes the dialog. getView must run before setData or changeStatus, because it is
 * the only place the five TextView fields are assigned.
 */
package com.sky.fire.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.sky.fire.R;
import com.sky.fire.bean.EventAudioStatus;

import org.greenrobot.eventbus.EventBus;

public class MultipleDialog extends BaseCustomDialog implements View.OnClickListener {
    TextView tOne;
    TextView tTwo;
    TextView tThree;
    TextView tFour;
    TextView tFive;

    public MultipleDialog(Context context) {
        super(context);
    }

    /**
     * Converts the rate to its option view through getSelView, then highlights that view. The
     * TextViews must already exist, so getView has to have run first.
     */
    public void setData(float audioPlayRate) {
        changeStatus(getSelView(audioPlayRate));
    }


    @Override
    public void onClick(View view) {
        // The highlight changes before the event is posted and before the dialog closes, for every
        // clicked view, including bottom_view.
        changeStatus(view);
        switch (view.getId()) {
            case R.id.t_one:
                EventBus.getDefault().post(new EventAudioStatus(0.75f));
                break;
            case R.id.t_two:
                EventBus.getDefault().post(new EventAudioStatus(1f));
                break;
            case R.id.t_three:
                EventBus.getDefault().post(new EventAudioStatus(1.25f));
                break;
            case R.id.t_four:
                EventBus.getDefault().post(new EventAudioStatus(1.5f));
                break;
            case R.id.t_five:
                EventBus.getDefault().post(new EventAudioStatus(2f));
                break;
        }

        // Reached after any click, so every tap, matched or not, dismisses the dialog.
        cancel();
    }

    @Override
    public View getView(Context context) {

        View popupView = View.inflate(context, R.layout.multiple_dialog, null);
        popupView.findViewById(R.id.bottom_view).setOnClickListener(this);
        tOne = popupView.findViewById(R.id.t_one);
        tTwo = popupView.findViewById(R.id.t_two);
        tThree = popupView.findViewById(R.id.t_three);
        tFour = popupView.findViewById(R.id.t_four);
        tFive = popupView.findViewById(R.id.t_five);
        tOne.setOnClickListener(this);
        tTwo.setOnClickListener(this);
        tThree.setOnClickListener(this);
        tFour.setOnClickListener(this);
        tFive.setOnClickListener(this);
        return popupView;
    }

    /**
     * Resets all five options to the default grey and then colours only the given view orange, so
     * at most one option is highlighted. The argument is cast to TextView.
     */
    public void changeStatus(View view) {
        tOne.setTextColor(Color.parseColor("#333333"));
        tTwo.setTextColor(Color.parseColor("#333333"));
        tThree.setTextColor(Color.parseColor("#333333"));
        tFour.setTextColor(Color.parseColor("#333333"));
        tFive.setTextColor(Color.parseColor("#333333"));
        ((TextView) view).setTextColor(Color.parseColor("#EA5503"));
    }

    /**
     * Uses exact float equality. Any value other than the four listed rates falls back to the 1x
     * option, tTwo. For example, 1.1f or 1.0f both return tTwo.
     */
    public View getSelView(float audioPlayRate){
        if(audioPlayRate == 0.75f){
            return tOne;
        }else if(audioPlayRate == 1.25f){
            return tThree;
        }else if (audioPlayRate == 1.5f){
            return tFour;
        }else if(audioPlayRate == 2f){
            return tFive;
        }

        return tTwo;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.ButtomAnim;
    }
}
