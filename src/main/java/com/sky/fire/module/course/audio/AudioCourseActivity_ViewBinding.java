package com.sky.fire.module.course.audio;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.R;

import com.common.lib.view.TopBar;

/**
 * Fills the activity's view fields from its layout. unbind() clears them, so the fields must not
 * be used after unbinding.
 */
public class AudioCourseActivity_ViewBinding implements Unbinder {
    private AudioCourseActivity target;

    @UiThread
    public AudioCourseActivity_ViewBinding(AudioCourseActivity target, View source) {
        this.target = target;

        // These ids come from cn.jzvd.R, so each must exist in that resource class under the same
        // name.
        target.ivAudioBg = Utils.findRequiredViewAsType(source, R.id.iv_audio_bg, "field 'ivAudioBg'", ImageView.class);
        target.ivVideoBg = Utils.findRequiredViewAsType(source, R.id.iv_video_bg, "field 'ivVideoBg'", ImageView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", TopBar.class);
        target.audioSeekBar = Utils.findRequiredViewAsType(source, R.id.audio_seek_bar, "field 'audioSeekBar'", SeekBar.class);
        target.btQuiz = Utils.findRequiredViewAsType(source, R.id.bt_quiz, "field 'btQuiz'", TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        target.tvCourseDown = Utils.findRequiredViewAsType(source, R.id.tv_course_down, "field 'tvCourseDown'", TextView.class);
        target.tvAuditionTime = Utils.findRequiredViewAsType(source, R.id.tv_audition_time, "field 'tvAuditionTime'", TextView.class);
        target.tvAuditionOver = Utils.findRequiredViewAsType(source, R.id.tv_audition_over, "field 'tvAuditionOver'", TextView.class);
        target.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
        target.ivMediaUp = Utils.findRequiredViewAsType(source, R.id.iv_media_up, "field 'ivMediaUp'", ImageView.class);
        target.ivMediaDown = Utils.findRequiredViewAsType(source, R.id.iv_media_down, "field 'ivMediaDown'", ImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.rlDownloadTips = Utils.findRequiredViewAsType(source, R.id.rl_download_tips, "field 'rlDownloadTips'", RelativeLayout.class);
        target.rlCost = Utils.findRequiredViewAsType(source, R.id.rl_cost, "field 'rlCost'", RelativeLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.frameLoading = Utils.findRequiredViewAsType(source, R.id.frameLoading, "field 'frameLoading'", FrameLayout.class);
    }

    /**
     * Only one call is allowed. The target is cleared first, so a second call throws instead of
     * nulling the fields again.
     */
    @Override
    @CallSuper
    public void unbind() {
        AudioCourseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields is what makes a repeated unbind() fail fast.
        this.target = null;

        target.ivAudioBg = null;
        target.ivVideoBg = null;
        target.topBar = null;
        target.audioSeekBar = null;
        target.btQuiz = null;
        target.tvSpeed = null;
        target.tvCourseDown = null;
        target.tvAuditionTime = null;
        target.tvAuditionOver = null;
        target.ivDownload = null;
        target.ivMediaUp = null;
        target.ivMediaDown = null;
        target.scrollView = null;
        target.rlDownloadTips = null;
        target.rlCost = null;
        target.webView = null;
        target.frameLoading = null;
    }
}
