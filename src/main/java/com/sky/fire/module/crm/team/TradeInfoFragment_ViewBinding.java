/*
 * Binds the fragment's view fields by looking up each layout id in the inflated view, and clears
 * them again in unbind. The constructor fills every field, and unbind nulls each field that the
 * constructor set.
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

public class TradeInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null state marks the bindings as
   * released.
   */
  private TradeInfoFragment target;

  @UiThread
  public TradeInfoFragment_ViewBinding(TradeInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted text
    // names the field in that error.
    target.tvOrderIndex = Utils.findRequiredViewAsType(source, R.id.tv_order_index, "field 'tvOrderIndex'", TextView.class);
    target.tvDistribution = Utils.findRequiredViewAsType(source, R.id.tv_distribution, "field 'tvDistribution'", TextView.class);
    target.tvPin = Utils.findRequiredViewAsType(source, R.id.tv_pin, "field 'tvPin'", TextView.class);
    target.tvNewIncrease = Utils.findRequiredViewAsType(source, R.id.tv_new_increase, "field 'tvNewIncrease'", TextView.class);
    target.tvNotOrder = Utils.findRequiredViewAsType(source, R.id.tv_not_order, "field 'tvNotOrder'", TextView.class);
    target.tvOrderAit = Utils.findRequiredViewAsType(source, R.id.tv_order_ait, "field 'tvOrderAit'", TextView.class);
    target.tvInventoryMoreNumber = Utils.findRequiredViewAsType(source, R.id.tv_inventory_more_number, "field 'tvInventoryMoreNumber'", TextView.class);
    target.tvInventoryAit = Utils.findRequiredViewAsType(source, R.id.tv_inventory_ait, "field 'tvInventoryAit'", TextView.class);
    target.tvInstructions = Utils.findRequiredViewAsType(source, R.id.tv_instructions, "field 'tvInstructions'", TextView.class);
    target.tvSubtitleNoOrder = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_no_order, "field 'tvSubtitleNoOrder'", TextView.class);
    target.tvSubtitleInventoryMore = Utils.findRequiredViewAsType(source, R.id.tv_subtitle_inventory_more, "field 'tvSubtitleInventoryMore'", TextView.class);
    target.flMore = Utils.findRequiredView(source, R.id.fl_more, "field 'flMore'");
    target.tvNoData = Utils.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.memberList = Utils.findRequiredViewAsType(source, R.id.member_list, "field 'memberList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeInfoFragment target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a later call sees the bindings as already released.
    this.target = null;

    target.tvOrderIndex = null;
    target.tvDistribution = null;
    target.tvPin = null;
    target.tvNewIncrease = null;
    target.tvNotOrder = null;
    target.tvOrderAit = null;
    target.tvInventoryMoreNumber = null;
    target.tvInventoryAit = null;
    target.tvInstructions = null;
    target.tvSubtitleNoOrder = null;
    target.tvSubtitleInventoryMore = null;
    target.flMore = null;
    target.tvNoData = null;
    target.memberList = null;
  }
}
