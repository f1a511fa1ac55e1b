package com.velvoto.onion.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.onion.R;

public final class PhotoAddViewHolder extends RecyclerView.ViewHolder {

    public static PhotoAddViewHolder create(ViewGroup parent) {
        return new PhotoAddViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_photo_add, parent, false));
    }

    public PhotoAddViewHolder(View itemView) {
        super(itemView);

        // The whole item view is the click target. Each tap builds a fresh AddPhotoEvent in
        // PhotoAddClickListener.
        itemView.setOnClickListener(new PhotoAddClickListener(this));
    }
}
