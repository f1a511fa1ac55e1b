/*
 * Keeps a newest-first list of comments for a RecyclerView, capped at 100 entries, and reports
 * each insert or removal to the view so rows change one at a time rather than all being redrawn.
 */
package com.velvoto.onion.adapter;

import android.support.v7.widget.RecyclerView;

import com.velvoto.onion.model.session.Comment;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  protected final Object lock = new Object();

  protected List<Comment> items = new ArrayList<>();

  public List<Comment> getList() {
    return items;
  }

  public boolean isEmpty() {
    return items == null || items.isEmpty();
  }

  public final void addItem(Comment item) {
    synchronized (lock) {
      int count = items.size();
      // At the cap the last and oldest entry goes first; e.g. with 100 items index 99 is dropped,
      // the new one lands at 0, and the size stays 100.
      if (count >= 100) {
        items.remove(count - 1);
        notifyItemRemoved(count - 1);
      }

      items.add(0, item);
      notifyItemInserted(0);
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

  @Override
  public int getItemCount() {
    return items.size();
  }
}
