/*
 * Binds the twelve view fields of ObjectManagerActivity to their views by id from the given source
 * view, and clears them again on unbind. Each lookup uses ButterKnife's findRequiredViewAsType,
 * which fails if the id is absent or the view has a different type. That check runs when the
 * binding is constructed, so the activity's fields are set before its initView and initData use
 * them.
 */
package com.sky.fire.module.crm.object;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.sky.fire.R;

public class ObjectManagerActivity_ViewBinding implements Unbinder {
  private ObjectManagerActivity target;

  @UiThread
  public ObjectManagerActivity_ViewBinding(ObjectManagerActivity target, View source) {
    this.target = target;

    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.lyMonthTarget = Utils.findRequiredViewAsType(source, R.id.ly_month_target, "field 'lyMonthTarget'", LinearLayout.class);
    target.lyContainer = Utils.findRequiredViewAsType(source, R.id.ly_container, "field 'lyContainer'", LinearLayout.class);
    target.rlPlan = Utils.findRequiredViewAsType(source, R.id.rl_plan, "field 'rlPlan'", RelativeLayout.class);
    target.tvPersonPlanning = Utils.findRequiredViewAsType(source, R.id.tv_person_planning, "field 'tvPersonPlanning'", TextView.class);
    target.rlSupport = Utils.findRequiredViewAsType(source, R.id.rl_support, "field 'rlSupport'", RelativeLayout.class);
    target.tvNeedSupport = Utils.findRequiredViewAsType(source, R.id.tv_need_support, "field 'tvNeedSupport'", TextView.class);
    target.tvObjectHistory = Utils.findRequiredViewAsType(source, R.id.tv_object_history, "field 'tvObjectHistory'", TextView.class);
    target.tvInstructions = Utils.findRequiredViewAsType(source, R.id.tv_instructions, "field 'tvInstructions'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObjectManagerActivity target = this.target;
    // A second unbind throws, because the target reference has already been cleared. The reference
    // is dropped before the fields are nulled, so the binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotice = null;
    target.tvRemind = null;
    target.tvEdit = null;
    target.tvSubTitle = null;
    target.lyMonthTarget = null;
    target.lyContainer = null;
    target.rlPlan = null;
    target.tvPersonPlanning = null;
    target.rlSupport = null;
    target.tvNeedSupport = null;
    target.tvObjectHistory = null;
    target.tvInstructions = null;
  }
}
