/*
 * ButterKnife binding: the constructor finds the required RecyclerView in the source view and
 * assigns it to the activity's field, and unbind() clears that field again.
 */
package com.sky.fire.module.crm.object;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sky.fire.R;

/**
 * Binds ObjectHistoryActivity's history list from its layout.
 */
public class ObjectHistoryActivity_ViewBinding implements Unbinder {
  private ObjectHistoryActivity target;

  @UiThread
  public ObjectHistoryActivity_ViewBinding(ObjectHistoryActivity target, View source) {
    this.target = target;

    // The lookup fails if the id is missing or has another type, and the error names the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObjectHistoryActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
