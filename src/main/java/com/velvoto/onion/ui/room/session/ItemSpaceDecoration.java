/*
 * RecyclerView decoration that adds a horizontal gap of R.dimen.mtrl_space_4 beside every item, on
 * a side chosen by the owning RoomViewHolder's side field.
 */
package com.velvoto.onion.ui.room.session;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvoto.onion.R;
import com.velvoto.onion.view.util.ViewUtils;

final class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
    final RoomViewHolder viewHolder;

    ItemSpaceDecoration(RoomViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // side 0 gets its spacing on the left, the other side on the right
        if (viewHolder.side == 0) {
            outRect.set(ViewUtils.getDimensionPixelSize(R.dimen.mtrl_space_4), 0, 0, 0);
        } else {
            // Any side value other than 0, not only 1, takes the right-hand inset, and set
            // replaces all four insets each time.
            outRect.set(0, 0, ViewUtils.getDimensionPixelSize(R.dimen.mtrl_space_4), 0);
        }
    }
}
