package li.etc.textureanimator.renderer;

import android.graphics.Canvas;

/**
 * 真正把動畫顯示出來的類別。
 */
public interface Renderer {
    /**
     * 繪製動畫畫面。
     * @param canvas AnimatorTextureView 的畫布。
     * @param x 動畫顯示於 畫布的X座標。
     * @param y 動畫顯示於 畫布的Y座標。
     * @param alpha 動畫顯示不透明度。
     */
    public void draw(Canvas canvas, float x, float y, int alpha, float scaleX, float scaleY, float rotation);
}
