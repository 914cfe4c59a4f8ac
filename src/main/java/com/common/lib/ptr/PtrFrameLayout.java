package com.common.lib.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The Ultra-PTR frame, taking this package's PtrHandler.
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {
    private PtrHandler mHandler;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPtrHandler(final PtrHandler handler) {
        mHandler = handler;
        super.setPtrHandler(handler == null ? null : new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(in.srain.cube.views.ptr.PtrFrameLayout frame, View content, View header) {
                return handler.checkCanDoRefresh(PtrFrameLayout.this, content, header);
            }

            @Override
            public void onRefreshBegin(in.srain.cube.views.ptr.PtrFrameLayout frame) {
                handler.onRefreshBegin(PtrFrameLayout.this);
            }
        });
    }

    /**
     * Starts the handler's refresh without pulling the header into view or telling the UI
     * handlers; refreshComplete() then ends it as usual.
     */
    public void performRefreshNoUIHandler() {
        if (mHandler != null) {
            mHandler.onRefreshBegin(this);
        }
    }
}
