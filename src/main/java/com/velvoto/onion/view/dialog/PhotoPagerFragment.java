/*
 * Full-screen dialog that pages through a list of photo URIs, starting at a given position, with
 * an "n / total" label. newInstance copies the list into the arguments. onViewCreated reads them
 * back, dismisses at once if the list is empty, and otherwise sets the label and hands the list to
 * PhotoPagerAdapter. PagerPageChangeListener calls updatePageText whenever a page is selected.
 */
package com.velvoto.onion.view.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import li.etc.skywidget.MultiTouchViewPager;

import com.velvoto.onion.R;
import com.velvoto.onion.view.util.CollectionUtils;

public class PhotoPagerFragment extends DialogFragment {
    public static PhotoPagerFragment newInstance(int position, List<String> photoUris) {
        PhotoPagerFragment photoPagerFragment = new PhotoPagerFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("bundle_photo_position", position);
        // The list is copied into an ArrayList because putStringArrayList accepts only an
        // ArrayList.
        bundle.putStringArrayList("bundle_photo_list", new ArrayList<>(photoUris));

        photoPagerFragment.setArguments(bundle);
        return photoPagerFragment;
    }

    private int pageCount;
    private TextView pageText;

    @Override
    public int getTheme() {
        return R.style.Dialog_PhotoView;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        return inflater.inflate(R.layout.dialog_photo_view_pager, container, true);
    }

    @Override
    public final void onViewCreated(View view, Bundle b) {
        Bundle bundle = getArguments();
        ArrayList<String> photoUris = bundle.getStringArrayList("bundle_photo_list");
        int position = bundle.getInt("bundle_photo_position");

        if (CollectionUtils.isEmpty(photoUris)) {
            // Dismissing here leaves pageText null, so updatePageText must not run for an empty
            // list.
            dismissAllowingStateLoss();
        } else {
            pageCount = photoUris.size();
            pageText = (TextView) view.findViewById(R.id.text_view);
            updatePageText(position);
            MultiTouchViewPager viewPager = (MultiTouchViewPager) view.findViewById(R.id.view_pager);
            viewPager.setAdapter(new PhotoPagerAdapter(this, photoUris));
            // The adapter is set before setCurrentItem so the position points at real pages. The
            // listener is added afterwards, so this first jump fires no callback, which is why
            // updatePageText was called directly above.
            viewPager.setCurrentItem(position);
            viewPager.addOnPageChangeListener(new PagerPageChangeListener(this));
        }
    }

    void updatePageText(int page) {
        // Positions start at zero and the label starts at one; for example, position 0 of 5 shows
        // "1 / 5". Both pageCount and pageText must already have been set in onViewCreated.
        pageText.setText((page + 1) + " / " + pageCount);
    }
}
