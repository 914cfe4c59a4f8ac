/*
 * Wires six views of the activity layout into the activity's package-visible fields and clears
 * them again on unbind. The constructor looks each view up by id and fails if a view is missing or
 * of another type. unbind is valid only once.
 */
package com.sky.fire.module.course.video;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.lib.view.TopBar;
import com.sky.fire.R;

public class VideoCourseActivity_ViewBinding implements Unbinder {
    private VideoCourseActivity target;

    @UiThread
    public VideoCourseActivity_ViewBinding(VideoCourseActivity target, View source) {
        this.target = target;

        // Each lookup names the field in its message, so a layout without that id or with a
        // different view class fails here at construction time.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopBar.class);
        target.frameLoading = Utils.findRequiredViewAsType(source, R.id.frame_loading, "field 'frameLoading'", FrameLayout.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.rlCost = Utils.findRequiredViewAsType(source, R.id.rl_cost, "field 'rlCost'", RelativeLayout.class);
        target.tvAuditionOver = Utils.findRequiredViewAsType(source, R.id.tv_audition_over, "field 'tvAuditionOver'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoCourseActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.frameLoading = null;
        target.scrollView = null;
        target.rlCost = null;
        target.tvAuditionOver = null;
        target.webView = null;
    }
}
