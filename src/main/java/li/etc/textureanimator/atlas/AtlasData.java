/*
 * Holds the sprite frames SpriteRenderer cycles through; the list may be null or empty.
 */
package li.etc.textureanimator.atlas;

import java.util.List;

public class AtlasData {
    private List<SpriteFrame> frames;

    public List<SpriteFrame> getFrames() {
        return frames;
    }

    public void setFrames(List<SpriteFrame> frames) {
        this.frames = frames;
    }
}
