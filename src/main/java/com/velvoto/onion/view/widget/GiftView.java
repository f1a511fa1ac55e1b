/*
 * Banner that announces a gift: the sender's avatar and name, a sent-gift line, a multiplier
 * count, and a sprite animation in a texture view. The giftStyle attribute picks one of two
 * layouts and mirrors the behavior. Style 0 slides in from the left and writes the count as "× n";
 * other styles slide in from the right and write "n ×". init builds three animations once for
 * reuse: a slide-in, a bouncing scale for the count, and a fade-and-rise exit. Handler messages,
 * texture loading and animation ends go to separate callback objects that each receive this view.
 */
package com.velvoto.onion.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvoto.onion.R;
import com.velvoto.onion.core.GiftLoadListener;
import com.velvoto.onion.model.Gift;
import com.velvoto.onion.model.User;
import com.velvoto.onion.api.ImageUrls;
import com.velvoto.onion.view.util.ViewUtils;

import li.etc.textureanimator.AnimatorItem;
import li.etc.textureanimator.AnimatorTextureView;
import li.etc.textureanimator.animation.StaticAnimation;
import li.etc.textureanimator.atlas.AtlasImage;
import li.etc.textureanimator.renderer.SpriteRenderer;

public class GiftView extends FrameLayout {
    /**
     * Starts at 0; nothing in this class changes it.
     */
    public int state = 0;

    /**
     * 0 selects the red layout and the leftward slide; any other value, read from giftStyle,
     * selects the blue layout and the rightward slide.
     */
    private int style = 0;
    /**
     * Avatar edge in pixels, passed to the image URL builder.
     */
    private int avatarSize;

    private SimpleDraweeView avatarView;
    private TextView nameView;
    private TextView textView;
    private GiftCountView countView;
    public AnimatorTextureView textureView;
    public String label;

    public Animation slideAnimation;
    private ScaleAnimation scaleAnimation;
    AnimationSet animationSet;

    public GiftLoadListener listener = new GiftTextureCallback(this);
    public Handler handler;

    private Handler.Callback callback = new GiftViewHandlerCallback(this);

    // Starts the texture animation, scaled to the screen density
    final void addTexture(AtlasImage image) {
        // Null images leave the texture view idle. Scale example: density 3.0 gives 3.0 × 1.24 / 3
        // = 1.24; density 2.0 gives about 0.83.
        if (image != null) {
            SpriteRenderer renderer = new SpriteRenderer(image);
            renderer.scale = getResources().getDisplayMetrics().density * 1.24f / 3.0f;
            AnimatorItem item = new AnimatorItem();
            item.renderer = renderer;
            item.animation = new StaticAnimation();
            textureView.addAnimator(item);
        }
    }

    public GiftView(Context context) {
        super(context);
        init(context, null);
    }

    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GiftView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GiftView);

            style = a.getInt(R.styleable.GiftView_giftStyle, 0);

            a.recycle();
        }

        // callback is a field initializer, so it is already set when the handler is built here.
        // The handler binds to the looper of the thread that builds the view.
        handler = new Handler(callback);

        avatarSize = ViewUtils.getDimensionPixelSize(context, R.dimen.avatar_size_48);

        int resId;
        if (style == 0) {
            resId = R.layout.widget_gift_red_layout;
        } else {
            resId = R.layout.widget_gift_blue_layout;
        }

        View view = inflate(context, resId, this);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.avatar_view);
        nameView = (TextView) view.findViewById(R.id.name_view);
        textView = (TextView) view.findViewById(R.id.text_view);
        countView = (GiftCountView) view.findViewById(R.id.count_view);
        textureView = (AnimatorTextureView) view.findViewById(R.id.texture_view);
        textureView.setFps(15);

        // The count pops from 1.8 times its size down to normal around its center, and the
        // overshoot tension of 6 makes it bounce past 1.0 before it settles.
        scaleAnimation = new ScaleAnimation(1.8f, 1.0f, 1.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setInterpolator(new OvershootInterpolator(6.0f));

        float fromXValue;
        if (style == 0) {
            fromXValue = -1;
        } else {
            fromXValue = 1;
        }
        // Moves one full own width sideways over 300 ms: from -1 (left) for style 0 or +1 (right)
        // otherwise, to its resting place.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXValue, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        slideAnimation.setDuration(300);
        slideAnimation.setAnimationListener(new GiftShowAnimationListener(this));

        // With a shared interpolator the exit fades from opaque to clear while rising one own
        // height. It lasts 300 ms after a 3000 ms delay, so it ends 3.3 s after it starts.
        animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        TranslateAnimation upAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(upAnimation);
        animationSet.setDuration(300);
        animationSet.setStartOffset(3000);
        animationSet.setAnimationListener(new GiftHideAnimationListener(this));
    }

    /**
     * user and gift must be non-null. The gift_send_format string is filled with the gift name and
     * its first two characters are colored white, so the formatted text needs at least two
     * characters.
     */
    public final void bindGift(User user, Gift gift) {
        nameView.setText(user.getName());

        avatarView.setImageURI(ImageUrls.getImageUrl(user.getAvatar_uuid(), avatarSize));

        avatarView.setOnClickListener(new SenderAvatarClickListener(this, user));

        String text = String.format(getResources().getString(R.string.gift_send_format), gift.getName());
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(0xffffffff), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops queued handler messages, stops running animations and hides the view, so queued
        // messages do not run after it leaves the window.
        handler.removeCallbacksAndMessages(null);
        clearAnimation();
        setVisibility(GONE);
        super.onDetachedFromWindow();
    }

    /**
     * A count of 1 or less hides the count but keeps its space (INVISIBLE). Clearing first
     * restarts the pop, so each new count bounces from the start: 5 shows "× 5" for style 0 and "5
     * ×" otherwise.
     */
    public final void showCount(int count) {
        if (count <= 1) {
            countView.setVisibility(INVISIBLE);
        } else {
            countView.setVisibility(VISIBLE);

            String text;
            if (style == 0) {
                text = "× " + count;
            } else {
                text = count + " ×";
            }

            countView.setText(text);
            countView.clearAnimation();
            countView.startAnimation(scaleAnimation);
        }
    }
}
