/*
 * Holds one static list check for callers that may be given a null list.
 */
package com.gj.base.lib.util;

import java.util.List;

public class ListUtil {
    /** False for null as well as for an empty list. */
    public static boolean isNotEmpty(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
