/*
 * Assigns the activity's four view fields from its layout by id and clears them again on unbind.
 * The constructor fails if any id is missing or has the wrong type, and a second unbind throws
 * because target is already null.
 */
package com.sky.fire.module.crm.team;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.sky.fire.R;

public class TeamSendMessageActivity_ViewBinding implements Unbinder {
  private TeamSendMessageActivity target;

  @UiThread
  public TeamSendMessageActivity_ViewBinding(TeamSendMessageActivity target, View source) {
    this.target = target;

    target.memberRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_member, "field 'memberRecyclerView'", RecyclerView.class);
    target.picRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_pic, "field 'picRecyclerView'", RecyclerView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvPublish = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamSendMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.memberRecyclerView = null;
    target.picRecyclerView = null;
    target.etContent = null;
    target.tvPublish = null;
  }
}
