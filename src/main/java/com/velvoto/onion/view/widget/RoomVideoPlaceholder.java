/*
 * Stands in for a room's video with a blurred avatar and a line of text. The avatar is loaded
 * through Fresco from a URL sized to the avatar_size_72 dimension and passed through a
 * BlurPostprocessor. The text comes from a string resource.
 */
package com.velvoto.onion.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.velvoto.onion.R;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.util.StringUtils;
import com.velvoto.onion.view.util.BlurPostprocessor;
import com.velvoto.onion.view.util.ViewUtils;

public class RoomVideoPlaceholder extends FrameLayout {
    private SimpleDraweeView avatarBlurView;
    private TextView textView;

    private String imageUri;
    private int avatarSize;

    public RoomVideoPlaceholder(Context context) {
        super(context);
        init(context);
    }

    public RoomVideoPlaceholder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoomVideoPlaceholder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RoomVideoPlaceholder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Read once, in pixels, and reused for every image request.
        avatarSize = ViewUtils.getDimensionPixelSize(context, R.dimen.avatar_size_72);
        View view = inflate(context, R.layout.widget_video_placeholder, this);
        avatarBlurView = (SimpleDraweeView) view.findViewById(R.id.avatar_blur_view);
        textView = (TextView) view.findViewById(R.id.text_view);
    }

    public void setImageUri(String imageUri) {
        // An empty or null URI, or one equal to the URI already loaded, returns without work.
        // Repeated calls with the same avatar therefore do not restart the load, and an empty
        // value keeps the current image.
        if (!TextUtils.isEmpty(imageUri) && !StringUtils.equals(imageUri, this.imageUri)) {
            this.imageUri = imageUri;

            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(ImageUrls.getImageUri(this.imageUri, avatarSize));
            builder.setPostprocessor(new BlurPostprocessor(4, 10));
            ImageRequest request = builder.build();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request).setOldController(avatarBlurView.getController()).build();
            avatarBlurView.setController(controller);
        }
    }

    /**
     * Takes a string resource id, not text.
     */
    public void setText(int stringResId) {
        textView.setText(stringResId);
    }
}
