package com.orange.uikit.common.util.sys;

import android.util.DisplayMetrics;

import com.orange.uikit.api.NimUIKit;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtil {

    private static DisplayMetrics metrics() {
        return NimUIKit.getContext().getResources().getDisplayMetrics();
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getDisplayWidth() {
        return metrics().widthPixels;
    }

    public static int dip2px(float dipValue) {
        return (int) (dipValue * metrics().density + 0.5f);
    }
}
