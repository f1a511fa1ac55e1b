/*
 * Draws one bitmap with its top-left corner at the given point and with the given alpha.
 */
package li.etc.textureanimator.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class BitmapRenderer extends BaseRenderer{

    private Bitmap bitmap;

    public BitmapRenderer(Bitmap bitmap){
        super(new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
        this.bitmap = bitmap;
        // Half sizes make BaseRenderer scale and rotate about the bitmap centre: a 100×60 bitmap
        // drawn at (10, 20) turns about (60, 50).
        setOffset(this.bitmap.getWidth() / 2f, this.bitmap.getHeight() / 2f);
        setPivot(this.bitmap.getWidth() / 2f, this.bitmap.getHeight() / 2f);
    }

    @Override
    protected final void drawFrame(Canvas canvas, float x, float y, int alpha) {
        if (bitmap != null ){
            if( bitmap.isRecycled() ){
                bitmap = null;
            } else {
                paint.setAlpha(alpha);
                canvas.drawBitmap(bitmap, x, y, paint);
            }
        }
    }
}
