/*
 * Single-method callback that takes a min and a max int.
 */
package com.velvoto.onion.pagination;

public interface RangeCallback {
    void onRangeChanged(int min, int max);
}
