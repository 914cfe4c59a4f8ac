/*
 * Binds the dealers panel fragment's version-cut image view on top of the base contact fragment's
 * bindings, and on unbind clears that field before letting the base binding release its own.
 */
package com.sky.fire.module.crm.contact.list.expand;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sky.fire.R;
import com.sky.fire.module.crm.contact.list.base.ContactNewFragment_ViewBinding;

public class DealersPanelContactNewFragment_ViewBinding extends ContactNewFragment_ViewBinding {
  private DealersPanelContactNewFragment target;

  @UiThread
  public DealersPanelContactNewFragment_ViewBinding(DealersPanelContactNewFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.ivVersionCut = Utils.findRequiredViewAsType(source, R.id.iv_version_cut, "field 'ivVersionCut'", ImageView.class);
  }

  @Override
  public void unbind() {
    DealersPanelContactNewFragment target = this.target;
    // The target is nulled on the first unbind, so any second call fails here instead of clearing
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVersionCut = null;

    super.unbind();
  }
}
