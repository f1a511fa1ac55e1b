/*
 * Sends animator completion back to the layout, so each finished item is removed from its owning
 * FlowLikeLayout.
 */
package li.etc.flowlikelayout;

import li.etc.textureanimator.AnimatorItem;
import li.etc.textureanimator.FinishListener;

final class FlowFinishListener implements FinishListener {
	
	final FlowLikeLayout owner;
	FlowFinishListener(FlowLikeLayout owner) {
		this.owner = owner;
	}

	@Override
	public final void onFinish(AnimatorItem item) {
		owner.removeAnimator(item);
	}
}
