/*
 * Connects the two view fields of ContactUnqualifiedActivity to views in its inflated layout, and
 * clears them again on unbind.
 */
package com.sky.fire.module.crm.contact.list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.lib.ptr.PtrClassicFrameLayout;
import com.sky.fire.R;

public class ContactUnqualifiedActivity_ViewBinding implements Unbinder {

    private ContactUnqualifiedActivity target;

    @UiThread
    public ContactUnqualifiedActivity_ViewBinding(ContactUnqualifiedActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType looks up the id and casts the view to the given class; the quoted
        // field name appears in the error raised when the view is absent or of another type.
        target.recyclerViewContacts = Utils.findRequiredViewAsType(source
                , R.id.recycler_view_contacts, "field 'recyclerViewContacts'"
                , RecyclerView.class);
        target.vPcfRefreshLayout = Utils.findRequiredViewAsType(source
                , R.id.ptr_refresh_layout, "field 'vPcfRefreshLayout'"
                , PtrClassicFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactUnqualifiedActivity target = this.target;
        // unbind works only once: the target reference is cleared before the fields, and a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerViewContacts = null;
        target.vPcfRefreshLayout = null;
    }
}
