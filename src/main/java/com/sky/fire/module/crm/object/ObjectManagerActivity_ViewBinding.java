package com.sky.fire.module.crm.object;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds ObjectManagerActivity's view fields from its layout. The IDs of tvNotice, tvEdit and
 * tvObjectHistory are the same values onClick switches on, so changing one here means changing it
 * there as well.
 */
public class ObjectManagerActivity_ViewBinding implements Unbinder {
  private ObjectManagerActivity target;

  @UiThread
  public ObjectManagerActivity_ViewBinding(ObjectManagerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has a different type, so the layout must
    // contain all twelve views.
    target.tvNotice = Utils.findRequiredViewAsType(source, 2131297304, "field 'tvNotice'", TextView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, 2131297322, "field 'tvRemind'", TextView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, 2131297259, "field 'tvEdit'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, 2131297343, "field 'tvSubTitle'", TextView.class);
    target.lyMonthTarget = Utils.findRequiredViewAsType(source, 2131296809, "field 'lyMonthTarget'", LinearLayout.class);
    target.lyContainer = Utils.findRequiredViewAsType(source, 2131296802, "field 'lyContainer'", LinearLayout.class);
    target.rlPlan = Utils.findRequiredViewAsType(source, 2131297027, "field 'rlPlan'", RelativeLayout.class);
    target.tvPersonPlanning = Utils.findRequiredViewAsType(source, 2131297312, "field 'tvPersonPlanning'", TextView.class);
    target.rlSupport = Utils.findRequiredViewAsType(source, 2131297032, "field 'rlSupport'", RelativeLayout.class);
    target.tvNeedSupport = Utils.findRequiredViewAsType(source, 2131297294, "field 'tvNeedSupport'", TextView.class);
    target.tvObjectHistory = Utils.findRequiredViewAsType(source, 2131297305, "field 'tvObjectHistory'", TextView.class);
    target.tvInstructions = Utils.findRequiredViewAsType(source, 2131297274, "field 'tvInstructions'", TextView.class);
  }

  /**
   * Clears the view fields so the activity keeps no references to views. A second call throws
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ObjectManagerActivity target = this.target;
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
