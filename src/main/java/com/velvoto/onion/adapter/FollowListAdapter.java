/*
 * Lists users from a follow-style listing, each with avatar, name, gender icon, optional bio and a
 * follow button, followed by one loading footer. Each UserPair supplies the profile user and the
 * xuser that drives the follow button's state and click. reset and append fill the list from an
 * AbstractUserPairList and copy its cursor and more-flag into the inherited list state, which the
 * footer reads when bound.
 */
package com.velvoto.onion.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.onion.R;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.model.AbstractUserPairList;
import com.velvoto.onion.model.User;
import com.velvoto.onion.model.UserPair;
import com.velvoto.onion.model.XUser;
import com.velvoto.onion.adapter2.FollowClickListener;
import com.velvoto.onion.adapter2.FollowUserClickListener;
import com.velvoto.onion.adapter2.FollowUserViewHolder;
import com.velvoto.onion.adapter2.LoadingViewHolder;
import com.velvoto.onion.view.util.CollectionUtils;

public class FollowListAdapter extends LoadMoreListAdapter<UserPair, RecyclerView.ViewHolder> {

    @Override
    public final int getItemViewType(int position) {
        // Any position past the last user is the footer; e.g. with 5 users, positions 0 to 4 are
        // users and 5 is the footer.
        return position < items.size() ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            default: {
                return null;
            }

            case 0: {
                return FollowUserViewHolder.create(parent);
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
                FollowUserViewHolder viewHolder = (FollowUserViewHolder) holder;

                UserPair userPair = items.get(position);
                User user = userPair.getUser();
                XUser xUser = userPair.getXuser();

                viewHolder.avatarView.setImageURI(ImageUrls.getImageUrl(user.getAvatar_uuid(), viewHolder.avatarSize));
                viewHolder.nameView.setText(user.getName());

                // Gender 0 clears the icon, and 1 and 2 pick the male and female icons; any other
                // value leaves the image unchanged.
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
                // Views are recycled, so the bio view is hidden explicitly when the text is empty
                // or null instead of being left as it was.
                if (!TextUtils.isEmpty(desc)) {
                    viewHolder.signView.setText(desc);
                    viewHolder.signView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.signView.setVisibility(View.GONE);
                }

                viewHolder.followButton.setFollowState(xUser);
                // Listeners are built on each bind so that each one carries the holder and the
                // data now shown in it.
                viewHolder.followButton.setOnClickListener(new FollowClickListener(viewHolder, xUser));
                viewHolder.itemView.setOnClickListener(new FollowUserClickListener(viewHolder, user));
                break;
            }

            case 1: {
                LoadingViewHolder viewHolder = (LoadingViewHolder) holder;
                viewHolder.setLoading(getLoadMoreImpl().isHasMore());
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The footer is always counted, so an empty list still shows one loading row.
        return (CollectionUtils.isEmpty(items) ? 0 : items.size()) + getFooterCount();
    }

    public int getHeaderCount() {
        return 0;
    }

    public int getFooterCount() {
        return 1;
    }

    /**
     * reset empties the list and then reuses append, so the cursor and more-flag are replaced by
     * this listing's values.
     */
    public final void reset(AbstractUserPairList ul) {
        synchronized (lock) {
            items.clear();
        }

        append(ul);
    }

    public final void append(AbstractUserPairList ul) {
        synchronized (lock) {
            items.addAll(ul.getList());
            getLoadMoreImpl().setCursorId(ul.getListCursor().getCursor());
            getLoadMoreImpl().setHasMore(ul.getListCursor().isHasmore());
        }
    }
}
