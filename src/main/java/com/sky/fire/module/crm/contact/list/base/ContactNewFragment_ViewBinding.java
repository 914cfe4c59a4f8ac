/*
 * Attaches the views of the inflated layout to ContactNewFragment's fields and detaches them
 * again. The constructor looks up five required views by id in the source view and assigns them,
 * typing three of them as RecyclerView, EditText or PtrClassicFrameLayout. unbind clears the same
 * fields to null and can run only once per binding.
 */
package com.sky.fire.module.crm.contact.list.base;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.lib.ptr.PtrClassicFrameLayout;
import com.sky.fire.R;

public class ContactNewFragment_ViewBinding implements Unbinder {
  private ContactNewFragment target;

  @UiThread
  public ContactNewFragment_ViewBinding(ContactNewFragment target, View source) {
    this.target = target;

    target.recyclerViewContacts = Utils.findRequiredViewAsType(source, R.id.recycler_view_contacts, "field 'recyclerViewContacts'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.search = Utils.findRequiredView(source, R.id.search, "field 'search'");
    target.vPcfRefreshLayout = Utils.findRequiredViewAsType(source, R.id.v_pcf_refresh_layout, "field 'vPcfRefreshLayout'", PtrClassicFrameLayout.class);
    target.lyChoice = Utils.findRequiredView(source, R.id.ly_choice, "field 'lyChoice'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactNewFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewContacts = null;
    target.etSearch = null;
    target.search = null;
    target.vPcfRefreshLayout = null;
    target.lyChoice = null;
  }
}
