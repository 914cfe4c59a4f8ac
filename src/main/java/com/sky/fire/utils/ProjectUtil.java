/*
 * Turns level ids and abbreviations into display names, and maps a notice type to its title.
 */
package com.sky.fire.utils;

import android.text.TextUtils;

public class ProjectUtil {

    /**
     * 等级 id 转等级名，如 "3" → "V3"；空 id 得到空串。
     */
    public static String getLevelName(String epithetId) {
        // The literal text "null" is treated like an empty id.
        if (TextUtils.isEmpty(epithetId) || "null".equals(epithetId)) {
            return "";
        }
        return "V" + epithetId.trim();
    }

    /**
     * 等级简称转显示名，如 "v3" → "V3"。
     */
    public static String epithetTranslation(String abbreviationName) {
        // A null abbreviation throws NullPointerException.
        return abbreviationName.trim().toUpperCase();
    }

    /**
     * type 1 库存较多， type 0 未订货， 2 出货记录
     */
    public static String getAitTitleName(int type) {
        // Any type other than 0 or 1, not only 2, gets the shipping-record title.
        if (type == 0) {
            return "未订货";
        } else if (type == 1) {
            return "库存较多";
        }
        return "出货记录";
    }
}
