/*
 * Binds blacklisted users to BlackListViewHolder rows and ends the list with a LoadingViewHolder
 * footer. getItemViewType, onCreateViewHolder and onBindViewHolder agree on view type 0 for a user
 * and 1 for the footer. reset and append change the items under lock and copy each page's cursor
 * and hasMore into getLoadMoreImpl(), and the footer reads that hasMore when it is bound.
 */
package com.velvoto.onion.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.model.AbstractUserList;
import com.velvoto.onion.model.User;
import com.velvoto.onion.adapter2.BlackListRemoveClickListener;
import com.velvoto.onion.adapter2.BlackListUserClickListener;
import com.velvoto.onion.adapter2.BlackListViewHolder;
import com.velvoto.onion.adapter2.LoadingViewHolder;
import com.velvoto.onion.view.util.CollectionUtils;

/**
 * Blacklist user rows followed by one loading footer. There is no header, so a row position
 * indexes items directly.
 */
public final class BlacklistAdapter extends LoadMoreListAdapter<User, RecyclerView.ViewHolder> {

    @Override
    public final int getItemViewType(int position) {
        // Every position past the items is the footer. For example, with 3 users, positions 0–2
        // are rows and position 3 is the footer.
        return position < items.size() ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            default: {
                // Unknown view types get no holder.
                return null;
            }

            case 0: {
                // Type 0 comes from positions below items.size() in getItemViewType.
                return BlackListViewHolder.create(parent);
            }

            case 1: {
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
                BlackListViewHolder viewHolder = (BlackListViewHolder) holder;
                // With no header, the adapter position is the list index.
                User user = items.get(position);
                // ImageUrls.getImageUrl returns null when the avatar uuid is null or empty.
                viewHolder.avatarView.setImageURI(ImageUrls.getImageUrl(user.getAvatar_uuid(), viewHolder.avatarSize));
                viewHolder.nameView.setText(user.getName());

                // Gender 0 shows no icon, 1 the male icon and 2 the female icon.
                switch (user.getGender()) {
                    case 0: {
                        viewHolder.genderView.setImageDrawable(null);
                        break;
                    }

                    case 1: {
                        viewHolder.genderView.setImageResource(R.drawable.ic_gender_male_10);
                        break;
                    }

                    case 2: {
                        viewHolder.genderView.setImageResource(R.drawable.ic_gender_female_10);
                        break;
                    }

                    default: {
                        break;
                    }
                }

                String desc = user.getDesc();
                // An empty description shows placeholder text instead of a blank line.
                viewHolder.signView.setText(TextUtils.isEmpty(desc) ? App.getContext().getString(R.string.sign_empty) : desc);

                // Both listeners are made on every bind, so a recycled holder acts on this row's
                // user and not on the one it showed before.
                viewHolder.deleteView.setOnClickListener(new BlackListRemoveClickListener(viewHolder, user));
                viewHolder.itemView.setOnClickListener(new BlackListUserClickListener(viewHolder, user));
                break;
            }

            case 1: {
                LoadingViewHolder viewHolder = (LoadingViewHolder) holder;
                // The footer shows loading only while the last page reported more results.
                viewHolder.setLoading(getLoadMoreImpl().isHasMore());
                break;
            }
        }
    }

    @Override
    public final int getItemCount() {
        // The footer is always counted, so an empty list has a count of 1.
        return (CollectionUtils.isEmpty(items) ? 0 : items.size()) + getFooterCount();
    }

    public final int getHeaderCount() {
        // Zero header rows, which is what lets onBindViewHolder index items by position.
        return 0;
    }

    public final int getFooterCount() {
        // One footer row, which getItemCount always adds.
        return 1;
    }

    /**
     * Clears the list and loads the given page, taking its cursor and hasMore.
     */
    public final void reset(AbstractUserList ul) {
        synchronized (lock) {
            // The list is emptied first, so the page that append adds starts at position 0.
            items.clear();
        }

        append(ul);
    }

    /**
     * Each page overwrites the stored cursor and hasMore, so the next request continues from the
     * latest page.
     */
    public final void append(AbstractUserList ul) {
        synchronized (lock) {
            // Users are appended in page order with no duplicate check.
            items.addAll(ul.getList());
            // Both values come from ul.getListCursor(), so every page passed in must carry a
            // cursor object.
            getLoadMoreImpl().setCursorId(ul.getListCursor().getCursor());
            getLoadMoreImpl().setHasMore(ul.getListCursor().isHasmore());
        }
    }
}
