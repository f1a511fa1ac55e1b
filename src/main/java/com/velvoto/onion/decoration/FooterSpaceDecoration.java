/*
 * Adds bottom spacing below feed items according to their view type. Type 0 always gets the 12
 * space and type 2 gets none. Type 1 gets the space except for the last content item before the
 * footers, which is found from FeedListAdapter's header and footer counts. Other view types match
 * no case, so their outRect is left as passed in.
 */
package com.velvoto.onion.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.adapter.FeedListAdapter;
import com.velvoto.onion.view.util.ViewUtils;

public final class FooterSpaceDecoration extends RecyclerView.ItemDecoration {
    /**
     * Read once per decoration instance from mtrl_space_12, using the application context.
     */
    private int bottomSpace = ViewUtils.getDimensionPixelSize(App.getContext(), R.dimen.mtrl_space_12);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int viewType = adapter.getItemViewType(position);

        switch (viewType) {
            case 1: {
                // The cast requires any adapter that produces view type 1 to be a FeedListAdapter;
                // any other adapter throws ClassCastException here.
                FeedListAdapter feedAdapter = (FeedListAdapter) adapter;
                int headerCount = feedAdapter.getHeaderCount();
                int footerCount = feedAdapter.getFooterCount();
                // the last content item before the footers gets no bottom space
                if ((position - headerCount) >= (feedAdapter.getItemCount() - headerCount - footerCount - 1)) {
                    // Example with 1 header, 1 footer and 12 items: the right side is 9, so
                    // position 10 gives 9 and gets no space, while position 9 gives 8 and gets
                    // bottomSpace.
                    outRect.set(0, 0, 0, 0);
                } else{
                    outRect.set(0, 0, 0, bottomSpace);
                }
                break;
            }
            case 0: {
                outRect.set(0, 0, 0, bottomSpace);
                break;
            }
            case 2:
                outRect.set(0, 0, 0, 0);
                break;
        }
    }
}
