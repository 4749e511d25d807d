// Small working replacement for the maker's CollectionUtils (com.astech.core.util; not served by
// any registry).
package com.astech.core.util;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
