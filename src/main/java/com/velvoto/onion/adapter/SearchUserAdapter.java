/*
 * Declares no members, so it behaves exactly as FollowListAdapter.
 */
package com.velvoto.onion.adapter;

public final class SearchUserAdapter extends FollowListAdapter {
}
