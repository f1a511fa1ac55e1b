/*
 * Draws a sprite-atlas animation: each call copies the current frame's region of the atlas bitmap
 * into its place inside the frame box at the given point. It moves to the next frame after
 * frameDuration draws, wrapping after the last. Frames stored rotated are drawn on a canvas turned
 * back a quarter turn. The offset and pivot inherited from BaseRenderer stay zero, so its outer
 * scale and rotation act about the given point; the scale field multiplies on top of that.
 */
package li.etc.textureanimator.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.List;

import li.etc.textureanimator.atlas.AtlasData;
import li.etc.textureanimator.atlas.AtlasImage;
import li.etc.textureanimator.atlas.FrameRect;
import li.etc.textureanimator.atlas.SourceSize;
import li.etc.textureanimator.atlas.SpriteFrame;
import li.etc.textureanimator.atlas.SpriteSourceSize;

public final class SpriteRenderer extends BaseRenderer{

    private List<SpriteFrame> frames;
    private Bitmap bitmap;
    private AtlasData data;
    /**
     * Draws per frame; nothing here changes it, so each draw advances the frame.
     */
    private int frameDuration = 1;
    private int drawCount;
    /**
     * frameCount stays 0 for a null or empty list, and drawFrame then draws nothing.
     */
    private int frameCount, frameIndex;

    public float scale = 1.0f;

    private Rect srcRect;
    private RectF dstRect;


    public SpriteRenderer(AtlasImage atlasImage){
        super(new Paint());
        paint.setFilterBitmap(true);
        this.bitmap = atlasImage.getBitmap();
        this.data = atlasImage.getData();
        this.srcRect = new Rect();
        this.dstRect = new RectF();
        this.frames = data.getFrames();
        if ( frames != null && !frames.isEmpty()) {
            frameCount = frames.size();
        }
    }


    @Override
    protected final void drawFrame(Canvas canvas, float x, float y, int alpha) {
        if ( bitmap != null ){
            if( bitmap.isRecycled() ){
                bitmap = null;
            } else {
                paint.setAlpha(alpha);
                if ( frameCount != 0 ){
                    // With 3 frames the index runs 0, 1, 2, then 3 is reset to 0 here before use.
                    if ( frameIndex >= frameCount ){
                        frameIndex = 0;
                    }
                    SpriteFrame spriteFrame = frames.get(frameIndex);
                    FrameRect frameRect = spriteFrame.getFrame();
                    SpriteSourceSize spriteSourceSize = spriteFrame.getSpriteSourceSize();
                    SourceSize sourceSize = spriteFrame.getSourceSize();

                    canvas.save();
                    canvas.translate(x, y);
                    canvas.scale(scale, scale);
                    if( spriteFrame.isRotated() ){
                        // The content is turned back by rotating the canvas about (h / 2, h / 2),
                        // which maps the rotated space's (0, 0, h, w) onto the untrimmed frame.
                        canvas.rotate(-90, sourceSize.getH() / 2f, sourceSize.getH() / 2f);
                        // The region is stored turned, so its width in the bitmap is h and its
                        // height is w.
                        srcRect.left = frameRect.getX();
                        srcRect.top = frameRect.getY();
                        srcRect.right = srcRect.left + frameRect.getH();
                        srcRect.bottom = srcRect.top + frameRect.getW();

                        // Example: source h 100 and sprite box x 5, y 10, w 40, h 30 give (60, 5,
                        // 90, 45), which the turn maps back to x 5–45, y 10–40.
                        dstRect.left = sourceSize.getH() - (spriteSourceSize.getY() + spriteSourceSize.getH());
                        dstRect.top = spriteSourceSize.getX();
                        dstRect.right = dstRect.left + spriteSourceSize.getH();
                        dstRect.bottom = dstRect.top + spriteSourceSize.getW();
                    } else {
                        srcRect.left = frameRect.getX();
                        srcRect.top = frameRect.getY();
                        srcRect.right = srcRect.left + frameRect.getW();
                        srcRect.bottom = srcRect.top + frameRect.getH();

                        dstRect.left = spriteSourceSize.getX();
                        dstRect.top = spriteSourceSize.getY();
                        dstRect.right = dstRect.left + spriteSourceSize.getW();
                        dstRect.bottom = dstRect.top + spriteSourceSize.getH();
                    }
                    canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
                    // Undoes this method's translate, scale and turn, leaving BaseRenderer's save
                    // and restore balanced.
                    canvas.restore();
                    drawCount++;
                    // Example: with frameDuration 3, each frame shows for draws 1 to 3, and then
                    // the index moves on.
                    if ( frameDuration == drawCount ){
                        drawCount = 0;
                        frameIndex += 1;
                    }
                }
            }
        }
    }
}
