/*
 * Frame layout that can hold a fixed width-to-height ratio read from XML attributes. Every
 * constructor calls initAttributes; without an AttributeSet both parts stay 0, which turns the
 * ratio off. onMeasure lets FrameLayout measure first, then replaces the measured size with the
 * largest box of that ratio that fits the spec sizes, and measures each child again against that
 * box.
 */
package li.etc.autofitlayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AutoFitFrameLayout extends FrameLayout {

    protected int ratioWidth = 0;

    protected int ratioHeight = 0;

    public AutoFitFrameLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public AutoFitFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AutoFitFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @TargetApi(21)
    public AutoFitFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * Both attributes default to 0 when absent, and the TypedArray is recycled once read.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, AutoFitAttrs.AutoFit);
            ratioWidth = a.getInteger(AutoFitAttrs.AutoFit_at_ratio_width, 0);
            ratioHeight = a.getInteger(AutoFitAttrs.AutoFit_at_ratio_height, 0);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The FrameLayout pass runs first; its measured size is replaced below and, in the ratio
        // case, children are measured again.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the spec sizes are used, whatever the mode, so an AT_MOST or UNSPECIFIED spec is
        // treated like an exact one.
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Without a ratio, or when gone, the spec sizes are used as they are
        if (ratioWidth == 0 || ratioHeight == 0 || getVisibility() == GONE) {
            setMeasuredDimension(desiredWidth, desiredHeight);
        } else {
            float newWidth, newHeight;
            // Integer math: with specs 1080x1920 and ratio 16:9, 1920*16/9 is 3413, more than
            // 1080, so the width stays 1080 and the height becomes 1080*9/16 = 607. A zero height
            // spec always takes the width branch.
            if (desiredHeight != 0 && ((desiredWidth >= desiredHeight * ratioWidth / ratioHeight))) {
                newHeight = desiredHeight;
                newWidth = desiredHeight * ratioWidth / ratioHeight;
                setMeasuredDimension((int) newWidth, (int) newHeight);
            } else {
                newWidth = desiredWidth;
                newHeight = desiredWidth * ratioHeight / ratioWidth;
                setMeasuredDimension((int) newWidth, (int) newHeight);
            }

            int childCount = getChildCount();
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    View child = getChildAt(i);
                    // FrameLayout params extend MarginLayoutParams, so the cast holds. A fixed
                    // size is exact, MATCH_PARENT is exactly the new size, WRAP_CONTENT is at most
                    // it, and any other value gives a 0 spec, which is UNSPECIFIED. Padding and
                    // margins are not taken off.
                    MarginLayoutParams mlp = (MarginLayoutParams) child.getLayoutParams();
                    child.measure(mlp.width > 0 ? MeasureSpec.makeMeasureSpec(mlp.width, MeasureSpec.EXACTLY) :
                                    (mlp.width == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec((int) newWidth, MeasureSpec.EXACTLY) :
                                            (mlp.width == LayoutParams.WRAP_CONTENT ? MeasureSpec.makeMeasureSpec((int) newWidth, MeasureSpec.AT_MOST) : 0)),
                            mlp.height > 0 ? MeasureSpec.makeMeasureSpec(mlp.height, MeasureSpec.EXACTLY) :
                                    (mlp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec((int) newHeight, MeasureSpec.EXACTLY) :
                                            (mlp.height == LayoutParams.WRAP_CONTENT ? MeasureSpec.makeMeasureSpec((int) newHeight, MeasureSpec.AT_MOST) : 0)));
                }
            }
        }
    }
}
