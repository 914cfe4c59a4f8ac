/*
 * Fills TradeInfoActivity's twelve view fields, eleven TextViews and one LinearLayout, by looking
 * up ids in the source view, and nulls them all on unbind. Each lookup uses Butter Knife's
 * required-view helper, which throws when the id is absent or the view has a different type.
 */
package com.sky.fire.module.crm.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.sky.fire.R;

public class TradeInfoActivity_ViewBinding implements Unbinder {
    private TradeInfoActivity target;

    @UiThread
    public TradeInfoActivity_ViewBinding(TradeInfoActivity target, View source) {
        this.target = target;

        // The string argument names the field in the exception message if the lookup fails.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTradeStatement = Utils.findRequiredViewAsType(source, R.id.tv_trade_statement, "field 'tvTradeStatement'", TextView.class);
        target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
        target.tvDistribution = Utils.findRequiredViewAsType(source, R.id.tv_distribution, "field 'tvDistribution'", TextView.class);
        target.tvPin = Utils.findRequiredViewAsType(source, R.id.tv_pin, "field 'tvPin'", TextView.class);
        target.tvIntegralStatement = Utils.findRequiredViewAsType(source, R.id.tv_integral_statement, "field 'tvIntegralStatement'", TextView.class);
        target.tvIntegralSelf = Utils.findRequiredViewAsType(source, R.id.tv_integral_self, "field 'tvIntegralSelf'", TextView.class);
        target.tvCustomerCount = Utils.findRequiredViewAsType(source, R.id.tv_customer_count, "field 'tvCustomerCount'", TextView.class);
        target.tvSuperFineCount = Utils.findRequiredViewAsType(source, R.id.tv_superfine_count, "field 'tvSuperFineCount'", TextView.class);
        target.tvSuperfineActive = Utils.findRequiredViewAsType(source, R.id.tv_superfine_active, "field 'tvSuperfineActive'", TextView.class);
        target.tvSuperfineDormant = Utils.findRequiredViewAsType(source, R.id.tv_superfine_dormant, "field 'tvSuperfineDormant'", TextView.class);
        // lyIntegral is the only LinearLayout; TradeInfoActivity makes it visible in initData for
        // the signed-in user, which relies on this binding having run first.
        target.lyIntegral = Utils.findRequiredViewAsType(source, R.id.ly_integral, "field 'lyIntegral'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TradeInfoActivity target = this.target;
        // target is nulled on the first unbind, so a repeated call throws rather than clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point every bound field is null, so activity code that touches these views,
        // such as the network callbacks that fill them, must not run once unbind has been called.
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
