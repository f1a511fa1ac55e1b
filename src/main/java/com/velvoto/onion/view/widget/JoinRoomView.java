/*
 * Clickable tile with a join image. The image and background are red by default, or blue when
 * joinPartnerType is non-zero. The image's click listener receives this view, and the listener set
 * through setOnJoinTopicClickListener is kept in a package-visible field that the click listener
 * class in this package can read.
 */
package com.velvoto.onion.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velvoto.onion.R;

public class JoinRoomView extends RelativeLayout {
    JoinRoomListener joinListener;

    public JoinRoomView(Context context) {
        super(context);
        init(context, null);
    }

    public JoinRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public JoinRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public JoinRoomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // These defaults apply when no attributes are given, as with the one-argument constructor.
        int drawableId = R.drawable.ic_join_room_red;
        int backgroundId = R.drawable.bg_join_room_red;

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JoinRoomView);

            int joinPartnerType = a.getInt(R.styleable.JoinRoomView_joinPartnerType, 0);
            // Any non-zero type, not only 1, switches both the image and the background to blue.
            if (joinPartnerType != 0) {
                drawableId = R.drawable.ic_join_room_blue;
            }
            if (joinPartnerType != 0) {
                backgroundId = R.drawable.bg_join_room_blue;
            }

            a.recycle();
        }

        View view = inflate(context, R.layout.widget_join_room, this);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        imageView.setImageResource(drawableId);
        imageView.setOnClickListener(new JoinRoomClickListener(this));

        setBackgroundResource(backgroundId);
        // The whole tile takes taps, even outside the image, but only the image has the join click
        // listener.
        setClickable(true);
    }

    /**
     * Replaces any earlier listener; null clears it.
     */
    public void setOnJoinTopicClickListener(JoinRoomListener joinListener) {
        this.joinListener = joinListener;
    }
}
