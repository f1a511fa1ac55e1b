/*
 * Spaces chat rows apart with a top-only offset, taken from the mtrl_space_4 dimension, on every
 * item the list lays out.
 */
package com.velvoto.onion.ui.room.session;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvoto.onion.R;
import com.velvoto.onion.view.util.ViewUtils;

final class ChatItemDecoration extends RecyclerView.ItemDecoration {
    final RoomViewHolder roomView;

    ChatItemDecoration(RoomViewHolder roomView) {
        this.roomView = roomView;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // set overwrites whatever the superclass wrote, so each row ends up with only the top gap
        // and zero on the other three sides.
        outRect.set(0, ViewUtils.getDimensionPixelSize(R.dimen.mtrl_space_4), 0, 0);
    }
}
