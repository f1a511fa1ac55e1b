/*
 * Gives every item the same left and right inset from mtrl_space_4 and no vertical inset.
 */
package com.velvoto.onion.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvoto.onion.R;
import com.velvoto.onion.view.util.ViewUtils;

public final class HorizontalSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public HorizontalSpaceDecoration(Context context) {
        space = ViewUtils.getDimensionPixelSize(context, R.dimen.mtrl_space_4);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Because each item adds the inset on both sides, neighbours end up 2 × space apart. With
        // an 8 px space, the outer edges get 8 px and neighbours are 16 px apart.
        outRect.set(space, 0, space, 0);
    }
}
