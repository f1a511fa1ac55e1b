/*
 * Integer rectangle placing a frame's drawn pixels inside its frame box; SpriteRenderer uses it as
 * the destination before its scale, swapping the axes for rotated frames.
 */
package li.etc.textureanimator.atlas;

public final class SpriteSourceSize {
    private int x;
    private int y;
    private int w;
    private int h;

    public final int getX() {
        return x;
    }

    public final void setX(int x) {
        this.x = x;
    }

    public final int getY() {
        return y;
    }

    public final void setY(int y) {
        this.y = y;
    }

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
