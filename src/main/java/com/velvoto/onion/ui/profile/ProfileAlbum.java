/*
 * Drives the profile album strip, a horizontal RecyclerView backed by one lazily created
 * PhotoAlbumAdapter that holds photo uuids. showUserAlbum fills the adapter from an XUser. The
 * class registers itself as the adapter's click listener, so a tap comes back through
 * onAlbumClick, which posts a PhotoListEvent that ProfileFragment turns into a PhotoPagerFragment.
 */
package com.velvoto.onion.ui.profile;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.velvoto.onion.R;
import com.velvoto.onion.bus.EventBus;
import com.velvoto.onion.bus.event.PhotoListEvent;
import com.velvoto.onion.model.XUser;
import com.velvoto.onion.adapter.OnPhotoAlbumClickListener;
import com.velvoto.onion.adapter.PhotoAlbumAdapter;
import com.velvoto.onion.decoration.HorizontalSpaceDecoration;
import com.velvoto.onion.view.util.CollectionUtils;

import java.util.List;

/**
 * Shows a user's photos in a horizontal strip and posts a PhotoListEvent when one is clicked.
 */
public final class ProfileAlbum implements OnPhotoAlbumClickListener {
    private final RecyclerView recyclerView;
    private final LinearLayout albumLayout;
    private PhotoAlbumAdapter albumAdapter;

    public ProfileAlbum(Context context, View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        albumLayout = (LinearLayout) rootView.findViewById(R.id.profile_album_layout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The listener is set before the adapter is attached, and getAlbumAdapter returns the same
        // instance both times, so clicks on the attached adapter reach onAlbumClick.
        getAlbumAdapter().setPhotoAlbumClickListener(this);
        recyclerView.setAdapter(getAlbumAdapter());
        recyclerView.addItemDecoration(new HorizontalSpaceDecoration(context));
    }

    public final void showUserAlbum(XUser userx) {
        if (userx == null) {
            albumLayout.setVisibility(View.GONE);
            return;
        }

        List<String> photos = userx.getPhoto_uuids();
        // An empty or missing list leaves the adapter contents and the layout's visibility as they
        // were; only a null XUser hides the layout.
        if (!CollectionUtils.isEmpty(photos)) {
            getAlbumAdapter().replaceAll(photos);
            albumLayout.setVisibility(View.VISIBLE);
        }
    }

    private PhotoAlbumAdapter getAlbumAdapter() {
        if (albumAdapter == null) {
            albumAdapter = new PhotoAlbumAdapter();
        }
        return albumAdapter;
    }

    @Override
    public final void onAlbumClick(int position) {
        List<String> photoUuids = getAlbumAdapter().getList();
        // Ignores a position past the adapter's current list; with 3 photos, only positions 0 to 2
        // post an event.
        if (position < photoUuids.size()) {
            PhotoListEvent event = new PhotoListEvent(position, photoUuids);
            EventBus.getBus().post(event);
        }
    }
}
