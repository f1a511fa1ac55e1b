/*
 * Insets every item by mtrl_space_4 on all four sides, so the gap between neighbours is twice the
 * edge gap. For example, a 4 px space leaves 8 px between items and 4 px at the list edges.
 */
package com.velvoto.onion.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvoto.onion.R;
import com.velvoto.onion.view.util.ViewUtils;

public final class UniformSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public UniformSpaceDecoration(Context context){
        space = ViewUtils.getDimensionPixelSize(context, R.dimen.mtrl_space_4);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
