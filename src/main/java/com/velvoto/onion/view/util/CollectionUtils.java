/*
 * Null-tolerant helpers: isEmpty treats null as empty, and indexByUuid returns an empty map for a
 * null list.
 */
package com.velvoto.onion.view.util;

import com.velvoto.onion.model.session.UuidBean;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collection helpers.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * The items by uuid, in list order; a later item with the same uuid replaces an earlier one.
     */
    public static <T extends UuidBean> Map<String, T> indexByUuid(List<T> list) {
        // LinkedHashMap keeps insertion order, and a replaced key keeps its first position. For
        // example, items a(x), b(y), c(x) give x to c, then y to b.
        Map<String, T> map = new LinkedHashMap<>();
        if (list != null) {
            for (T item : list) {
                map.put(item.getUuid(), item);
            }
        }
        return map;
    }
}
