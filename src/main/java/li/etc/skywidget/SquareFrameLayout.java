/*
 * FrameLayout that measures as a square by passing the width spec as both specs, so the height
 * follows the width constraint.
 */
package li.etc.skywidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Example: an exact 200 px width yields 200 x 200 whatever height the parent offered.
        super.onMeasure(widthSpec, widthSpec);
    }

}
