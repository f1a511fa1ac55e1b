/*
 * Shows one gift as a thumbnail image plus its price text, inflated from a layout into this
 * FrameLayout. setGiftBean is the single entry point: it keeps the Gift for later reads through
 * getGiftBean and fills both child views from it.
 */
package com.velvoto.onion.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.onion.R;
import com.velvoto.onion.model.Gift;

import java.io.File;

public final class GiftThumbView extends FrameLayout {

    private SimpleDraweeView imageView;
    private TextView priceView;
    private Gift gift;

    public GiftThumbView(Context context) {
        super(context);
        init(context);
    }

    public GiftThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftThumbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GiftThumbView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // Inflates with this view as parent, so the returned view is this FrameLayout and the
        // lookups below search its new children.
        View view = inflate(context, R.layout.widget_gift_thumb_view, this);
        imageView = (SimpleDraweeView) view.findViewById(R.id.image_view);
        priceView = (TextView) view.findViewById(R.id.text_view);

        setBackgroundResource(R.drawable.selector_bg_gift_thumb);
    }

    private void setThumbImage(String uri) { imageView.setImageURI(Uri.parse(uri)); }

    private void setPrice(int price) {
        priceView.setText(String.valueOf(price));
    }

    public final Gift getGiftBean() {
        return gift;
    }

    /**
     * The gift must be non-null, since its bundle and price are read at once. For example, a
     * bundle of gifts/rose gives gifts/rose/thumb.png, which is then parsed as a Uri.
     */
    public final void setGiftBean(Gift giftBean) {
        this.gift = giftBean;
        setThumbImage(giftBean.getBundle() + File.separator + "thumb.png");
        setPrice(giftBean.getPrice());
    }
}
