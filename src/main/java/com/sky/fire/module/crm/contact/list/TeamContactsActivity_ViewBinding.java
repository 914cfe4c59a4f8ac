/*
 * Binds TeamContactsActivity's title TextView to its tvTitle field and clears that field on
 * unbind; a second unbind throws.
 */
package com.sky.fire.module.crm.contact.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.sky.fire.R;

public class TeamContactsActivity_ViewBinding implements Unbinder {

    private TeamContactsActivity target;

    @UiThread
    public TeamContactsActivity_ViewBinding(TeamContactsActivity target, View source) {
        this.target = target;
        // A missing tv_title view, or one of another type, makes this lookup fail with an error
        // naming tvTitle.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TeamContactsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTitle = null;
    }
}
