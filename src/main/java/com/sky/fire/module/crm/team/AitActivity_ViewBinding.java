/*
 * Connects the five view fields of AitActivity to views found by id in the given root view. unbind
 * nulls them again and may only be called once.
 */
package com.sky.fire.module.crm.team;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sky.fire.R;

public class AitActivity_ViewBinding implements Unbinder {
  private AitActivity target;

  @UiThread
  public AitActivity_ViewBinding(AitActivity target, View source) {
    this.target = target;

    // Required lookups: a missing id throws with the field name. flSelect and ivBack are bound as
    // plain Views, so their type is not checked.
    target.memberList = Utils.findRequiredViewAsType(source, R.id.memberList, "field 'memberList'", RecyclerView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flSelect = Utils.findRequiredView(source, R.id.fl_select, "field 'flSelect'");
    target.ivBack = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AitActivity target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberList = null;
    target.tvComplete = null;
    target.tvTitle = null;
    target.flSelect = null;
    target.ivBack = null;
  }
}
