/*
 * Called from AnimatorTextureView's drawing thread while an item's animation reports finished.
 */
package li.etc.textureanimator;

public interface FinishListener{
	void onFinish(AnimatorItem item);
}
