/*
 * Connects an AudioCourseActivity to the views inside a given root view. The constructor looks up
 * each required view by its id, casts it and stores it in the matching activity field, then
 * attaches one shared click handler to ten ids. unbind() later nulls those fields and marks the
 * binding as spent. The constructor must run on the UI thread once the layout holding every listed
 * id is in place, and unbind() may be called only once.
 */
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sky.fire.R;

import com.common.lib.view.TopBar;

public class AudioCourseActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind(); it is null afterwards, which is how a second
     * unbind() is detected.
     */
    private AudioCourseActivity target;

    @UiThread
    public AudioCourseActivity_ViewBinding(AudioCourseActivity target, View source) {
        this.target = target;

        // Each lookup is required: if the id is absent from source, or the view is not of the
        // named class, the lookup fails instead of storing null, and the quoted text names the
        // field in that failure.
        target.ivAudioBg = Utils.findRequiredViewAsType(source, R.id.ivAudioBg, "field 'ivAudioBg'", ImageView.class);
        target.ivVideoBg = Utils.findRequiredViewAsType(source, R.id.ivVideoBg, "field 'ivVideoBg'", ImageView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
        target.audioSeekBar = Utils.findRequiredViewAsType(source, R.id.audioSeekBar, "field 'audioSeekBar'", SeekBar.class);
        target.btQuiz = Utils.findRequiredViewAsType(source, R.id.btQuiz, "field 'btQuiz'", TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
        target.tvCourseDown = Utils.findRequiredViewAsType(source, R.id.tvCourseDown, "field 'tvCourseDown'", TextView.class);
        target.tvAuditionTime = Utils.findRequiredViewAsType(source, R.id.tvAuditionTime, "field 'tvAuditionTime'", TextView.class);
        target.tvAuditionOver = Utils.findRequiredViewAsType(source, R.id.tvAuditionOver, "field 'tvAuditionOver'", TextView.class);
        target.ivDownload = Utils.findRequiredViewAsType(source, R.id.ivDownload, "field 'ivDownload'", ImageView.class);
        target.ivMediaUp = Utils.findRequiredViewAsType(source, R.id.ivMediaUp, "field 'ivMediaUp'", ImageView.class);
        target.ivMediaDown = Utils.findRequiredViewAsType(source, R.id.ivMediaDown, "field 'ivMediaDown'", ImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.rlDownloadTips = Utils.findRequiredViewAsType(source, R.id.rlDownloadTips, "field 'rlDownloadTips'", RelativeLayout.class);
        target.rlCost = Utils.findRequiredViewAsType(source, R.id.rlCost, "field 'rlCost'", RelativeLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.frameLoading = Utils.findRequiredViewAsType(source, R.id.frameLoading, "field 'frameLoading'", FrameLayout.class);
        // The ids of the activity's @OnClick method.
        int[] clickIds = {R.id.ivMediaUp, R.id.ivMediaDown, R.id.ivAudioBg, R.id.clCourseList, R.id.clSpeed,
                R.id.ivDownload, R.id.rlDownloadTips, R.id.tvCourseDown, R.id.btQuiz, R.id.bt_buy};
        // clCourseList, clSpeed and bt_buy have no field here; they are looked up only to attach
        // the listener, yet they still must exist in source.
        for (int clickId : clickIds) {
            // The debouncing listener drops a click that follows another too closely, so a fast
            // double tap reaches onClick once; every id shares the same handler, which receives
            // the clicked view.
            Utils.findRequiredView(source, clickId, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Uses the constructor parameter captured by the listener, not the field, so
                    // clicks still reach the activity after unbind() clears the field.
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioCourseActivity target = this.target;
        // Reading and nulling the field first makes a second call fail at once rather than
        // touching an activity that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references means the activity no longer keeps the view tree reachable
        // through its fields.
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
