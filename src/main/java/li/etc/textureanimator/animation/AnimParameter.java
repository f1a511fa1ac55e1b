/*
 * Mutable per-frame drawing state that an animation hands to AnimatorTextureView for its renderer;
 * fields the two-argument constructor leaves unset mean full opacity, unit scale and no rotation.
 */
package li.etc.textureanimator.animation;

public final class AnimParameter {
	public float x = 0;
	public float y = 0;
	public int alpha = 255;
	public float scaleX = 1;
	public float scaleY = 1;
	public float rotation = 0;

	public AnimParameter(float x, float y){
		this.x = x;
		this.y = y;
	}
	
	public AnimParameter(float x, float y, int alpha, float scaleX, float scaleY, float rotation){
		this.x = x;
		this.y = y;
		this.alpha = alpha;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.rotation = rotation;
	}
	
	/**
	 * Copies all six fields in place, so anyone holding this instance sees the new values.
	 */
	public final void setParameter(AnimParameter newParams) {
		this.x = newParams.x;
		this.y = newParams.y;
		this.alpha = newParams.alpha;
		this.scaleX = newParams.scaleX;
		this.scaleY = newParams.scaleY;
		this.rotation = newParams.rotation;
	}

	@Override
	public final String toString() {
		return "AnimParameter{" +
				"x=" + x +
				", y=" + y +
				", alpha=" + alpha +
				", scaleX=" + scaleX +
				", scaleY=" + scaleY +
				", rotation=" + rotation +
				'}';
	}
}
