/*
 * Looks up the seller list and the sell block by id in the given view and assigns them to the
 * header's public fields. It fails if either view is missing or has the wrong type. unbind clears
 * both fields and throws if it is called a second time.
 */
package com.sky.fire.module.crm.contact.list.header.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.sky.fire.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChooseHeaderView_ViewBinding implements Unbinder {
  private ChooseHeaderView target;

  @UiThread
  public ChooseHeaderView_ViewBinding(ChooseHeaderView target, View source) {
    this.target = target;

    target.sellerRecyclerView = Utils.findRequiredViewAsType(source, R.id.seller_rv, "field 'sellerRecyclerView'", RecyclerView.class);
    target.lySell = Utils.findRequiredViewAsType(source, R.id.ly_sale, "field 'lySell'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sellerRecyclerView = null;
    target.lySell = null;
  }
}
