/*
 * String helpers: TextUtils-based equality with nulls, joining, and showing empty as zero, plus an
 * emoji check by code point.
 */
package com.sky.fire.utils;

import android.text.TextUtils;

import java.util.List;

public class StringUtils {

    /**
     * @return true 两串相等（都为 null 也相等）
     */
    public static boolean compareStr(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static String join(List<String> list, String separator) {
        return TextUtils.join(separator, list);
    }

    /**
     * 空串显示为 0。
     */
    public static String emptyConversionZero(String str) {
        return TextUtils.isEmpty(str) ? "0" : str;
    }

    /**
     * @return true 内容含表情符号
     */
    public static boolean containsEmoji(String str) {
        // Walks by code point so a surrogate pair counts once; any character beyond the Basic
        // Multilingual Plane or in U+2600–U+27BF counts, e.g. "☀" (U+2600). A null str throws.
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            if (Character.isSupplementaryCodePoint(cp) || (cp >= 0x2600 && cp <= 0x27BF)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
