package com.velvoto.onion.view.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.bj;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.imagepipeline.request.ImageRequest;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.util.ImageUrls;
import com.velvoto.onion.view.util.CollectionUtils;
import com.velvoto.onion.view.util.ViewUtils;

import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * One PhotoDraweeView per page: a photoSize version of the URI is shown first if its bitmap is
 * available, then a screen-width version loads.
 */
public final class PhotoPagerAdapter extends bj {
    final PhotoPagerFragment fragment;

    private final List<String> photoUris;
    private final int photoSize;
    private final int screenWidth;

    public PhotoPagerAdapter(PhotoPagerFragment photoPagerFragment, List list) {
        fragment = photoPagerFragment;
        photoUris = list;
        photoSize = ViewUtils.getDimensionPixelSize2(R.dimen.album_photo_size);
        screenWidth = App.getScreenWidth();
    }

    @Override
    public final int getCount() {
        // A null or empty list gives 0 rather than throwing.
        return CollectionUtils.isEmpty(photoUris) ? 0 : photoUris.size();
    }

    @Override
    public final boolean a(View view, Object obj) {
        // Each page is keyed by its own view, since a(ViewGroup, int) returns the view it adds.
        return view == obj;
    }

    @Override
    public final void a(ViewGroup container, int position, Object obj) {
        // obj is the view created for this position, so it can be removed directly.
        container.removeView((View) obj);
    }

    @Override
    public final Object a(ViewGroup viewGroup, int i) {
        // attachToRoot is false; the view is added to viewGroup further down.
        PhotoDraweeView photoDraweeView = (PhotoDraweeView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.include_photo_drawee_view, viewGroup, false);

        // Use the album-sized image right away as placeholder if its bitmap is already available
        String placeholderUri = ImageUrls.getResizedUrl(photoUris.get(i), photoSize);
        if (!TextUtils.isEmpty(placeholderUri)) {
            com.facebook.b.f<com.facebook.common.references.a<com.facebook.imagepipeline.g.b>> dataSource = com.facebook.imagepipeline.e.q.a()
                    .d().a(ImageRequest.a(Uri.parse(placeholderUri)), photoDraweeView.getContext());
            // The finally blocks run the reference and data-source calls on every path, the
            // reference call only when one came back.
            try {
                com.facebook.common.references.a<com.facebook.imagepipeline.g.b> closeableImageCloseableReference = dataSource.d();
                if (closeableImageCloseableReference != null) {
                    try {
                        com.facebook.imagepipeline.g.b closeableImage = closeableImageCloseableReference.a();
                        if ((closeableImage instanceof com.facebook.imagepipeline.g.a)) {
                            Bitmap bitmap = ((com.facebook.imagepipeline.g.a) closeableImage).a();
                            if (bitmap != null) {
                                photoDraweeView.getHierarchy().a(new BitmapDrawable(bitmap), com.facebook.drawee.drawable.r.c);
                            }
                        }
                    } finally {
                        com.facebook.common.references.a.c(closeableImageCloseableReference);
                    }
                }
            } finally {
                dataSource.g();
            }
        }

        com.facebook.drawee.a.a.d controllerBuilder = com.facebook.drawee.a.a.a.a.a();
        controllerBuilder.a(ImageUrls.getResizedUrl(photoUris.get(i), screenWidth));
        controllerBuilder.a(photoDraweeView.getController());
        // The listener gets this page's own view, as pages share no field like
        // SinglePhotoFragment.photoView.
        controllerBuilder.a(new PagerImageListener(this, photoDraweeView));

        photoDraweeView.setController(controllerBuilder.c());
        photoDraweeView.setOnViewTapListener(new PagerDismissTapListener(this));

        try {
            // -1, -1 is MATCH_PARENT for both width and height.
            viewGroup.addView(photoDraweeView, -1, -1);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return photoDraweeView;
    }
}
