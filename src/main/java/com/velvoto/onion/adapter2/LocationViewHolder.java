/*
 * Holds a location-choice row: a text label and a checkbox. The checkbox is typed as a plain View,
 * so callers can use only View methods such as visibility unless they cast it.
 */
package com.velvoto.onion.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvoto.onion.R;

public final class LocationViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;
    public final View checkbox;

    public LocationViewHolder(View view) {
        super(view);

        textView = (TextView) view.findViewById(R.id.text_view);
        checkbox = view.findViewById(R.id.checkbox);
    }

    public static LocationViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location_choose, parent, false);
        return new LocationViewHolder(view);
    }
}
