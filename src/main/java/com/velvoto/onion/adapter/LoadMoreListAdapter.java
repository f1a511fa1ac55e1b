/*
 * Adds one paging state per adapter, holding the cursor and has-more flag that the shown
 * subclasses set on each append and read in their loading footer.
 */
package com.velvoto.onion.adapter;

import android.support.v7.widget.RecyclerView;

import com.velvoto.onion.pagination.ListState;

public abstract class LoadMoreListAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseListAdapter<T, VH> {
  private final ListState loadMore = new ListState();

  public ListState getLoadMoreImpl() {
    return loadMore;
  }
}
