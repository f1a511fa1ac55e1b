/*
 * Supplies the pages of a swipeable photo viewer. For each URI it inflates a zoomable
 * PhotoDraweeView, uses an album-sized copy from Fresco's memory cache as the placeholder when one
 * is cached, and then starts loading a screen-width copy. PagerImageListener sizes the page when
 * its image arrives. PagerDismissTapListener closes the owning fragment on a tap through the
 * package-visible fragment field. The page object is the view itself, which isViewFromObject and
 * destroyItem depend on.
 */
package com.velvoto.onion.view.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.imagepipeline.request.ImageRequest;

import com.velvoto.onion.App;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.view.util.CollectionUtils;
import com.velvoto.onion.view.util.ViewUtils;

import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;

public final class PhotoPagerAdapter extends PagerAdapter {
    /**
     * Package-visible so that PagerDismissTapListener can dismiss the dialog.
     */
    final PhotoPagerFragment fragment;

    private final List<String> photoUris;
    /**
     * Size passed to ImageUrls.getResizedUrl to build the album-sized URL that is looked up as the
     * placeholder.
     */
    private final int photoSize;
    private final int screenWidth;

    public PhotoPagerAdapter(PhotoPagerFragment photoPagerFragment, List<String> list) {
        fragment = photoPagerFragment;
        photoUris = list;
        photoSize = ViewUtils.getDimensionPixelSize(R.dimen.album_photo_size);
        screenWidth = App.getScreenWidth();
    }

    @Override
    public final int getCount() {
        // When CollectionUtils.isEmpty reports the list empty, the count is 0 and the pager
        // creates no pages.
        return CollectionUtils.isEmpty(photoUris) ? 0 : photoUris.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Each page is keyed by its own view, since instantiateItem returns the view it adds.
        return view == obj;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object obj) {
        // Removes the same view that instantiateItem added, because that view is the page object.
        container.removeView((View) obj);
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        // Inflated with attachToRoot false, so the view is configured first and then added
        // explicitly below.
        PhotoDraweeView photoDraweeView = (PhotoDraweeView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.include_photo_drawee_view, viewGroup, false);

        // Use the album-sized image right away as placeholder if its bitmap is already available
        String placeholderUri = ImageUrls.getResizedUrl(photoUris.get(position), photoSize);
        // When getResizedUrl returns null or empty, the placeholder step is skipped.
        if (!TextUtils.isEmpty(placeholderUri)) {
            // fetchImageFromBitmapCache looks only in the in-memory bitmap cache, so the
            // placeholder is set right now or not at all.
            com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource = com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance()
                    .getImagePipeline().fetchImageFromBitmapCache(ImageRequest.fromUri(Uri.parse(placeholderUri)), photoDraweeView.getContext());
            try {
                // The result is read at once; on a cache miss it is null and the page starts with
                // no placeholder.
                com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage> closeableImageCloseableReference = dataSource.getResult();
                if (closeableImageCloseableReference != null) {
                    try {
                        com.facebook.imagepipeline.image.CloseableImage closeableImage = closeableImageCloseableReference.get();
                        if ((closeableImage instanceof com.facebook.imagepipeline.image.CloseableBitmap)) {
                            Bitmap bitmap = ((com.facebook.imagepipeline.image.CloseableBitmap) closeableImage).getUnderlyingBitmap();
                            if (bitmap != null) {
                                photoDraweeView.getHierarchy().setPlaceholderImage(new BitmapDrawable(bitmap), com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER);
                            }
                        }
                    } finally {
                        // The reference and the data source are closed in finally blocks, so they
                        // are released even if setting the placeholder throws.
                        com.facebook.common.references.CloseableReference.closeSafely(closeableImageCloseableReference);
                    }
                }
            } finally {
                dataSource.close();
            }
        }

        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        // The full image asks for the screen width, while the placeholder asks for photoSize.
        controllerBuilder.setUri(ImageUrls.getResizedUrl(photoUris.get(position), screenWidth));
        // Passing the current controller lets Fresco reuse it rather than build a new one.
        controllerBuilder.setOldController(photoDraweeView.getController());
        controllerBuilder.setControllerListener(new PagerImageListener(this, photoDraweeView));

        photoDraweeView.setController(controllerBuilder.build());
        photoDraweeView.setOnViewTapListener(new PagerDismissTapListener(this));

        try {
            // An exception from addView is printed and swallowed, and the view is still returned
            // as the page key.
            viewGroup.addView(photoDraweeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return photoDraweeView;
    }
}
