/*
 * Finds the eleven views of ObjectEditActivity by resource id and assigns them to its fields, then
 * clears those fields again on unbind. The constructor binds seven EditTexts, three TextViews and
 * a ScrollView from the given root view. Each lookup goes through ButterKnife's Utils, which
 * throws when a view is missing or has the wrong type, so the layout must define every id. unbind
 * may run once: it forgets the activity and then nulls each bound field.
 */
package com.sky.fire.module.crm.object;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sky.fire.R;

public class ObjectEditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbinding; null means the bindings are already cleared.
   */
  private ObjectEditActivity target;

  @UiThread
  public ObjectEditActivity_ViewBinding(ObjectEditActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the view is missing or of the
    // wrong type.
    target.etSaleAmount = Utils.findRequiredViewAsType(source, R.id.et_sale_amount, "field 'etSaleAmount'", EditText.class);
    target.etOrderAmount = Utils.findRequiredViewAsType(source, R.id.et_order_amount, "field 'etOrderAmount'", EditText.class);
    target.etMeetingNumber = Utils.findRequiredViewAsType(source, R.id.et_meeting_number, "field 'etMeetingNumber'", EditText.class);
    target.etBargainAgent = Utils.findRequiredViewAsType(source, R.id.et_bargain_agent, "field 'etBargainAgent'", EditText.class);
    target.etNewShopkeeper = Utils.findRequiredViewAsType(source, R.id.et_new_shopkeeper, "field 'etNewShopkeeper'", EditText.class);
    target.etPersonalPlanning = Utils.findRequiredViewAsType(source, R.id.et_personal_planning, "field 'etPersonalPlanning'", EditText.class);
    target.etNeedSupport = Utils.findRequiredViewAsType(source, R.id.et_need_support, "field 'etNeedSupport'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvSupportWord = Utils.findRequiredViewAsType(source, R.id.tv_support_word, "field 'tvSupportWord'", TextView.class);
    target.tvPlanWord = Utils.findRequiredViewAsType(source, R.id.tv_plan_word, "field 'tvPlanWord'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObjectEditActivity target = this.target;
    // A second call fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind sees null and throws.
    this.target = null;

    // After this the activity's view fields are null, so code that touches them has to run before
    // unbind.
    target.etSaleAmount = null;
    target.etOrderAmount = null;
    target.etMeetingNumber = null;
    target.etBargainAgent = null;
    target.etNewShopkeeper = null;
    target.etPersonalPlanning = null;
    target.etNeedSupport = null;
    target.tvSubmit = null;
    target.tvSupportWord = null;
    target.tvPlanWord = null;
    target.scrollView = null;
  }
}
