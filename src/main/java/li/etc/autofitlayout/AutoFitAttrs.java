/*
 * Attribute array and indices for the ratio width and height that AutoFitFrameLayout reads from
 * XML.
 */
package li.etc.autofitlayout;

import com.velvoto.onion.R;

public final class AutoFitAttrs {
    public static final int[] AutoFit = {
            R.attr.at_ratio_width, R.attr.at_ratio_height
    };

    public static final int AutoFit_at_ratio_width = 0x00000000;
    public static final int AutoFit_at_ratio_height = 0x00000001;
}
