/*
 * Holds the geometry, fade, duration and timing thresholds shared by each FlowPathAnimator built
 * from one layout; the float thresholds are fractions of progress from 0 to 1.
 */
package li.etc.flowlikelayout;

public final class FlowLikeConfig {
	
	public float displayWidth, displayHeight;
	public float initX, swing, transfer, flapping, rotation;
	
	public int alpha = 255;
	
	/** 消失时间, 单位毫秒， 默认1s */
	public long duration = 1000;
	
	/** 缩放插值, 值为时间点(一个浮点数, [0.05, 0.1...]) */
	public float scaleInterpolator = 0.05f;
	
	/** 消失插值, 值为时间点(一个浮点数, [0.4, 0.5...]) */
	public float alphaInterpolator = 0.4f;
	
	/** 旋转角度插值, 值为时间点(一个浮点数, [0.5, 0.6...]) */
	public float rotationInterpolator = 0.2f;
	
	FlowLikeConfig () {
		
	}
	
	/**
	 * Starts and sways paths from the horizontal middle, e.g. width 200 gives initX and swing of
	 * 100.
	 */
	public FlowLikeConfig(int displayWidth, int displayHeight) {
		this.displayWidth = displayWidth;
		this.displayHeight = displayHeight;
		initX = displayWidth / 2f;
		swing = displayWidth / 2f;
	}
	
}
