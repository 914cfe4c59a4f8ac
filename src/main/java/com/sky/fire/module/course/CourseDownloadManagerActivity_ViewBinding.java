/*
 * Binds CourseDownloadManagerActivity's four annotated view fields to views found under a source
 * view, and clears them on unbind. The constructor runs once the layout is inflated, and unbind
 * may be called only once.
 */
package com.sky.fire.module.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.lib.view.TopBar;
import com.sky.fire.R;

public class CourseDownloadManagerActivity_ViewBinding implements Unbinder {
    private CourseDownloadManagerActivity target;

    @UiThread
    public CourseDownloadManagerActivity_ViewBinding(CourseDownloadManagerActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name appears in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'topBar'", TopBar.class);
        target.tvDel = Utils.findRequiredViewAsType(source, R.id.tvDel, "field 'tvDel'", TextView.class);
        target.lyOperator = Utils.findRequiredViewAsType(source, R.id.lyOperator, "field 'lyOperator'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseDownloadManagerActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.topBar = null;
        target.tvDel = null;
        target.lyOperator = null;
    }
}
