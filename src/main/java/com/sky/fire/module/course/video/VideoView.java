/*
 * Extends the JzvdStd player with a custom layout. It exposes the layout's seek bar as a
 * ForbidSeekBar so the activity can lock seeking. Three player events are forwarded to one
 * OnVideoChangeListener: start (from startVideo and the start button), leaving fullscreen, and
 * auto-completion. Most other overrides only call the base class and some add logging.
 * ForbidSeekBar consumes touches while forbidden, which keeps the thumb from moving.
 */
package com.sky.fire.module.course.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.sky.fire.R;

import cn.jzvd.JzvdStd;

import com.common.lib.util.log.LogUtils;
import com.sky.fire.bean.CourseBean;

public class VideoView extends JzvdStd {
    public CourseBean courseBean;
    /**
     * Set by setOnVideoChangeListener. Every forwarded event checks it for null, so the view also
     * works with no listener.
     */
    OnVideoChangeListener onVideoChangeListener;
    /**
     * The layout's seek bar (bottom_seek_progress), typed so that seeking can be locked.
     */
    public ForbidSeekBar progressBar;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Requires the custom layout's seek bar to be a ForbidSeekBar, otherwise this cast throws
        // when the view is created.
        progressBar = (ForbidSeekBar) super.progressBar;
    }

    /**
     * Position in ms while playing or paused, else 0.
     */
    public long getPlayPosition() {
        return getCurrentPositionWhenPlaying();
    }

    /**
     * Only a playing video is paused. In any other state this does nothing.
     */
    public void videoPause() {
        if (state == STATE_PLAYING) {
            mediaInterface.pause();
            onStatePause();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_std_custom;
    }

    public void setPlayCourse(CourseBean bean) {
        this.courseBean = bean;
        if (!courseBean.buyFlg) {
            if (courseBean.chargeFlg) {

            } else {

            }
        }
    }

    public void setOnVideoChangeListener(OnVideoChangeListener onVideoChangeListener) {
        this.onVideoChangeListener = onVideoChangeListener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == cn.jzvd.R.id.fullscreen) {
            LogUtils.e(TAG, "onClick: fullscreen button");
        } else if (id == cn.jzvd.R.id.start) {
            LogUtils.e(TAG, "onClick: start button");
            if (onVideoChangeListener != null) {
                onVideoChangeListener.videoStart();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        super.onTouch(v, event);
        int id = v.getId();
        if (id == cn.jzvd.R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (mChangePosition) {
                        LogUtils.e(TAG, "Touch screen seek position");
                    }
                    if (mChangeVolume) {
                        LogUtils.e(TAG, "Touch screen change volume");
                    }
                    break;
            }
        }
        // Always returns false after the base handling, so the touch is not marked consumed here.
        return false;
    }

    @Override
    public void startVideo() {
        super.startVideo();
        LogUtils.e(TAG, "startVideo");
        if (onVideoChangeListener != null) {
            onVideoChangeListener.videoStart();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        LogUtils.e(TAG, "Seek position ");
    }

    @Override
    public void gotoScreenFullscreen() {
        super.gotoScreenFullscreen();
        LogUtils.e(TAG, "goto Fullscreen");
    }

    @Override
    public void gotoScreenNormal() {
        super.gotoScreenNormal();
        LogUtils.e(TAG, "quit Fullscreen");
        // Lets the host scroll back to the top once the player returns from fullscreen.
        if (onVideoChangeListener != null) {
            onVideoChangeListener.gotoScreenNormal();
        }
    }

    @Override
    public void autoFullscreen(float x) {
        super.autoFullscreen(x);
        LogUtils.e(TAG, "auto Fullscreen");
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        LogUtils.e("onStatePreparing");
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
    }

    @Override
    public void onStateError() {
        super.onStateError();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (onVideoChangeListener != null) {
            onVideoChangeListener.onStateAutoComplete();
        }
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        LogUtils.e("changeUiToNormal");
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
    }

    @Override
    public void changeUiToError() {
        super.changeUiToError();
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
    }

    /**
     * Seek bar that ignores touches while forbidden, so an audition cannot be skipped.
     */
    public static class ForbidSeekBar extends SeekBar {
        private boolean forbid;

        public ForbidSeekBar(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setForbid(boolean forbid) {
            this.forbid = forbid;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // While forbidden, the event is reported as handled without reaching SeekBar, so
            // neither drags nor taps move the progress.
            return forbid || super.onTouchEvent(event);
        }
    }

    /**
     * Callbacks from the player to its host, all on the player's own event path: leaving
     * fullscreen, playback reaching its end, and a start request.
     */
    public interface OnVideoChangeListener {
        void gotoScreenNormal();

        void onStateAutoComplete();

        void videoStart();
    }
}
