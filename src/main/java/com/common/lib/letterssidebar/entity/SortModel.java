package com.common.lib.letterssidebar.entity;

import java.util.List;

/**
 * Base class of the letter side bar's list items.
 * The adapter fills these from the field marked @Letter(isSortField = true); they are transient,
 * so JSON never carries them.
 */
public class SortModel {
    /**
     * Upper-case first letter of the sort field's pinyin, or "#".
     */
    public transient String sortLetter;
    /**
     * The sort field's pinyin, one entry per character.
     */
    public transient List<String> fuzzyKey;

    public List<String> getFuzzyKey() {
        return fuzzyKey;
    }
}
