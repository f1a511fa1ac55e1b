/*
 * Pairs an animation, which supplies each frame's drawing parameters, with the renderer that draws
 * them, plus an enabled flag and a finish callback.
 */
package li.etc.textureanimator;

import li.etc.textureanimator.renderer.Renderer;

public final class AnimatorItem {
	public Animation animation;
	public Renderer renderer;
	/**
	 * AnimatorTextureView reads this package-private flag directly and skips disabled items each
	 * frame.
	 */
	boolean enabled;
	FinishListener finishListener;

	/**
	 * 返回動畫是否暫停。
	 */
	public final boolean isPause() {
		return animation.isPause();
	}

	/**
	 * 返回動畫是否啟用狀態。
	 */
	public final boolean isEnable(){
		return enabled;
	}

	/**
	 * 啟動或關閉動畫。
	 */
	public final void setEnable(boolean enable){
		enabled = enable;
	}

	/**
	 * 設定動畫完成時，要做的事。
	 */
	public final void setFinishListener(FinishListener finishListener) {
		this.finishListener = finishListener;
	}
}
