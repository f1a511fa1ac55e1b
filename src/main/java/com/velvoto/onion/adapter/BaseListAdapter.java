/*
 * Generic list store for a RecyclerView: subclasses render the items, while these methods change
 * the list under one lock and send the matching change notice.
 */
package com.velvoto.onion.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
  protected final Object lock = new Object();

  protected List<T> items = new ArrayList<>();

  public List<T> getList() {
    return items;
  }

  public boolean isEmpty() {
    return items == null || items.isEmpty();
  }

  /**
   * The parameter shadows the field, so this.items is the adapter's own list; the whole view is
   * refreshed because old and new rows are not matched up.
   */
  public final void replaceAll(Collection<T> items) {
    synchronized (lock) {
      int size = this.items.size();
      if (size > 0) {
        this.items.clear();
      }

      this.items.addAll(items);
      notifyDataSetChanged();
    }
  }

  public final void clearItems() {
    synchronized (lock) {
      int size = items.size();
      if (size > 0) {
        items.clear();
        notifyItemRangeRemoved(0, size);
      }
    }
  }

  public final boolean removeItem(T item) {
    synchronized (lock) {
      // The index is taken before removal because remove shifts later items; only the first equal
      // item is removed.
      int indexOf = items.indexOf(item);
      boolean removed = items.remove(item);
      if (removed) {
        notifyItemRemoved(indexOf);
      }

      return removed;
    }
  }
}
