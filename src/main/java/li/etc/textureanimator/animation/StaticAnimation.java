/*
 * getParameter returns one shared instance, so a caller editing its fields changes every later
 * frame; setFrameRate has no effect.
 */
package li.etc.textureanimator.animation;

import li.etc.textureanimator.Animation;

/**
 * 固定於原點、不會暫停也不會結束的動畫。
 */
public final class StaticAnimation implements Animation {
   
	private AnimParameter parameter = new AnimParameter(0, 0);

	@Override
	public final boolean isPause() {
		return false;
	}

	@Override
	public final boolean isFinish() {
		return false;
	}

	@Override
	public final AnimParameter getParameter() {
		return parameter;
	}

    @Override
    public final void setFrameRate(int fps) {

    }

}
