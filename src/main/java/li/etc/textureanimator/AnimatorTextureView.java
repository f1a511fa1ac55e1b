/*
 * Transparent TextureView that redraws its AnimatorItems on its own HandlerThread at a target
 * frame rate. When the surface appears, it clears the surface, replaces any running thread and
 * posts frame message 1001. Each 1001 clears the canvas, draws the enabled items, fires finish
 * callbacks and posts the next 1001. The view's monitor guards the item lists during a frame, so
 * synchronized add, remove and clear calls from other threads wait for it to end.
 */
package li.etc.textureanimator;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

import li.etc.textureanimator.animation.AnimParameter;

public class AnimatorTextureView extends TextureView implements Handler.Callback, TextureView.SurfaceTextureListener{
	private static int threadCounter = 0;
	private HandlerThread handlerThread;
	public Handler handler;
	
	private int fps = 60;
	/**
	 * Frame period in whole milliseconds: integer division turns 60 fps into 1000 / 60 = 16 ms.
	 */
	private long frameInterval = 1000 / fps;

	protected int width;
	protected int height;
	protected List<AnimatorItem> animators = new ArrayList<>();
	/**
	 * Per-frame copy of animators; looping over it lets a finish callback add or remove items on
	 * the drawing thread without altering the list in use.
	 */
	protected List<AnimatorItem> pendingAnimators = new ArrayList<>();

	public AnimatorTextureView(Context context) {
		super(context);
		init();
	}

	public AnimatorTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public AnimatorTextureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	@TargetApi(21)
	public AnimatorTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}
	
	private void init(){
		setOpaque(false);
		setSurfaceTextureListener(this);
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		synchronized (this) {
			this.width = width;
			this.height = height;
			Canvas canvas = lockCanvas();
			clearCanvas(canvas);
			unlockCanvasAndPost(canvas);

			stopThread();
			startThread();
		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		synchronized (this) {
			stopThread();
			return true;
		}
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}
	
	private static void clearCanvas(Canvas canvas) {
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);
	}

	public void startThread(){
		threadCounter++;
		handlerThread = new HandlerThread("AnimatorTexture" + threadCounter);
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper(), this);
		handler.sendEmptyMessage(1001);
	}

	public void stopThread(){
		if( handler != null ){
			handler.removeCallbacksAndMessages(null); // 若不加則該Handler內所有Message 都會被清除，若不是預期行為，可以加上對應的what和obj，只清除特定Message
			// With the field null, frames that read it afterwards stop rescheduling themselves.
			handler = null;
		}

		if( handlerThread != null ){
			// Sdk >= 18 才有
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ){
				handlerThread.getLooper().quitSafely();
			} else {
				handlerThread.getLooper().quit();
			}
			handlerThread = null;
		}
	}

	/**
	 * 動畫的影格率。
	 * @param fps 每秒沖幾幀
	 */
	public void setFps(int fps) {
		this.fps = fps;
		frameInterval = 1000 / this.fps;
	}

	/**
	 * 新增動畫項目，並且啟動該動畫。
	 */
	public final synchronized void addAnimator(AnimatorItem item) {
		item.enabled = true;
		item.animation.setFrameRate(this.fps);
		animators.add(item);
	}

	/**
	 * 移除所要停止顯示之動畫。
	 */
	public final synchronized void removeAnimator(AnimatorItem item) {
		// If a finish callback removes another item mid-frame, that item stays in the frame's
		// copy, and this flag makes the loop skip it.
		item.setEnable(false);
		animators.remove(item);
	}

	/**
	 * 清除所有動畫。
	 */
	public synchronized void clearAnimators() {
		animators.clear();
	}

	/**
	 * 現正播放之動畫數目。
	 */
	public int getDisplaySize() {
		return animators.size();
	}

	@Override
	public boolean handleMessage(Message msg) {
		if( msg.what != 1001 ){
			return false;
		}
		// Read once: stopThread on the UI thread may null the field during this frame.
		final Handler handler = this.handler;

		if( handler != null ){
			handler.removeMessages(1001);
		}

		// Taken before drawing so that the drawing time counts against the frame interval.
		long elapsedRealtime = SystemClock.elapsedRealtime();

		synchronized (this) {
			Canvas canvas = lockCanvas();
			// lockCanvas gives null when the surface can't be drawn on; that frame is skipped, but
			// the next one is still scheduled.
			if (canvas != null) {
				clearCanvas(canvas);
				pendingAnimators.addAll(animators);
				AnimParameter parameter;
				for( AnimatorItem item : pendingAnimators ){
					if( item == null || ! item.enabled) continue;
					parameter = item.animation.getParameter();
					if( parameter != null ){
						item.renderer.draw(canvas,
								parameter.x,
								parameter.y ,
								parameter.alpha ,
								parameter.scaleX ,
								parameter.scaleY ,
								parameter.rotation);
					}
					// Runs on every frame while the animation reports finished, not just once,
					// unless the callback removes or disables the item.
					if( item.animation.isFinish() && item.finishListener != null ){
						item.finishListener.onFinish(item);
					}
				}
				pendingAnimators.clear();

				unlockCanvasAndPost(canvas);
			}
		}
		// Example: with an interval of 16, a frame starting at 1000 and ending at 1040 gives -24;
		// adding 16 twice yields 8, so missed slots are skipped and timing stays on the 16 ms
		// grid.
		long sleepTime = frameInterval + elapsedRealtime - SystemClock.elapsedRealtime();
		while( sleepTime < 0 ){
			sleepTime = sleepTime + frameInterval;
		}
		if(handler != null) {
			handler.sendEmptyMessageDelayed(1001, sleepTime);
		}
		return true;
	}
}
