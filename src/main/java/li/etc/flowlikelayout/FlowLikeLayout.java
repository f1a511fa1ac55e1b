/*
 * Turns rises in a reported like count into a queue of pending likes and drains it through message
 * 1 on the view's handler. setLikeCount adds to the atomic counter and calls scheduleFlow, which
 * posts the message; handleMessage consumes one like per message, starts one floating bitmap and
 * re-posts itself until the counter is empty. Each animation pairs the next bitmap in turn with a
 * fresh FlowPathAnimator over the single XML-built config, and FlowFinishListener removes it when
 * done.
 */
package li.etc.flowlikelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Message;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import li.etc.textureanimator.AnimatorItem;
import li.etc.textureanimator.AnimatorTextureView;
import li.etc.textureanimator.FinishListener;
import li.etc.textureanimator.renderer.BitmapRenderer;

/**
 * Floats one bitmap up a random curve for each pending like, taking bitmaps in turn. The config is
 * built from the XML attributes, with the defaults below for those not given.
 */
public class FlowLikeLayout extends AnimatorTextureView {
	
	private final Random random = new Random();
	
	private FlowLikeConfig config;
	
	private AtomicLong pendingLikes = new AtomicLong();
	private FinishListener finishListener = new FlowFinishListener(this);
	/**
	 * Last count seen by setLikeCount; 0 means no baseline yet, so the next call only sets one.
	 */
	private long lastLikeCount;
	
	/**
	 * init reads up to bitmapCount entries of this list, so callers must keep bitmapCount no
	 * larger than its size.
	 */
	public List<Bitmap> bitmaps;
	public int bitmapCount;
	private int bitmapIndex;
	
	public FlowLikeLayout(Context context) {
		super(context);
		readAttributes(context, null);
	}

	public FlowLikeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
	}

	public FlowLikeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}
	
	public FlowLikeLayout(Context context, AttributeSet attrs, int defStyle, int resId) {
		super(context, attrs, defStyle, resId);
		readAttributes(context, attrs);
	}
	
	private void readAttributes(Context context, AttributeSet attrs) {
		bitmaps = new ArrayList<>();
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, FlowLikeAttrs.FlowLikeLayout);
		FlowLikeConfig cfg = new FlowLikeConfig();
		cfg.displayWidth = typedArray.getDimension(FlowLikeAttrs.FlowLikeLayout_fl_display_width, 0);
		cfg.displayHeight = typedArray.getDimension(FlowLikeAttrs.FlowLikeLayout_fl_display_height, 0);
		// initX and swing default to half the width read just above, so the width must be read
		// first.
		cfg.initX = typedArray.getDimension(FlowLikeAttrs.FlowLikeLayout_fl_init_x, cfg.displayWidth / 2f);
		cfg.swing = typedArray.getDimension(FlowLikeAttrs.FlowLikeLayout_fl_swing, cfg.displayWidth / 2f);
		cfg.transfer = typedArray.getDimension(FlowLikeAttrs.FlowLikeLayout_fl_transfer, 0);
		cfg.flapping = typedArray.getDimension(FlowLikeAttrs.FlowLikeLayout_fl_flapping, 0);
		cfg.rotation = typedArray.getFloat(FlowLikeAttrs.FlowLikeLayout_fl_rotation, 0f);
		// The XML alpha is a 0–1 fraction scaled to 0–255, e.g. 0.5 gives 127.
		cfg.alpha = (int)(255 * typedArray.getFloat(FlowLikeAttrs.FlowLikeLayout_fl_alpha, 1f));
		cfg.duration = typedArray.getInteger(FlowLikeAttrs.FlowLikeLayout_fl_duration, 1000);
		cfg.scaleInterpolator = typedArray.getFloat(FlowLikeAttrs.FlowLikeLayout_fl_scale_interpolator, 0.05f);
		cfg.alphaInterpolator = typedArray.getFloat(FlowLikeAttrs.FlowLikeLayout_fl_alpha_interpolator, cfg.alphaInterpolator);
		cfg.rotationInterpolator = typedArray.getFloat(FlowLikeAttrs.FlowLikeLayout_fl_rotation_interpolator, cfg.rotationInterpolator);
		config = cfg;
		typedArray.recycle();
	}
	
	@Override
	public final void startThread() {
		super.startThread();
		// Resumes draining likes still counted from before the thread stopped.
		scheduleFlow();
	}
	
	@Override
	public final void stopThread() {
		clearAnimators();
		super.stopThread();
	}
	
	@Override
	public final void clearAnimators() {
		super.clearAnimators();
		if(null != handler) {
			handler.removeMessages(1);
		}
		// Reset so the next setLikeCount sets a fresh baseline instead of counting the jump since
		// the clear as new likes.
		lastLikeCount = 0;
	}
	
	public final boolean init() {
		// Declines to add when getDisplaySize() is over 30 or no bitmaps are set.
		if(getDisplaySize() > 30 || bitmapCount < 1) {
			return false;
		}
		// Wraps round-robin, so with three bitmaps the order is 0, 1, 2, 0 and so on.
		if(bitmapIndex >= bitmapCount) {
			bitmapIndex = 0;
		}
		Bitmap bitmap = bitmaps.get(bitmapIndex);
		bitmapIndex++;
		AnimatorItem item = new AnimatorItem();
		item.renderer = new BitmapRenderer(bitmap);
		item.animation = new FlowPathAnimator(config);
		item.setFinishListener(finishListener);
		addAnimator(item);
		return true;
	}
	
	public void setLikeCount(long likeCount) {
		// E.g. baseline 100, then 105 queues 5 likes and schedules; a later 90 queues none but
		// lowers the baseline to 90.
		long incrementCount = likeCount - lastLikeCount;
		if(lastLikeCount == 0) {
			lastLikeCount = likeCount;
			pendingLikes.set(0);
		}else{
			if(incrementCount > 0) {
				pendingLikes.addAndGet(incrementCount);
			}
			lastLikeCount = likeCount;
			scheduleFlow();
		}
	}
	
	public final void scheduleFlow() {
		if(pendingLikes.get() <= 0) {
			return;
		}
		if(null != handler) {
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		if(super.handleMessage(msg)) {
			return true;
		}
		switch (msg.what) {
		
		case 1:
			if(null != handler) {
				// Clearing queued copies first keeps a single chain of message 1 running, however
				// often scheduleFlow posted it.
				handler.removeMessages(1);
			}
			long pendingCount = pendingLikes.get();
			if(pendingCount > 0) {
				// The like is consumed even when init declines, so a full display drops likes
				// rather than holding them.
				pendingLikes.decrementAndGet();
				init();
				if(null != handler) {
					// The next like follows after 100 to 299 ms, since nextInt(200) yields 0 to
					// 199.
					handler.sendEmptyMessageDelayed(1, 100 + random.nextInt(200));
				}
			}else if(pendingCount < 0){
				pendingLikes.set(0);
			}
			return true;

		default:
			return false;
		}
	}

}
