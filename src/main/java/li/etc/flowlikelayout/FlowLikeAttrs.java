/*
 * Mirrors a styleable declaration in code. The int array lists attribute ids in a fixed order, and
 * each named constant is the position of one attribute in that array, for use with TypedArray
 * getters.
 */
package li.etc.flowlikelayout;

/**
 * 仅为与R.java类似，源自于library，方便引用
 * 
 */
import com.velvoto.onion.R;

public final class FlowLikeAttrs {
	
	public static final int FlowLikeLayout_fl_alpha;
	public static final int FlowLikeLayout_fl_alpha_interpolator;
	public static final int FlowLikeLayout_fl_display_height;
	public static final int FlowLikeLayout_fl_display_width;
	public static final int FlowLikeLayout_fl_duration;
	public static final int FlowLikeLayout_fl_flapping;
	public static final int FlowLikeLayout_fl_init_x;
	public static final int FlowLikeLayout_fl_rotation;
	public static final int FlowLikeLayout_fl_rotation_interpolator;
	public static final int FlowLikeLayout_fl_scale_interpolator;
	public static final int FlowLikeLayout_fl_swing;
	public static final int FlowLikeLayout_fl_transfer;
	public static final int[] FlowLikeLayout;
	
	static {
		// Each index must match the array order below. For example, FlowLikeLayout_fl_alpha is 7
		// and element 7 is R.attr.fl_alpha, so reordering either side makes readAttributes read
		// the wrong attribute.
		FlowLikeLayout_fl_alpha = 7;
		FlowLikeLayout_fl_alpha_interpolator = 10;
		FlowLikeLayout_fl_display_height = 1;
		FlowLikeLayout_fl_display_width = 0;
		FlowLikeLayout_fl_duration = 8;
		FlowLikeLayout_fl_flapping = 5;
		FlowLikeLayout_fl_init_x = 2;
		FlowLikeLayout_fl_rotation = 6;
		FlowLikeLayout_fl_rotation_interpolator = 11;
		FlowLikeLayout_fl_scale_interpolator = 9;
		FlowLikeLayout_fl_swing = 3;
		FlowLikeLayout_fl_transfer = 4;
		FlowLikeLayout = new int[] {
				R.attr.fl_display_width, R.attr.fl_display_height, R.attr.fl_init_x,
				R.attr.fl_swing, R.attr.fl_transfer, R.attr.fl_flapping, R.attr.fl_rotation,
				R.attr.fl_alpha, R.attr.fl_duration, R.attr.fl_scale_interpolator,
				R.attr.fl_alpha_interpolator, R.attr.fl_rotation_interpolator};
	}
}
