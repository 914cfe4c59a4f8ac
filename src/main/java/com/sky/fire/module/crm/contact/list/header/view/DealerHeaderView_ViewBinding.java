/*
 * Binds a DealerHeaderView's fields to the child views of a source view and sends clicks on the
 * invite image to its clickView method. The constructor looks up each view by id and throws if one
 * is missing or of the wrong type, naming the field in the message. The invite view is also kept
 * in a field so unbind can detach its listener. unbind nulls every bound field and the target, and
 * may run only once.
 */
package com.sky.fire.module.crm.contact.list.header.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sky.fire.R;

public class DealerHeaderView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private DealerHeaderView target;

  /**
   * Held only so unbind can remove the click listener set on the invite view.
   */
  private View view2131296713;

  @UiThread
  public DealerHeaderView_ViewBinding(DealerHeaderView target, View source) {
    this.target = target;

    View view;
    target.rlGroup = Utils.findRequiredViewAsType(source, R.id.rl_group, "field 'rlGroup'", RelativeLayout.class);
    target.rlObject = Utils.findRequiredViewAsType(source, R.id.rl_object, "field 'rlObject'", RelativeLayout.class);
    target.groupRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_group, "field 'groupRecyclerView'", RecyclerView.class);
    target.sellerRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_sale_seller, "field 'sellerRecyclerView'", RecyclerView.class);
    target.lySell = Utils.findRequiredViewAsType(source, R.id.ly_sell, "field 'lySell'", LinearLayout.class);
    target.rlDealer = Utils.findRequiredViewAsType(source, R.id.rl_dealer, "field 'rlDealer'", RelativeLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
    target.tvCustomerTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvCustomerTitle'", TextView.class);
    target.tvSaleTitle = Utils.findRequiredViewAsType(source, R.id.tv_sale_title, "field 'tvSaleTitle'", TextView.class);
    target.tvTeamSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvTeamSubTitle'", TextView.class);
    // Looked up untyped once because the same view is both cast into ivInvite and given the click
    // listener; the description names both uses for the error text.
    view = Utils.findRequiredView(source, R.id.iv_invite, "field 'ivInvite' and method 'clickView'");
    target.ivInvite = Utils.castView(view, R.id.iv_invite, "field 'ivInvite'", ImageView.class);
    view2131296713 = view;
    // The debouncing listener filters rapid repeat taps before calling clickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DealerHeaderView target = this.target;
    // A second call finds the target already cleared and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlGroup = null;
    target.rlObject = null;
    target.groupRecyclerView = null;
    target.sellerRecyclerView = null;
    target.lySell = null;
    target.rlDealer = null;
    target.tvUserName = null;
    target.ivAvatar = null;
    target.tvNotice = null;
    target.tvCustomerTitle = null;
    target.tvSaleTitle = null;
    target.tvTeamSubTitle = null;
    target.ivInvite = null;

    // Removing the listener also drops the anonymous listener's hold on the target.
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
  }
}
