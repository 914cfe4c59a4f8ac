/*
 * Binds ConditionSearchFragment to its layout with ButterKnife. The constructor looks up the
 * cancel text, the condition text and the clear icon into the fragment's fields. It attaches a
 * debounced click listener that forwards to clickView on the cancel button, the clear icon and
 * nine condition rows. Each clicked view is also kept in a field of its own so that unbind can
 * detach its listener. unbind clears the fragment's fields and these listeners, then lets the
 * parent binding release the views it bound.
 */
package com.sky.fire.module.crm.contact.list.expand;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sky.fire.R;
import com.sky.fire.module.crm.contact.list.base.ContactNewFragment_ViewBinding;

public class ConditionSearchFragment_ViewBinding extends ContactNewFragment_ViewBinding {
  /**
   * Fragment being bound; it is set to null in unbind, which is how a second unbind is detected.
   */
  private ConditionSearchFragment target;

  /**
   * Each of these fields keeps one view wired to clickView so that unbind can remove its click
   * listener.
   */
  private View view2131297237;

  private View view2131296698;

  private View view2131296800;

  private View view2131296412;

  private View view2131296416;

  private View view2131296415;

  private View view2131296411;

  private View view2131296410;

  private View view2131296414;

  private View view2131296413;

  private View view2131296409;

  @UiThread
  public ConditionSearchFragment_ViewBinding(final ConditionSearchFragment target, View source) {
    // The parent binding runs first, so the views of the base fragment are bound before these.
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the id is missing from the
    // layout, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancle' and method 'clickView'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancel, "field 'tvCancle'", TextView.class);
    view2131297237 = view;
    // The listener is debounced so that a quick double tap does not run clickView twice. All these
    // views share clickView, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The condition label only displays text, so it gets no listener.
    target.tvCondition = Utils.findRequiredViewAsType(source, R.id.tv_condition, "field 'tvCondition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'clickView'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    view2131296698 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The rows from here on are bound for clicks only; no field of the fragment holds them.
    view = Utils.findRequiredView(source, R.id.laySaleNotMet, "method 'clickView'");
    view2131296800 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layBigDeal, "method 'clickView'");
    view2131296412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layNomalDeal, "method 'clickView'");
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.laySmallDeal, "method 'clickView'");
    view2131296415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layNoticeCustomer, "method 'clickView'");
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layLongNoTrail, "method 'clickView'");
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layNoCustomerFlies, "method 'clickView'");
    view2131296414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layCustomerFlies, "method 'clickView'");
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layUnqualifiedCount, "method 'clickView'");
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ConditionSearchFragment target = this.target;
    // A second unbind throws here rather than touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancle = null;
    target.tvCondition = null;
    target.ivClear = null;

    // Removes each listener so that the view no longer reaches the fragment through it.
    view2131297237.setOnClickListener(null);
    view2131297237 = null;
    view2131296698.setOnClickListener(null);
    view2131296698 = null;
    view2131296800.setOnClickListener(null);
    view2131296800 = null;
    view2131296412.setOnClickListener(null);
    view2131296412 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296415.setOnClickListener(null);
    view2131296415 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296414.setOnClickListener(null);
    view2131296414 = null;
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;

    // The parent cleanup runs last, after this class has released its own bindings.
    super.unbind();
  }
}
