/*
 * Pairs an atlas bitmap with its frame data; SpriteRenderer calls getFrames on the data, so the
 * data must be non-null.
 */
package li.etc.textureanimator.atlas;

import android.graphics.Bitmap;

public final class AtlasImage {
    private Bitmap bitmap;
    private AtlasData data;

    public AtlasImage(Bitmap bitmap, AtlasData data) {
        this.bitmap = bitmap;
        this.data = data;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final AtlasData getData() {
        return data;
    }

}
