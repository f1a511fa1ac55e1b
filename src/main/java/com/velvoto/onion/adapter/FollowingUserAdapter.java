/*
 * Lists followed users, each a UserPair whose User and XUser fill a MyFollowViewHolder row, and
 * ends with a LoadingViewHolder footer. View type 0 is a user and 1 is the footer across
 * getItemViewType, onCreateViewHolder and onBindViewHolder. refresh and appendData change the
 * items under lock and copy each page's cursor and hasMore into getLoadMoreImpl(). The footer's
 * loading state follows that hasMore.
 */
package com.velvoto.onion.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.model.AbstractUserPairList;
import com.velvoto.onion.model.User;
import com.velvoto.onion.model.UserPair;
import com.velvoto.onion.model.XUser;
import com.velvoto.onion.adapter2.LoadingViewHolder;
import com.velvoto.onion.adapter2.MyFollowConnectClickListener;
import com.velvoto.onion.adapter2.MyFollowUserClickListener;
import com.velvoto.onion.adapter2.MyFollowViewHolder;
import com.velvoto.onion.view.util.CollectionUtils;

/**
 * Shows followed users from cursor-paged lists, with one loading footer after the last user.
 */
public final class FollowingUserAdapter extends LoadMoreListAdapter<UserPair, RecyclerView.ViewHolder> {
    /**
     * No header rows, so in onBindViewHolder the position equals the list index.
     */
    public int getHeaderCount() {
        return 0;
    }

    /**
     * Exactly one footer, which getItemCount adds to the count.
     */
    public int getFooterCount() {
        return 1;
    }

    // Positions past the list belong to the loading footer
    @Override
    public int getItemViewType(int position) {
        int viewType;

        // For example, with 3 users, positions 0 to 2 are user rows and position 3 is the footer.
        // With no users, position 0 is the footer.
        if (position < items.size()) {
            viewType = 0;
        } else {
            viewType = 1;
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null for any view type other than 0 or 1.
        RecyclerView.ViewHolder holder = null;

        // These view types must match getItemViewType: 0 is a user row and 1 is the footer.
        switch (viewType) {
            case 0:
                holder = MyFollowViewHolder.create(parent);
                break;
            case 1:
                holder = LoadingViewHolder.create(parent);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                MyFollowViewHolder myFollowViewHolder = (MyFollowViewHolder) holder;
                // Position indexes items directly because there is no header.
                UserPair pair = items.get(position);
                User user = pair.getUser();
                // The XUser gives the zodiac and age for the badge, and it also goes with the user
                // into the connect button's presenter and its listener.
                XUser xUser = pair.getXuser();

                // An empty or null avatar uuid gives a null URL from ImageUrls.getImageUrl.
                myFollowViewHolder.avatarView.setImageURI(ImageUrls.getImageUrl(user.getAvatar_uuid(), myFollowViewHolder.avatarSize));
                myFollowViewHolder.nameView.setText(user.getName());
                int gender = user.getGender();
                // Gender 1 shows the male icon, 2 the female icon, and 0 clears the icon.
                switch (gender) {
                    case 1:
                        myFollowViewHolder.genderView.setImageResource(R.drawable.ic_gender_male_14);
                        break;
                    case 2:
                        myFollowViewHolder.genderView.setImageResource(R.drawable.ic_gender_female_14);
                        break;
                    case 0:
                        myFollowViewHolder.genderView.setImageDrawable(null);
                        break;
                }

                // The same gender value that picked the icon above is also passed to the badge.
                myFollowViewHolder.zodiacView.setBadge(gender, xUser.getZodiac(), xUser.getAge());

                String desc = user.getDesc();
                // A null or empty desc shows the sign_empty text instead.
                myFollowViewHolder.signView.setText(TextUtils.isEmpty(desc) ? App.getContext().getString(R.string.sign_empty) : desc);

                // The presenter is bound with this row's pair before the button's click listener
                // is replaced.
                myFollowViewHolder.connectButton.presenter.bind(user, xUser);
                // The listeners are built on each bind because they hold this row's user and
                // xUser. A reused holder must not keep the previous row's user.
                myFollowViewHolder.connectButton.setOnClickListener(new MyFollowConnectClickListener(myFollowViewHolder, user, xUser));

                myFollowViewHolder.itemView.setOnClickListener(new MyFollowUserClickListener(myFollowViewHolder, user));
                break;
            case 1:
                ((LoadingViewHolder) holder).setLoading(getLoadMoreImpl().isHasMore());
                break;
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;

        if (!CollectionUtils.isEmpty(items)) {
            count = items.size();
        }

        // There is always one more position than users, for the footer. An empty list still gives
        // a count of 1.
        return count + getFooterCount();
    }

    /**
     * Empties the list, then adds the given page as the first one along with its cursor.
     */
    public void refresh(AbstractUserPairList userPairList) {
        synchronized (lock) {
            // Emptying the list first makes the new page start at position 0.
            items.clear();
        }

        appendData(userPairList);
    }

    /**
     * Adds one page; refresh calls this after clearing the list.
     */
    public void appendData(AbstractUserPairList userPairList) {
        synchronized (lock) {
            // Users are added at the end in page order, with no duplicate check. A user sent twice
            // appears twice.
            items.addAll(userPairList.getList());
            // The cursor and hasMore flag come from the latest page and replace the earlier ones.
            getLoadMoreImpl().setCursorId(userPairList.getListCursor().getCursor());
            getLoadMoreImpl().setHasMore(userPairList.getListCursor().isHasmore());
        }
    }
}
