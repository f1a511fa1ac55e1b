/*
 * A row holding a loading indicator, which setLoading shows or removes from the layout.
 */
package com.velvoto.onion.adapter2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvoto.onion.R;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    private final View loadingView;

    public LoadingViewHolder(View view, int height) {
        super(view);

        // create passes 0, so rows built through it get no minimum height beyond what the layout
        // itself sets.
        view.setMinimumHeight(height);
        loadingView = view.findViewById(R.id.loading);
    }

    public static LoadingViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading_view, parent, false);
        return new LoadingViewHolder(view, 0);
    }

    public void setLoading(boolean v) {
        // GONE is used instead of INVISIBLE so that a hidden indicator takes up no space in the
        // row.
        loadingView.setVisibility(v ? View.VISIBLE : View.GONE);
    }
}
