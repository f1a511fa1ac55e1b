package li.etc.textureanimator.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 真正把動畫顯示出來的類別。
 */

public abstract class BaseRenderer implements Renderer {
    // offsetX、offsetY 為縮放中心相對於顯示點的位移。
    protected float offsetX = 0, offsetY = 0;

    /**
     * Rotation centre, relative to the draw point like offsetX and offsetY.
     */
    protected float pivotX = 0, pivotY = 0;

    protected final Paint paint;

    protected BaseRenderer(Paint paint) {
        this.paint = paint;
    }

    /**
     * 設定 offsetX, offsetY 值。
     * @param x - offsetX
     * @param y - offsetY
     */
    protected final void setOffset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    protected final void setPivot(float pivotX, float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public final void draw(Canvas canvas, float x, float y, int alpha, float scaleX, float scaleY, float rotation) {
        // Save and restore keep this item's scale and rotation from reaching the next item.
        canvas.save();
        canvas.scale(scaleX, scaleY, offsetX + x, offsetY + y);
        // Rotation is applied after the scale, so its pivot is in scaled space; with pivot equal
        // to offset, that point stays fixed under both.
        canvas.rotate(rotation, pivotX + x, pivotY + y);
        drawFrame(canvas, x, y, alpha);
        canvas.restore();
    }

    /**
     * 在Canvas上，繪製動畫。
     * @param canvas AnimatorTextureView 的畫布
     * @param x 動畫顯示於 畫布的X座標。
     * @param y 動畫顯示於 畫布的Y座標。
     * @param alpha 動畫顯示不透明度。
     */
    protected abstract void drawFrame(Canvas canvas, float x, float y, int alpha);

}
