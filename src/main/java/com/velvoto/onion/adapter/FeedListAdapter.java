/*
 * Builds the home feed from three row kinds: an optional banner header, topic rows and a loading
 * footer. A FeedResponse fills it through reset or append, which also store the paging cursor and
 * more-flag in the inherited list state, and the footer reads that flag when bound. The banner
 * pager adapter is replaced on reset and is only attached to the pager when the pending flag shows
 * it changed.
 */
package com.velvoto.onion.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velvoto.onion.model.FeedResponse;
import com.velvoto.onion.model.session.TopicState;
import com.velvoto.onion.adapter2.BannerViewHolder;
import com.velvoto.onion.adapter2.LoadingViewHolder;
import com.velvoto.onion.adapter2.TopicViewHolder;
import com.velvoto.onion.view.banner.BannerAdapter;
import com.velvoto.onion.view.util.CollectionUtils;

public final class FeedListAdapter extends LoadMoreListAdapter<TopicState, RecyclerView.ViewHolder> {
  /**
   * Set when a banner holder is created or new banner data arrives, and cleared after the next
   * banner bind.
   */
  private boolean bannerPending;

  private BannerAdapter bannerAdapter = new BannerAdapter();

  @Override
  public final int getItemViewType(int position) {
    // View types are 0 banner, 1 topic and 2 footer; e.g. with a banner and 3 topics, position 0
    // is the banner, 1 to 3 are topics, and at 4 the check 4 - 1 == 3 picks the footer.
    return getHeaderCount() > 0 && position == 0 ? 0 : (position > getHeaderCount() && position - getHeaderCount() == items.size() ? 2 : 1);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    switch (viewType) {
      default: {
        return null;
      }

      case 0: {
        bannerPending = true;
        return BannerViewHolder.create(parent);
      }

      case 1: {
        return TopicViewHolder.create(parent);
      }

      case 2: {
        return LoadingViewHolder.create(parent);
      }
    }
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    switch (holder.getItemViewType()) {
      default: {
        break;
      }

      case 0: {
        BannerViewHolder viewHolder = (BannerViewHolder) holder;

        // 仅在 banner 数据更新后重新绑定适配器
        // Attaching only when pending avoids resetting the pager on every rebind.
        if (bannerPending) {
          viewHolder.viewPager.setAdapter(bannerAdapter);
          viewHolder.indicatorView.setViewPager(viewHolder.viewPager);
        }

        bannerPending = false;
        break;
      }

      case 1: {
        ((TopicViewHolder) holder).bindTopic(items.get(position - getHeaderCount()));
        break;
      }

      case 2: {
        ((LoadingViewHolder) holder).setLoading(getLoadMoreImpl().isHasMore());
        break;
      }
    }
  }

  @Override
  public final int getItemCount() {
    // With no topics only the header row is counted, so the footer is not shown.
    return CollectionUtils.isEmpty(items) ? getHeaderCount() : items.size() + getHeaderCount() + getFooterCount();
  }

  @Override
  public final boolean isEmpty() {
    return (items == null || items.isEmpty()) && getHeaderCount() == 0;
  }

  public final int getHeaderCount() {
    return bannerAdapter.getCount() > 0 ? 1 : 0;
  }

  public final int getFooterCount() {
    return 1;
  }

  public final void reset(FeedResponse fr) {
    // The new banner adapter reaches the pager only on the next banner bind, through the pending
    // flag.
    bannerAdapter = new BannerAdapter(fr.getBannerList());
    bannerPending = true;

    synchronized (lock) {
      items.clear();
    }

    append(fr);
  }

  public final void append(FeedResponse fr) {
    synchronized (lock) {
      items.addAll(fr.getFeedList());
      getLoadMoreImpl().setCursorId(fr.getListCursor().getCursor());
      getLoadMoreImpl().setHasMore(fr.getListCursor().isHasmore());
    }
  }
}
