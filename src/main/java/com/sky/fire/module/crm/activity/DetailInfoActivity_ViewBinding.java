/*
 * Fills DetailInfoActivity's view fields by looking up ids in the source view, and clears them
 * again on unbind. Butter Knife's findRequired helpers throw when a required view is missing, so a
 * layout without one of these ids fails at binding time.
 */
package com.sky.fire.module.crm.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.sky.fire.R;

public class DetailInfoActivity_ViewBinding implements Unbinder {
    private DetailInfoActivity target;

    @UiThread
    public DetailInfoActivity_ViewBinding(DetailInfoActivity target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
        target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
        target.vCopy = Utils.findRequiredView(source, R.id.v_copy, "field 'vCopy'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DetailInfoActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.tvCity = null;
        target.tvRank = null;
        target.tvWechat = null;
        target.vCopy = null;
    }
}
