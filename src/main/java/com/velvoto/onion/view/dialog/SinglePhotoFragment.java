package com.velvoto.onion.view.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.w;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.imagepipeline.request.ImageRequest;

import com.velvoto.onion.R;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * Shows one photo; when a placeholder URI was given and its bitmap is already available, that
 * bitmap is shown while the full photo loads.
 */
public class SinglePhotoFragment extends w {
    public static SinglePhotoFragment newInstance(String photoUri, String placeholderPhotoUri) {
        SinglePhotoFragment singlePhotoFragment = new SinglePhotoFragment();

        Bundle bundle = new Bundle();
        bundle.putString("bundle_photo_uri", photoUri);
        // A null or empty placeholder is left out of the arguments, so getString later returns
        // null and the placeholder step is skipped.
        if (!TextUtils.isEmpty(placeholderPhotoUri)) {
            bundle.putString("bundle_photo_placeholder_uri", placeholderPhotoUri);
        }

        singlePhotoFragment.setArguments(bundle);
        return singlePhotoFragment;
    }

    PhotoDraweeView photoView;

    @Override
    public int getTheme() {
        return R.style.Dialog_PhotoView;
    }

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // attachToRoot is true, so the returned View is container itself and image_view is looked
        // up inside it.
        return inflater.inflate(R.layout.include_photo_drawee_view, container, true);
    }

    @Override
    public final void a(View view, Bundle b) {
        photoView = (PhotoDraweeView) view.findViewById(R.id.image_view);

        Bundle bundle = getArguments();
        // photoUri is parsed without a check, so callers must pass a non-null photoUri to
        // newInstance.
        Uri photoUri = Uri.parse(bundle.getString("bundle_photo_uri"));
        String placeholderUri = bundle.getString("bundle_photo_placeholder_uri");

        // Use the placeholder image right away if its bitmap is already available
        if (!TextUtils.isEmpty(placeholderUri)) {
            com.facebook.b.f<com.facebook.common.references.a<com.facebook.imagepipeline.g.b>> dataSource = com.facebook.imagepipeline.e.q.a()
                    .d().a(ImageRequest.a(Uri.parse(placeholderUri)), photoView.getContext());
            // The nested finally blocks run the reference and data-source calls on every path,
            // including exceptions; the reference call runs only when a reference came back.
            try {
                com.facebook.common.references.a<com.facebook.imagepipeline.g.b> closeableImageCloseableReference = dataSource.d();
                if (closeableImageCloseableReference != null) {
                    try {
                        com.facebook.imagepipeline.g.b closeableImage = closeableImageCloseableReference.a();
                        // Only the image type that yields a Bitmap is used; any other type, or a
                        // null bitmap, leaves the view as it is.
                        if ((closeableImage instanceof com.facebook.imagepipeline.g.a)) {
                            Bitmap bitmap = ((com.facebook.imagepipeline.g.a) closeableImage).a();
                            if (bitmap != null) {
                                photoView.getHierarchy().a(new BitmapDrawable(bitmap), com.facebook.drawee.drawable.r.c);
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
        controllerBuilder.a(photoUri);
        controllerBuilder.a(photoView.getController());
        // The listener keeps this fragment so it can reach photoView once the image arrives.
        controllerBuilder.a(new PhotoLoadListener(this));

        photoView.setController(controllerBuilder.c());
        photoView.setOnViewTapListener(new DismissTapListener(this));
    }
}
