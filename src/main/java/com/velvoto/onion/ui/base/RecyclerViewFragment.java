/*
 * Base for paged list screens. Subclasses supply the adapter and loadData, and this class decides
 * when to call loadData: with clear true for a pull, or false when scrolling nears the end.
 */
package com.velvoto.onion.ui.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.onion.R;
import com.velvoto.onion.adapter.LoadMoreListAdapter;
import com.velvoto.onion.pagination.ListState;

import li.etc.skywidget.RefreshController;
import li.etc.skywidget.RefreshListener;

/**
 * A pull-to-refresh list: the first page loads when the view is made, a pull reloads it, and the
 * next page loads when the list is scrolled to its end while the adapter's ListState has more.
 */
public abstract class RecyclerViewFragment extends BaseFragment implements RefreshListener {
  protected RecyclerView recyclerView;
  protected LinearLayoutManager layoutManager;
  /**
   * Created in initRecyclerView, so it is null until the view exists.
   */
  public RefreshController refreshHelper;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_toolbar_recycler_view, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initViews(view);
    initRecyclerView(view);
    initEmptyView(view);
    // Uses refreshHelper, so it has to run after initRecyclerView; a subclass that overrides
    // initRecyclerView without calling super leaves it null here.
    refreshHelper.setRefreshing(true);
  }

  protected void initViews(View root) {
  }

  protected void initEmptyView(View root) {
  }

  protected void initRecyclerView(View root) {
    refreshHelper = new RefreshController((SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout));
    refreshHelper.setOnRefreshListener(this);

    recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
    layoutManager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(getAdapter());
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView view, int dx, int dy) {
        // getAdapter is called again on every scroll event rather than cached.
        ListState listState = getAdapter().getLoadMoreImpl();
        // Loads the next page only while scrolling down, with no request in flight and more pages
        // left. The position test fires near the end: with 20 items, it fires once position 18 is
        // visible.
        if (dy > 0 && !listState.isListLoading() && listState.isHasMore()
            && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
          loadData(false);
        }
      }
    });
  }

  @Override
  public void onRefresh() {
    loadData(true);
  }

  protected abstract LoadMoreListAdapter getAdapter();

  /**
   * clear is true for a pull, which reloads from the first page, and false for appending the next
   * page.
   */
  protected abstract void loadData(boolean clear);
}
