/*
 * Row holder for a notification list. create inflates item_notify against the parent without
 * attaching it, and the constructor finds the avatar, name, gender, create-time and message views
 * once, so binding code reuses these references. Each holder also resolves the avatar_size_48
 * dimension in pixels and two text colours.
 */
package com.velvoto.onion.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.view.util.ViewUtils;

public final class NotifyViewHolder extends RecyclerView.ViewHolder {
    public static NotifyViewHolder create(ViewGroup parent) {
        return new NotifyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notify, parent, false));
    }

    public final SimpleDraweeView avatarView;
    public final TextView nameView;
    public final ImageView genderView;
    public final TextView createTimeView;
    public final TextView messageView;

    public final int avatarSize;

    public int blackTextColor;
    public int blueTextColor;

    public NotifyViewHolder(View itemView) {
        super(itemView);

        avatarView = (SimpleDraweeView) itemView.findViewById(R.id.avatar_view);
        nameView = (TextView) itemView.findViewById(R.id.name_view);
        genderView = (ImageView) itemView.findViewById(R.id.gender_view);
        createTimeView = (TextView) itemView.findViewById(R.id.create_time_view);
        messageView = (TextView) itemView.findViewById(R.id.message_view);

        avatarSize = ViewUtils.getDimensionPixelSize(R.dimen.avatar_size_48);

        // Colours are read through App's context rather than itemView's, once per holder, and they
        // keep the values resolved at construction.
        blackTextColor = App.getContext().getResources().getColor(R.color.black_text_color);
        blueTextColor = App.getContext().getResources().getColor(R.color.blue_text_color);
    }
}
