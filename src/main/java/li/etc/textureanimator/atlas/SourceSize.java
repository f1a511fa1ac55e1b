/*
 * Frame box size; SpriteRenderer reads only h, to turn rotated frames back into place.
 */
package li.etc.textureanimator.atlas;

public final class SourceSize {
    private int w;
    private int h;

    public final int getW() {
        return w;
    }

    public final void setW(int w) {
        this.w = w;
    }

    public final int getH() {
        return h;
    }

    public final void setH(int h) {
        this.h = h;
    }
}
