package com.velvoto.onion.adapter;

import android.support.v7.widget.fz;

import com.velvoto.onion.pagination.ListState;

/**
 * Gives each adapter its own ListState. It holds the paging cursor and the hasMore flag that the
 * footer reads.
 */
public abstract class LoadMoreListAdapter<T, VH extends fz> extends BaseListAdapter<T, VH> {
  private final ListState loadMore = new ListState();

  public ListState getLoadMoreImpl() {
    return loadMore;
  }
}
