/*
 * Generates a random UUID and removes its four hyphens, leaving 32 hex characters.
 */
package com.orange.uikit.common.util.string;

import java.util.UUID;

public class StringUtil {
    /**
     * 32 位不带横线的 UUID
     */
    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
