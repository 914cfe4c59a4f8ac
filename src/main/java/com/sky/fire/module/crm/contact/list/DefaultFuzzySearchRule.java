/*
 * Case-insensitive fuzzy match that accepts an entry when the key occurs in its name, or in the
 * string made of the first characters of its alias entries.
 */
package com.sky.fire.module.crm.contact.list;

import android.text.TextUtils;

import java.util.List;

public class DefaultFuzzySearchRule implements IFuzzySearchRule {
    @Override
    public boolean accept(CharSequence key, String name, List<String> alias) {
        if (name != null && name.toLowerCase().contains(key.toString().toLowerCase())) {
            return true;
        } else {
            if (alias != null && !alias.isEmpty()) {
                // initials of the non-empty alias entries
                StringBuilder stringBuilder = null;

                // Example: alias ["zhang", "", "san"] gives "zs", so key "ZS" matches; empty
                // entries are skipped and add nothing.
                for (String word : alias) {
                    if (!TextUtils.isEmpty(word)) {
                        if (stringBuilder == null) {
                            stringBuilder = new StringBuilder(word.substring(0, 1));
                        } else {
                            stringBuilder.append(word.substring(0, 1));
                        }
                    }
                }

                // If every alias entry is empty the builder stays null and the result is false.
                return stringBuilder != null && stringBuilder.toString().toLowerCase().contains(key.toString().toLowerCase());
            } else {
                return false;
            }
        }
    }
}
