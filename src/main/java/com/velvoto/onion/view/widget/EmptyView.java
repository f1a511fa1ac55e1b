/*
 * Vertical placeholder with an optional image, title and subtitle, inflated from a layout. At
 * runtime each part starts hidden and is shown only when it gets content, either from android:src,
 * android:title and android:subtitle in XML or from the setters. The layout editor preview keeps
 * all three parts visible.
 */
package com.velvoto.onion.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvoto.onion.R;

public class EmptyView extends LinearLayout {
    private TextView titleView;
    private TextView subtitleView;
    private ImageView imageView;

    public EmptyView(Context context) {
        super(context);
        init(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);

        View view = inflate(context, R.layout.widget_empty_view, this);
        titleView = (TextView) view.findViewById(R.id.title);
        subtitleView = (TextView) view.findViewById(R.id.subtitle);
        imageView = (ImageView) view.findViewById(R.id.image_view);

        // Hiding comes before the attributes are read, so the setters below reveal only the parts
        // that have values.
        if (! isInEditMode()) {
            titleView.setVisibility(GONE);
            subtitleView.setVisibility(GONE);
            imageView.setVisibility(GONE);
        }

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmptyView);

            // 0 means no src attribute, so the image stays hidden.
            int resId = a.getResourceId(R.styleable.EmptyView_android_src, 0);
            if (resId != 0) {
                setImageResource(resId);
            }

            setTitle(a.getString(R.styleable.EmptyView_android_title));
            setSubTitle(a.getString(R.styleable.EmptyView_android_subtitle));

            a.recycle();
        }
    }

    /**
     * Null or empty titles are ignored, so this method cannot hide the title again; the earlier
     * text and visibility stay.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        }
    }

    /**
     * Same rule as setTitle: null or empty input leaves the subtitle as it was.
     */
    public void setSubTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            subtitleView.setText(title);
            subtitleView.setVisibility(VISIBLE);
        }
    }

    /**
     * Makes the image visible whatever id is passed.
     */
    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
        imageView.setVisibility(VISIBLE);
    }
}
