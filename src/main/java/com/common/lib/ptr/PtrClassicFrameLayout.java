/*
 * Pull-to-refresh frame that installs the classic header from every constructor. The header is
 * both the view shown while pulling and a registered UI handler, so it receives each change of
 * pull state.
 */
package com.common.lib.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/**
 * PtrFrameLayout with Ultra-PTR's classic header (arrow, text and last update time).
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    private PtrClassicDefaultHeader mPtrClassicHeader;

    public PtrClassicFrameLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        mPtrClassicHeader = new PtrClassicDefaultHeader(getContext());
        setHeaderView(mPtrClassicHeader);
        addPtrUIHandler(mPtrClassicHeader);
    }

    /**
     * Forwards to the classic header created in initViews.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        mPtrClassicHeader.setLastUpdateTimeRelateObject(object);
    }
}
