/*
 * Mutable paging state for one list: whether a load is in flight, the cursor for the next page,
 * and whether more pages remain. A fresh instance reads false, null and false.
 */
package com.velvoto.onion.pagination;

public final class ListState {
    private boolean listLoading;
    private String cursorId;
    private boolean hasMore;

    public final boolean isListLoading() {
        return this.listLoading;
    }

    public final void setListLoading(boolean listLoading) {
        this.listLoading = listLoading;
    }

    public final String getCursorId() {
        return this.cursorId;
    }

    public final void setCursorId(String cursorId) {
        this.cursorId = cursorId;
    }

    public final boolean isHasMore() {
        return this.hasMore;
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
