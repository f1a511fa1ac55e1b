/*
 * Renders one feed card for a topic that has a red side and a blue side. bindTopic reads the
 * Topic, its BattleSession and both side users from a TopicState, then fills in the title, vote
 * bar, covers, names and room-type icon. It then shows an audience count if both sides are filled,
 * or a connect price if a side is still open. Tapping anywhere on the card posts a TopicEvent
 * through TopicClickListener. Cover images are requested at half the screen width, computed once
 * in the constructor.
 */
package com.velvoto.onion.adapter2;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.model.BattleSession;
import com.velvoto.onion.model.Topic;
import com.velvoto.onion.model.User;
import com.velvoto.onion.model.session.TopicState;
import com.velvoto.onion.util.ShadowDrawables;
import com.velvoto.onion.util.StringUtils;
import com.velvoto.onion.view.util.ViewUtils;
import com.velvoto.onion.view.widget.BadgeExpensesView;
import com.velvoto.onion.view.widget.VoteProgressBar;

public final class TopicViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final SimpleDraweeView redCoverView;
    private final View redJoinView;
    private final TextView redUserNameView;

    private final SimpleDraweeView blueCoverView;
    private final View blueJoinView;
    private final TextView blueUserNameView;

    private final VoteProgressBar progressBar;
    private final int coverSize;
    private final TextView audienceCountView;
    private final ImageView roomTypeView;
    private BadgeExpensesView connectExpensesView;

    public TopicViewHolder(View view) {
        super(view);

        titleView = (TextView) view.findViewById(R.id.topic_title);

        redUserNameView = (TextView) view.findViewById(R.id.red_user_name_view);
        redCoverView = (SimpleDraweeView) view.findViewById(R.id.red_cover_view);
        redJoinView = view.findViewById(R.id.red_join_view);

        blueUserNameView = (TextView) view.findViewById(R.id.blue_user_name_view);
        blueCoverView = (SimpleDraweeView) view.findViewById(R.id.blue_cover_view);
        blueJoinView = view.findViewById(R.id.blue_join_view);

        progressBar = (VoteProgressBar) view.findViewById(R.id.progress_bar);

        roomTypeView = (ImageView) view.findViewById(R.id.room_type_view);
        connectExpensesView = (BadgeExpensesView) view.findViewById(R.id.connect_expenses_view);

        audienceCountView = (TextView) view.findViewById(R.id.audience_count_view);

        // Each cover fills half the screen width, so on a 1080 px wide screen coverSize is 540 and
        // ImageUrls.getImageUri is asked for 540 px avatars.
        coverSize = ViewUtils.getScreenWidth(view.getContext()) / 2;
        // Both name labels get the single Drawable returned here as their background.
        Drawable nameBackground = ShadowDrawables.getShadowDrawable();
        blueUserNameView.setBackground(nameBackground);
        redUserNameView.setBackground(nameBackground);
    }

    public void bindTopic(TopicState topicState) {
        Topic topic = topicState.getTopic();
        BattleSession session = topicState.getSession();
        String mode = topic.getMode();

        // A null or empty title becomes "", so a recycled card never keeps showing the previous
        // topic's title.
        titleView.setText(TextUtils.isEmpty(topic.getTitle()) ? "" : topic.getTitle());

        // In "cp" mode the vote bar is hidden entirely; in every other mode it is shown and given
        // a percentage.
        if (StringUtils.equals(mode, "cp")) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            if (session == null) {
                // -1 is passed when no session exists yet; how a negative percentage is drawn is
                // up to VoteProgressBar.
                progressBar.setPercent(-1.0F);
            } else {
                progressBar.setPercent(session.getSupport_rate());
            }
        }

        // true while at least one side of the topic still has no user
        boolean waiting = false;

        // If a side has a user, its join view is hidden and the user's avatar is loaded as the
        // cover. If the side is empty, the join view is shown and waiting becomes true, which
        // controls the two badges below.
        User redUser = topicState.getRedUser();
        if (redUser != null) {
            Uri uri = ImageUrls.getImageUri(redUser.getAvatar_uuid(), coverSize);
            redUserNameView.setText(redUser.getName());
            redCoverView.setImageURI(uri);
            redJoinView.setVisibility(View.GONE);
        } else {
            waiting = true;
            redJoinView.setVisibility(View.VISIBLE);
        }

        User blueUser = topicState.getBlueUser();
        if (blueUser != null) {
            Uri uri = ImageUrls.getImageUri(blueUser.getAvatar_uuid(), coverSize);
            blueUserNameView.setText(blueUser.getName());
            blueCoverView.setImageURI(uri);
            blueJoinView.setVisibility(View.GONE);
        } else {
            waiting = true;
            blueJoinView.setVisibility(View.VISIBLE);
        }

        // This uses the same mode test as the vote bar: "cp" cards get the cp icon and all other
        // modes get the pk icon.
        roomTypeView.setImageResource(StringUtils.equals(mode, "cp") ? R.drawable.ic_cp_feed : R.drawable.ic_pk_feed);

        // The audience count appears only if both sides are filled and the count is positive. For
        // example, a card with red filled, blue empty and 30 viewers hides the count.
        if (!waiting && topicState.getAudienceCount() > 0) {
            audienceCountView.setText(App.getContext().getString(R.string.audience_count_format, topicState.getAudienceCount()));
            audienceCountView.setVisibility(View.VISIBLE);
        } else {
            audienceCountView.setVisibility(View.GONE);
        }

        // This is the reverse condition: the price badge shows only while a side is open and the
        // price is above zero. The audience count needs !waiting and the badge needs waiting, so
        // at most one of them is ever visible.
        if (waiting && topic.getConnect_price() > 0) {
            connectExpensesView.setPrice(topic.getConnect_price());
            connectExpensesView.setVisibility(View.VISIBLE);
        } else {
            connectExpensesView.setVisibility(View.GONE);
        }

        // A new listener is attached at every bind, so a tap on a recycled card posts the uuid of
        // the topic it currently shows.
        itemView.setOnClickListener(new TopicClickListener(this, topic));
    }

    public static TopicViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed, parent, false);
        return new TopicViewHolder(view);
    }
}
