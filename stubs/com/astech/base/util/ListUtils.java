// Small working replacement for the maker's ListUtils (com.astech.base.util; not served by any
// registry).
package com.astech.base.util;

import java.util.Collection;

public class ListUtils {
    /** Not null: an empty list is a valid answer. */
    public static boolean isValid(Collection<?> list) {
        return list != null;
    }
}
