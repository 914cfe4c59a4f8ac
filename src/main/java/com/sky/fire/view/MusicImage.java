/*
 * Spins the image endlessly like a record and keeps its own play state in step with the animator.
 * Every constructor calls init, which builds a 9-second linear 0 to 360 degree rotation that
 * restarts forever. playMusic toggles between play and pause, while resume(int) moves the view
 * straight to a state reported from outside.
 */
package com.sky.fire.view;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class MusicImage extends ImageView {

    private ObjectAnimator objectAnimator;
    /**
     * Holds 1 while rotating, 2 while paused and 3 while stopped; it starts at 3 and only
     * playMusic and resume change it.
     */
    public int state;//1 播放中  2.暂停  3.停止


    public MusicImage(Context context) {
        super(context);
        init();
    }


    public MusicImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MusicImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        state = 3;
        objectAnimator = ObjectAnimator.ofFloat(this, "rotation", 0, 360);
        objectAnimator.setDuration(9000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void playMusic() {
        // Stopped starts from 0 degrees, paused continues from the held angle, and playing pauses.
        // Animator pause and resume need API 19.
        if (state == 3) {
            objectAnimator.start();
            state = 1;
        } else if (state == 2) {
            objectAnimator.resume();
            state = 1;
        } else if (state == 1) {
            objectAnimator.pause();
            state = 2;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void resume(int musicState) {
        // Equal states do nothing. A wanted 1 from stopped starts through playMusic; otherwise 1
        // resumes and 2 pauses. A wanted 3 changes nothing.
        if (musicState != state) {
            if (musicState == 1 && state == 3) {
                playMusic();
            } else {
                if (musicState == 1) {
                    objectAnimator.resume();
                    state = 1;
                } else if (musicState == 2) {
                    objectAnimator.pause();
                    state = 2;
                }
            }
        }
    }
}
