/*
 * Binds ContactsActivity's title bar RelativeLayout to its rlTitle field and clears that field on
 * unbind; a second unbind throws.
 */
package com.sky.fire.module.crm.contact.list;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sky.fire.R;

public class ContactsActivity_ViewBinding implements Unbinder {

    private ContactsActivity target;

    @UiThread
    public ContactsActivity_ViewBinding(ContactsActivity target, View source) {
        this.target = target;
        // A missing rl_title view, or one of another type, makes this lookup fail with an error
        // naming rlTitle.
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rlTitle = null;
    }
}
