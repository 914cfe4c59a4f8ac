/*
 * Binds the list, side bar, dialog text, search view and empty view of a ContactFragment, and
 * clears them on unbind. Typed lookups throw if an id is missing or the view has another type, and
 * a second unbind throws because target is already null.
 */
package com.sky.fire.module.crm.contact.list.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.lib.letterssidebar.LetterSideBar;
import com.common.lib.letterssidebar.widget.LetterRecyclerView;
import com.sky.fire.R;
import com.sky.fire.view.SearchView;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  @UiThread
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", LetterRecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'sideBar'", LetterSideBar.class);
    target.tvDialog = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'tvDialog'", TextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    // flEmpty is a plain View, so only its presence is checked, not its type.
    target.flEmpty = Utils.findRequiredView(source, R.id.fl_empty, "field 'flEmpty'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // target is cleared on the first unbind, so calling it again fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.sideBar = null;
    target.tvDialog = null;
    target.searchView = null;
    target.flEmpty = null;
  }
}
