package com.sky.fire.module.crm.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the twelve views that TradeInfoActivity fills in. Each one must exist in the layout or the
 * constructor throws.
 */
public class TradeInfoActivity_ViewBinding implements Unbinder {
    private TradeInfoActivity target;

    @UiThread
    public TradeInfoActivity_ViewBinding(TradeInfoActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, 2131297355, "field 'tvTitle'", TextView.class);
        target.tvTradeStatement = Utils.findRequiredViewAsType(source, 2131297356, "field 'tvTradeStatement'", TextView.class);
        target.tvGoods = Utils.findRequiredViewAsType(source, 2131297269, "field 'tvGoods'", TextView.class);
        target.tvDistribution = Utils.findRequiredViewAsType(source, 2131297256, "field 'tvDistribution'", TextView.class);
        target.tvPin = Utils.findRequiredViewAsType(source, 2131297314, "field 'tvPin'", TextView.class);
        target.tvIntegralStatement = Utils.findRequiredViewAsType(source, 2131297276, "field 'tvIntegralStatement'", TextView.class);
        target.tvIntegralSelf = Utils.findRequiredViewAsType(source, 2131297275, "field 'tvIntegralSelf'", TextView.class);
        target.tvCustomerCount = Utils.findRequiredViewAsType(source, 2131297251, "field 'tvCustomerCount'", TextView.class);
        target.tvSuperFineCount = Utils.findRequiredViewAsType(source, 2131297349, "field 'tvSuperFineCount'", TextView.class);
        target.tvSuperfineActive = Utils.findRequiredViewAsType(source, 2131297348, "field 'tvSuperfineActive'", TextView.class);
        target.tvSuperfineDormant = Utils.findRequiredViewAsType(source, 2131297350, "field 'tvSuperfineDormant'", TextView.class);
        // lyIntegral is only ever set to VISIBLE in code, so its starting visibility comes from
        // the layout.
        target.lyIntegral = Utils.findRequiredViewAsType(source, 2131296807, "field 'lyIntegral'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TradeInfoActivity target = this.target;
        // Unbinding works only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity holds no view references, and any later access to these fields
        // throws NullPointerException.
        target.tvTitle = null;
        target.tvTradeStatement = null;
        target.tvGoods = null;
        target.tvDistribution = null;
        target.tvPin = null;
        target.tvIntegralStatement = null;
        target.tvIntegralSelf = null;
        target.tvCustomerCount = null;
        target.tvSuperFineCount = null;
        target.tvSuperfineActive = null;
        target.tvSuperfineDormant = null;
        target.lyIntegral = null;
    }
}
