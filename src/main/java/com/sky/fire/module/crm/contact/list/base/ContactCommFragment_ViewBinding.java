/*
 * Binds the search view, contact list and refresh layout of a ContactCommFragment from its
 * inflated layout, and clears those references on unbind. Each lookup uses findRequiredViewAsType,
 * which throws if the id is missing or the view has another type. After unbind the target fields
 * are null, and a second unbind throws.
 */
package com.sky.fire.module.crm.contact.list.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.lib.ptr.PtrClassicFrameLayout;
import com.sky.fire.R;
import com.sky.fire.view.SearchView;

public class ContactCommFragment_ViewBinding implements Unbinder {
  private ContactCommFragment target;

  @UiThread
  public ContactCommFragment_ViewBinding(ContactCommFragment target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.recyclerViewContacts = Utils.findRequiredViewAsType(source, R.id.recycler_view_contacts, "field 'recyclerViewContacts'", RecyclerView.class);
    target.vPcfRefreshLayout = Utils.findRequiredViewAsType(source, R.id.v_pcf_refresh_layout, "field 'vPcfRefreshLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactCommFragment target = this.target;
    // target is cleared on the first unbind, so calling it twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.recyclerViewContacts = null;
    target.vPcfRefreshLayout = null;
  }
}
