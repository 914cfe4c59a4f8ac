/*
 * Groups picker settings: a title resource, a multi-select flag and an output path.
 */
package com.orange.uikit.common.media.picker;

/**
 * 选图参数
 */
public class PickImageHelper {
    public static class PickImageOption {
        // 标题
        public int titleResId;
        // 是否多选
        public boolean multiSelect;
        // 拍照或选图的保存路径
        public String outputPath;
    }
}
