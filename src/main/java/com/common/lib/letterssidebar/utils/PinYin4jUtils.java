package com.common.lib.letterssidebar.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Chinese text to pinyin, through pinyin4j.
 */
public class PinYin4jUtils {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * One entry per character: the first reading of a Chinese character in lower case without
     * tone, any other character as it is. "张三a" gives ["zhang", "san", "a"]; null gives none.
     */
    public static String[] stringToPinyin(String src) {
        if (src == null) {
            return new String[0];
        }
        String[] result = new String[src.length()];
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            result[i] = readings != null && readings.length > 0 ? readings[0] : String.valueOf(c);
        }
        return result;
    }
}
