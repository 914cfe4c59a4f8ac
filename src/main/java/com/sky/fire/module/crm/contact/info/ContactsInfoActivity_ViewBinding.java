/*
 * ButterKnife binding for ContactsInfoActivity. The constructor looks up each @BindView id under
 * the given root view and assigns the view to the matching activity field, and unbind sets the
 * same fields back to null so the activity no longer refers to its views. The constructor and
 * unbind cover the same twenty fields, and that list must match the @BindView declarations in the
 * activity.
 */
package com.sky.fire.module.crm.contact.info;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.sky.fire.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContactsInfoActivity_ViewBinding implements Unbinder {
  private ContactsInfoActivity target;

  @UiThread
  public ContactsInfoActivity_ViewBinding(ContactsInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type; the
    // quoted field description is used only in that error message.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.rlDelivery = Utils.findRequiredViewAsType(source, R.id.rl_delivery, "field 'rlDelivery'", RelativeLayout.class);
    target.tvObjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_object_title, "field 'tvObjectTitle'", TextView.class);
    target.tvActivie = Utils.findRequiredViewAsType(source, R.id.tv_activie, "field 'tvActivie'", TextView.class);
    target.lyObject = Utils.findRequiredViewAsType(source, R.id.ly_object, "field 'lyObject'", LinearLayout.class);
    target.tvAppellation = Utils.findRequiredViewAsType(source, R.id.tv_appellation, "field 'tvAppellation'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    target.tvDistribution = Utils.findRequiredViewAsType(source, R.id.tv_distribution, "field 'tvDistribution'", TextView.class);
    target.tvPin = Utils.findRequiredViewAsType(source, R.id.tv_pin, "field 'tvPin'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // lyCommit and vDormancy are declared as plain View, so the lookup needs no type check.
    target.lyCommit = Utils.findRequiredView(source, R.id.ly_commit, "field 'lyCommit'");
    target.vDormancy = Utils.findRequiredView(source, R.id.v_dormancy, "field 'vDormancy'");
    target.tvInputNumber = Utils.findRequiredViewAsType(source, R.id.tv_input_number, "field 'tvInputNumber'", TextView.class);
    target.flSendMessage = Utils.findRequiredViewAsType(source, R.id.fl_send_message, "field 'flSendMessage'", FrameLayout.class);
    target.lyTradeInfo = Utils.findRequiredViewAsType(source, R.id.ly_trade_info, "field 'lyTradeInfo'", LinearLayout.class);
    target.lyRemark = Utils.findRequiredViewAsType(source, R.id.ly_remark, "field 'lyRemark'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsInfoActivity target = this.target;
    // A second unbind fails with IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the activity is cleared before the fields, so this binding no longer holds
    // the activity.
    this.target = null;

    // Every field set in the constructor is cleared here; a field that is bound but not cleared
    // would keep its view referenced after unbind.
    target.ivAvatar = null;
    target.tvNickName = null;
    target.tvNotice = null;
    target.tvRemind = null;
    target.rlDelivery = null;
    target.tvObjectTitle = null;
    target.tvActivie = null;
    target.lyObject = null;
    target.tvAppellation = null;
    target.tvWechat = null;
    target.tvGoods = null;
    target.tvDistribution = null;
    target.tvPin = null;
    target.etRemark = null;
    target.lyCommit = null;
    target.vDormancy = null;
    target.tvInputNumber = null;
    target.flSendMessage = null;
    target.lyTradeInfo = null;
    target.lyRemark = null;
  }
}
