/*
 * Pair of doubles kept per sprite frame; SpriteRenderer does not read it.
 */
package li.etc.textureanimator.atlas;

public final class Pivot {
    private double x;
    private double y;

    public final double getX() {
        return x;
    }

    public final void setX(double x) {
        this.x = x;
    }

    public final double getY() {
        return y;
    }

    public final void setY(double y) {
        this.y = y;
    }
}
