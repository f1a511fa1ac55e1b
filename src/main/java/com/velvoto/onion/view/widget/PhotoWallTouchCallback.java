/*
 * Lets users reorder photo wall items by long-press dragging in any direction, with swiping turned
 * off. Only items of view type 0 move. onMove hands each hop to an adapter implementing
 * RangeCallback and records that a swap happened. Selection scales the dragged item up and
 * clearView scales it back. If any swap occurred during that drag, clearView posts
 * PhotoWallRefreshRunnable 200 ms later to publish the new order.
 */
package com.velvoto.onion.view.widget;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.velvoto.onion.pagination.RangeCallback;

final class PhotoWallTouchCallback extends ItemTouchHelper.Callback {
    final PhotoWallView photoWallView;
    /**
     * Set by any successful move during the current drag, and cleared when the drag ends.
     */
    private boolean swapped;

    PhotoWallTouchCallback(PhotoWallView photoWallView) {
        this.photoWallView = photoWallView;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getItemViewType() == 0) {
            // 可上下左右拖动，不可滑动
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else {
            // Zero flags mean items of other view types cannot be picked up.
            return 0;
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

        // The drag state animates both values to 1.1f over 200 ms. The release override below
        // brings them back to 1F.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            ViewCompat.animate(viewHolder.itemView).setDuration(200).scaleX(1.1f);
            ViewCompat.animate(viewHolder.itemView).setDuration(200).scaleY(1.1f);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        ViewCompat.animate(viewHolder.itemView).setDuration(200).scaleX(1F);
        ViewCompat.animate(viewHolder.itemView).setDuration(200).scaleY(1F);

        // 发生过交换时，延迟发送新的照片顺序
        if (swapped) {
            // Uses the same 200 ms as the scale-back animation; the runnable reads the list when
            // it runs.
            photoWallView.postDelayed(new PhotoWallRefreshRunnable(this), 200);
        }
        // Reset so the next drag publishes only if it moves something itself.
        swapped = false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Both ends must be type 0, so other items are never drop targets; returning false leaves
        // positions unchanged.
        if (viewHolder.getItemViewType() == 0
                && target.getItemViewType() == 0
                && recyclerView.getAdapter() instanceof RangeCallback) {

            RangeCallback callback = (RangeCallback) recyclerView.getAdapter();
            // A long drag may report several moves, each from the current position to the
            // target's.
            callback.onRangeChanged(viewHolder.getAdapterPosition(), target.getAdapterPosition());

            // 只有发生改变时才更新状态
            swapped = true;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
