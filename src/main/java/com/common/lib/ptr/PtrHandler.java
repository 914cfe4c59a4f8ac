package com.common.lib.ptr;

import android.view.View;

/**
 * Pull-to-refresh callbacks, typed on this package's PtrFrameLayout.
 */
public interface PtrHandler {

    /**
     * Whether the content may be pulled down to start a refresh now.
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
