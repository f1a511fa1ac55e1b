/*
 * A drawing loop asks this each frame whether to pause or stop, takes that frame's parameter, and
 * can set the frame rate.
 */
package li.etc.textureanimator;

import li.etc.textureanimator.animation.AnimParameter;

/**
 * Supplies the per-frame parameters an AnimatorTextureView draws with.
 */
public interface Animation {
	public boolean isPause();

	public boolean isFinish();

	/**
	 * Null means nothing is drawn this frame; isFinish is still checked.
	 */
	public AnimParameter getParameter();

	public void setFrameRate(int fps);
}
