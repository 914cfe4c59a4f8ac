/*
 * Binds SallerContactInfoActivity's one extra view, ivArrow, on top of the parent binding, and
 * clears it again on unbind. The parent constructor binds the inherited views first.
 */
package com.sky.fire.module.crm.contact.info;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import com.sky.fire.R;

import butterknife.internal.Utils;

public class SallerContactInfoActivity_ViewBinding extends ContactsInfoActivity_ViewBinding {
  private SallerContactInfoActivity target;

  @UiThread
  public SallerContactInfoActivity_ViewBinding(SallerContactInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no R.id.iv_arrow view or if it is not an ImageView.
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    SallerContactInfoActivity target = this.target;
    // A second unbind fails here because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivArrow = null;

    // The subclass field is nulled first, then the parent clears its own views.
    super.unbind();
  }
}
