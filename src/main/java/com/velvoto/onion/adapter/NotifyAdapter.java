/*
 * Binds a cursor-paged list of notifications, each pairing a NotifyBean with the User who caused
 * it, to a RecyclerView with one loading footer row after the entries. A row shows the user's
 * avatar, name and gender icon with the notification's text and age. The name turns blue for
 * highlighted notifications. A tap is handed to an ActionClickListener built from the
 * notification. Pages come in through refresh or appendData, which update the list under the
 * shared lock and record the page's cursor and has-more flag for the footer and later loads.
 */
package com.velvoto.onion.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.velvoto.onion.R;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.model.NotifyBean;
import com.velvoto.onion.model.NotifyListBean;
import com.velvoto.onion.model.User;
import com.velvoto.onion.model.session.NotifyUser;
import com.velvoto.onion.adapter2.ActionClickListener;
import com.velvoto.onion.adapter2.LoadingViewHolder;
import com.velvoto.onion.adapter2.NotifyViewHolder;
import com.velvoto.onion.util.AppUtils;
import com.velvoto.onion.view.util.CollectionUtils;

public final class NotifyAdapter extends LoadMoreListAdapter<NotifyUser, RecyclerView.ViewHolder> {
    public int getHeaderCount() {
        return 0;
    }

    /**
     * The footer is always counted, giving at least one row even with no notifications.
     */
    public int getFooterCount() {
        return 1;
    }

    // Positions past the list belong to the loading footer
    @Override
    public int getItemViewType(int position) {
        int viewType;

        // For 5 notifications, positions 0 to 4 are type 0 and position 5 is the footer.
        if (position < items.size()) {
            viewType = 0;
        } else {
            viewType = 1;
        }

        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // Unknown view types return a null holder.
        switch (viewType) {
            case 0:
                holder = NotifyViewHolder.create(parent);
                break;
            case 1:
                holder = LoadingViewHolder.create(parent);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's recorded view type decides the cast, matching the holder type chosen at
        // creation.
        switch (holder.getItemViewType()) {
            case 0:
                NotifyViewHolder notifyViewHolder = (NotifyViewHolder) holder;

                NotifyUser notifyUser = items.get(position);
                NotifyBean notifyBean = notifyUser.getNotify();
                User user = notifyUser.getUser();

                notifyViewHolder.avatarView.setImageURI(ImageUrls.getImageUrl(user.getAvatar_uuid(), notifyViewHolder.avatarSize));
                notifyViewHolder.nameView.setText(user.getName());
                // Each bind sets the colour either way, so a recycled row never keeps the previous
                // row's highlight.
                notifyViewHolder.nameView.setTextColor(notifyBean.isHighlight() ? notifyViewHolder.blueTextColor : notifyViewHolder.blackTextColor);

                // Genders 1 and 2 get the small male and female icons and 0 clears the icon; other
                // values leave whatever was shown.
                switch (user.getGender()) {
                    case 1:
                        notifyViewHolder.genderView.setImageResource(R.drawable.ic_gender_male_10);
                        break;
                    case 2:
                        notifyViewHolder.genderView.setImageResource(R.drawable.ic_gender_female_10);
                        break;
                    case 0:
                        notifyViewHolder.genderView.setImageDrawable(null);
                        break;
                }

                notifyViewHolder.messageView.setText(notifyBean.getDesc());
                // The creation time is shown relative to now through formatTimeAgo.
                notifyViewHolder.createTimeView.setText(AppUtils.formatTimeAgo(notifyBean.getCreate_time()));
                // The listener is rebuilt each bind so it carries the notification now shown in
                // this holder.
                notifyViewHolder.itemView.setOnClickListener(new ActionClickListener(notifyViewHolder, notifyBean));
                break;
            case 1:
                ((LoadingViewHolder) holder).setLoading(getLoadMoreImpl().isHasMore());
                break;
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;

        // null and empty lists both count as zero, leaving just the footer.
        if (!CollectionUtils.isEmpty(items)) {
            count = items.size();
        }

        return count + getFooterCount();
    }

    public void refresh(NotifyListBean notifyListBean) {
        // The clear and the later add hold the lock separately.
        synchronized (lock) {
            items.clear();
        }

        appendData(notifyListBean);
    }

    /**
     * Appends this page and replaces the stored cursor and has-more flag with its values; it does
     * not notify the adapter.
     */
    public void appendData(NotifyListBean notifyListBean) {
        synchronized (lock) {
            items.addAll(notifyListBean.getList());
            getLoadMoreImpl().setCursorId(notifyListBean.getListCursor().getCursor());
            getLoadMoreImpl().setHasMore(notifyListBean.getListCursor().isHasmore());
        }
    }
}
