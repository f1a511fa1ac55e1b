/*
 * Full-screen dialog that shows one zoomable photo by URI, with an optional placeholder URI.
 * newInstance stores both in the arguments and leaves out an empty placeholder. onViewCreated
 * looks the placeholder up in Fresco's in-memory bitmap cache and, on a hit, shows it at once
 * while the main URI loads. PhotoLoadListener passes the loaded size to photoView, and
 * DismissTapListener closes the dialog on a tap.
 */
package com.velvoto.onion.view.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.imagepipeline.request.ImageRequest;

import com.velvoto.onion.R;

import me.relex.photodraweeview.PhotoDraweeView;

public class SinglePhotoFragment extends DialogFragment {
    public static SinglePhotoFragment newInstance(String photoUri, String placeholderPhotoUri) {
        SinglePhotoFragment singlePhotoFragment = new SinglePhotoFragment();

        Bundle bundle = new Bundle();
        bundle.putString("bundle_photo_uri", photoUri);
        // Leaving the key out makes getString return null later, which the TextUtils.isEmpty check
        // in onViewCreated treats the same as an empty string.
        if (!TextUtils.isEmpty(placeholderPhotoUri)) {
            bundle.putString("bundle_photo_placeholder_uri", placeholderPhotoUri);
        }

        singlePhotoFragment.setArguments(bundle);
        return singlePhotoFragment;
    }

    /**
     * Package-visible so that PhotoLoadListener can resize it once the final image is set.
     */
    PhotoDraweeView photoView;

    @Override
    public int getTheme() {
        return R.style.Dialog_PhotoView;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        return inflater.inflate(R.layout.include_photo_drawee_view, container, true);
    }

    @Override
    public final void onViewCreated(View view, Bundle b) {
        // Assigned first, because both the placeholder lookup and the controller setup below use
        // it.
        photoView = (PhotoDraweeView) view.findViewById(R.id.image_view);

        Bundle bundle = getArguments();
        Uri photoUri = Uri.parse(bundle.getString("bundle_photo_uri"));
        String placeholderUri = bundle.getString("bundle_photo_placeholder_uri");

        // Use the placeholder image right away if its bitmap is already available
        if (!TextUtils.isEmpty(placeholderUri)) {
            // This is a cache-only lookup: it either finds a bitmap now or gives nothing, and it
            // starts no download of its own.
            com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource = com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance()
                    .getImagePipeline().fetchImageFromBitmapCache(ImageRequest.fromUri(Uri.parse(placeholderUri)), photoView.getContext());
            try {
                // On a cache miss the result is null, and the view loads without a placeholder.
                com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage> closeableImageCloseableReference = dataSource.getResult();
                if (closeableImageCloseableReference != null) {
                    try {
                        com.facebook.imagepipeline.image.CloseableImage closeableImage = closeableImageCloseableReference.get();
                        if ((closeableImage instanceof com.facebook.imagepipeline.image.CloseableBitmap)) {
                            Bitmap bitmap = ((com.facebook.imagepipeline.image.CloseableBitmap) closeableImage).getUnderlyingBitmap();
                            if (bitmap != null) {
                                // FIT_CENTER scales the placeholder to fit inside the view without
                                // cropping.
                                photoView.getHierarchy().setPlaceholderImage(new BitmapDrawable(bitmap), com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER);
                            }
                        }
                    } finally {
                        // The reference and the data source are both closed in finally blocks, so
                        // they are released even when setting the placeholder throws.
                        com.facebook.common.references.CloseableReference.closeSafely(closeableImageCloseableReference);
                    }
                }
            } finally {
                dataSource.close();
            }
        }

        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
        controllerBuilder.setUri(photoUri);
        // Passing the current controller lets Fresco reuse it instead of building a new one.
        controllerBuilder.setOldController(photoView.getController());
        controllerBuilder.setControllerListener(new PhotoLoadListener(this));

        // The controller is set before the tap listener; the order between them does not matter.
        photoView.setController(controllerBuilder.build());
        photoView.setOnViewTapListener(new DismissTapListener(this));
    }
}
