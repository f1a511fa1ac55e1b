package li.etc.autofitlayout;

public final class AutoFitAttrs {
    public static final int[] AutoFit = {
            2130772117, 2130772118
    };

    /**
     * These are indices into AutoFit and its TypedArray; keep them in array order.
     */
    public static final int AutoFit_at_ratio_width = 0x00000000;
    public static final int AutoFit_at_ratio_height = 0x00000001;
}
