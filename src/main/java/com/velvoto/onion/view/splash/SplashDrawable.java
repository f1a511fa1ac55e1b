/*
 * Draws the splash screen: a dark radial gradient, a centered logo at 30% of the height, a slogan
 * just below the logo, and a text image placed near the bottom. The three drawables are turned
 * into bitmaps once in the constructor, and the gradient is rebuilt in onBoundsChange, so draw
 * only has to position the images.
 */
package com.velvoto.onion.view.splash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.velvoto.onion.R;
import com.velvoto.onion.view.util.BitmapUtils;
import com.velvoto.onion.view.util.ViewUtils;

public final class SplashDrawable extends Drawable {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap logoBitmap;
    private Bitmap textBitmap;
    private Bitmap sloganBitmap;
    /**
     * Spacing unit in pixels, used as a multiple for both the slogan offset and the bottom margin.
     */
    private int padding;

    public SplashDrawable(Context context) {
        int background = context.getResources().getColor(R.color.splash_background_color);
        backgroundPaint.setColor(background);

        padding = ViewUtils.getDimensionPixelSize(R.dimen.mtrl_space_16);

        logoBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.ic_splash_logo));
        textBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.splash_logo_text));
        sloganBitmap = BitmapUtils.drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.ic_splash_slogan));
    }

    @Override
    protected final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // The gradient is centered horizontally at 30% of the height, on the logo's center line,
        // with a radius of a quarter of the height; CLAMP keeps the outer color beyond that
        // radius. For example, 1080×1920 bounds give center (540, 576) and radius 480.
        RadialGradient radialGradient = new RadialGradient(bounds.centerX(), bounds.height() * 0.3f, bounds.height() * 0.25f, new int[]{0xff3c3c3c, 0xff111111}, new float[]{0f, 1.f}, Shader.TileMode.CLAMP);
        backgroundPaint.setShader(radialGradient);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.drawPaint(backgroundPaint);

        Rect bounds = getBounds();

        // Worked example for a 1920px height, a 200px-tall logo and padding 40: the logo's center
        // is at 576, so it starts at 476, and the slogan's top is at 576 + 100 + 60 = 736. A text
        // image's bottom edge sits 100px above the bottom.
        float logoCenterYCoord = bounds.height() * 0.3f;
        float width = bounds.width();
        float height = bounds.height();

        canvas.drawPaint(backgroundPaint);
        //logo
        canvas.drawBitmap(logoBitmap, (width - logoBitmap.getWidth()) / 2, logoCenterYCoord - logoBitmap.getHeight() / 2f, bitmapPaint);
        //slogan
        canvas.drawBitmap(sloganBitmap, (width - sloganBitmap.getWidth()) / 2, logoCenterYCoord + logoBitmap.getHeight() / 2f + padding * 1.5f, bitmapPaint);
        //text
        canvas.drawBitmap(textBitmap, (width - textBitmap.getWidth()) / 2, height - padding * 2.5f - textBitmap.getHeight(), bitmapPaint);
    }

    /**
     * Alpha is ignored, so fading this drawable has no effect.
     */
    @Override
    public final void setAlpha(int alpha) {
    }

    /**
     * Color filters are ignored as well.
     */
    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        // Reports UNKNOWN rather than a computed opacity.
        return PixelFormat.UNKNOWN;
    }
}
