/*
 * Provides screen width and dp-to-pixel conversion, both based on the UIKit context, so NimUIKit
 * must hold a context before either call.
 */
package com.orange.uikit.common.util.sys;

import com.common.lib.util.DisplayUtil;
import com.orange.uikit.api.NimUIKit;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtil {

    /**
     * 屏幕宽度（像素）
     */
    public static int getDisplayWidth() {
        return NimUIKit.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(float dipValue) {
        return DisplayUtil.dip2px(NimUIKit.getContext(), dipValue);
    }
}
