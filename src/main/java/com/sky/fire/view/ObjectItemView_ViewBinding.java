/*
 * Links the ObjectItemView fields to views in the inflated layout by id, checking each one's type.
 * unbind sets the fields to null.
 */
package com.sky.fire.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sky.fire.R;

public class ObjectItemView_ViewBinding implements Unbinder {
  private ObjectItemView target;

  @UiThread
  public ObjectItemView_ViewBinding(ObjectItemView target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has a different type.
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ScoreProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObjectItemView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.tvPercent = null;
    target.tvState = null;
    target.progress = null;
  }
}
