/*
 * Describes one frame of a sprite atlas: where it sits in the bitmap (frame), where its drawn part
 * lands within the frame box (spriteSourceSize), that box's size (sourceSize), and whether it is
 * stored a quarter turn round (rotated). SpriteRenderer reads frame, spriteSourceSize, sourceSize
 * and rotated on each draw; trimmed and pivot are kept but not read there.
 */
package li.etc.textureanimator.atlas;

public final class SpriteFrame {
    private FrameRect frame;
    private boolean rotated;
    private boolean trimmed;
    private SpriteSourceSize spriteSourceSize;
    private SourceSize sourceSize;
    private Pivot pivot;

    public final FrameRect getFrame() {
        return frame;
    }

    public final void setFrame(FrameRect frame) {
        this.frame = frame;
    }

    public final boolean isRotated() {
        return rotated;
    }

    public final void setRotated(boolean rotated) {
        this.rotated = rotated;
    }

    public final boolean isTrimmed() {
        return trimmed;
    }

    public final void setTrimmed(boolean trimmed) {
        this.trimmed = trimmed;
    }

    public final SpriteSourceSize getSpriteSourceSize() {
        return spriteSourceSize;
    }

    public final void setSpriteSourceSize(SpriteSourceSize spriteSourceSize) {
        this.spriteSourceSize = spriteSourceSize;
    }

    public final SourceSize getSourceSize() {
        return sourceSize;
    }

    public final void setSourceSize(SourceSize sourceSize) {
        this.sourceSize = sourceSize;
    }

    public final Pivot getPivot() {
        return pivot;
    }

    public final void setPivot(Pivot pivot) {
        this.pivot = pivot;
    }
}
