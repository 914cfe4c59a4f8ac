/*
 * Stand-in for the mtop SDK's header helper (the SDK is not served): reads one response header.
 */
package com.taobao.tao.remotebusiness;

import java.util.List;
import java.util.Map;

public class HeaderUtils {
    /** First value of the header, its name matched without regard to case; null when absent. */
    public static String getHeaderValue(Map<String, List<String>> headers, String name) {
        if (headers == null || name == null) {
            return null;
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey()) && entry.getValue() != null && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }
}
