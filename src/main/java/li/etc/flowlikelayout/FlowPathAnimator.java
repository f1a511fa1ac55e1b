/*
 * Builds one random cubic Bézier path rising from the config's start point and plays it frame by
 * frame. Position, grow-in scale, fade-out alpha and rotation all come from the elapsed fraction
 * of the duration. setFrameRate must run before frames are read, because totalFrames stays 0 until
 * then. getParameter returns null, and isFinish turns true, once the last frame has passed.
 */
package li.etc.flowlikelayout;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.view.animation.Interpolator;

import java.util.Random;

import li.etc.textureanimator.Animation;
import li.etc.textureanimator.animation.AnimParameter;

public final class FlowPathAnimator implements Animation {
	
	private final FlowLikeConfig config;
	
	private final Random random = new Random();
	
	private long frameDelay = 33;
	private long totalFrames;
	private long frameIndex = -1;
	
	private PathMeasure pathMeasure;
	private float pathLength;
	
	private long duration;
	private boolean paused, finished, looping;
	private float[] position = new float[2];
	private float[] tangent = new float[2];
	
	private float rotationRange;
	private Interpolator interpolator;

	public FlowPathAnimator(FlowLikeConfig config) {
		this.config = config;
		
		// ftY1 is the climb height: the full display height, less up to flapping at random, so
		// paths end at different heights.
		float ftY1 = this.config.displayHeight;
		if(this.config.flapping != 0) {
			ftY1 -= this.config.flapping * random.nextFloat();
		}
		float ftX = this.config.transfer * random.nextFloat();
		// Sideways bulge is half to all of swing, since nextInt(51) gives 0 to 50.
		float ftXFactor = (50 + random.nextInt(51)) / 100f;
		if(ftXFactor < 0.2f) {
			ftXFactor += 0.8f;
		}
		float ftW = this.config.swing * ftXFactor;
		// ftFactor1 picks the side the path bulges toward, and ftFactor2 the side the end drifts
		// toward by ftX.
		short ftFactor1 = (short)(random.nextBoolean()?1:-1);
		short ftFactor2 = (short)(random.nextBoolean()?1:-1);
		
		PointF pointStart = new PointF(this.config.initX, this.config.displayHeight);
		PointF pointControl1 = new PointF(pointStart.x + 0.2f * ftX * ftFactor2 + 0.3f * ftW * ftFactor1, pointStart.y - 0.3f * ftY1);
		PointF pointControl2 = new PointF(pointStart.x + 0.4f * ftX * ftFactor2 + ftW * ftFactor1, pointStart.y - 0.5f * ftY1);
		PointF pointEnd = new PointF(pointStart.x + ftX * ftFactor2, pointStart.y - ftY1);
		
		Path path = new Path();
        path.moveTo(pointStart.x, pointStart.y);
        path.cubicTo(pointControl1.x, pointControl1.y, pointControl2.x, pointControl2.y,
                pointEnd.x, pointEnd.y);
        
        pathMeasure = new PathMeasure(path, false);
        pathLength = pathMeasure.getLength();
        
        float rotation = this.config.rotation * random.nextFloat();
        // Final tilt is a random angle up to config.rotation in either direction.
        rotationRange = rotation * (random.nextBoolean()?1:-1);
        this.duration = this.config.duration;
	}

	@Override
	public final void setFrameRate(int frameRate) {
		// E.g. 30 fps gives a 33 ms delay and, over 1000 ms, 30 frames; at least one frame is
		// kept.
		frameDelay = 1000 / frameRate;
		long t = duration / frameDelay;
		totalFrames = t >= 1 ? t : 1;
	}

	@Override
	public final boolean isPause() {
		return paused;
	}

	@Override
	public final boolean isFinish() {
		return finished;
	}

	@Override
	public final AnimParameter getParameter() {
		if(paused) {
			if(frameIndex == -1) {
				frameIndex = 0;
			}
			return computeFrame(frameIndex);
		}
		// frameIndex starts at -1, so the first unpaused call yields frame 0 and the last yields
		// totalFrames before null.
		++frameIndex;
		if(frameIndex > totalFrames) {
			if(!looping) {
				frameIndex = totalFrames;
				finished = true;
				return null;
			}
			frameIndex = 0;
		}
		return computeFrame(frameIndex);
	}
	
	private AnimParameter computeFrame(long frameIndex) {
		float t = (float)frameIndex * frameDelay / duration;
		if(null != interpolator) {
			t = interpolator.getInterpolation(t);
		}
		float s = pathLength * t;
		pathMeasure.getPosTan(s, position, tangent);
		float x = position[0];
		float y = position[1];
		float sx = 1, sy = 1;
		if(t <= config.scaleInterpolator) {
			sx = sy = t / config.scaleInterpolator;
		}
		int alpha = config.alpha;
		// Past the threshold, alpha falls linearly to 0 at t = 1; with 0.4 and alpha 255, t = 0.7
		// gives 127.
		if(t > config.alphaInterpolator) {
			alpha = (int)(config.alpha * (1 - t) * (1 / (1 - config.alphaInterpolator)));
		}
		float rotate = 0;
		// Rotation grows from 0 at the threshold to rotationRange at t = 1; with 0.2, t = 0.6
		// gives half the range.
		if(t > config.rotationInterpolator) {
			rotate = rotationRange * (1 - (1 - t) * (1 / (1 - config.rotationInterpolator)));
		}
		return new AnimParameter(x, y, alpha, sx, sy, rotate);
	}

}
