/*
 * Abstract base for contact-list header views; the default filter ignores the search text and
 * rule, so a subclass overrides it to filter.
 */
package com.sky.fire.module.crm.contact.list.header.view;

import android.content.Context;

import com.sky.fire.base.BaseView;
import com.sky.fire.module.crm.contact.list.IFuzzySearchRule;

public abstract class HeadBaseView extends BaseView {
    public void filter(CharSequence charSequence, IFuzzySearchRule IFuzzySearchRule) {
    }

    public HeadBaseView(Context context) {
        super(context);
    }
}
