/*
 * Decides whether a search key matches an item, given the item's name and its list of aliases.
 */
package com.sky.fire.module.crm.contact.list;

import java.util.List;

public interface IFuzzySearchRule {
    boolean accept(CharSequence key, String name, List<String> alias);
}
