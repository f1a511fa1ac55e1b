/*
 * Custom view that fills a solid triangle inside its padded area. Color and one of four
 * orientations come from XML attributes in initAttributes, or later from setColor and
 * setOrientation, each of which triggers a redraw. onSizeChanged stores the padded rectangle in
 * bounds, and onDraw rebuilds the path on every draw: one vertex at the middle of the side the
 * triangle points to, the other two at the corners of the opposite side.
 */
package li.etc.skywidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.velvoto.onion.R;

public class TriangleView extends View {

    /**
     * Values 0 to 3 mean LEFT, UP, RIGHT and DOWN; any other value draws as LEFT through the
     * switch default.
     */
    private int orientation = LEFT;

    private Paint paint;
    private Path path;
    private Rect bounds;

    private static final int LEFT = 0;
    private static final int UP = 1;
    private static final int RIGHT = 2;
    private static final int DOWN = 3;

    public TriangleView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * Each constructor ends here, so paint, path and bounds exist before any draw; without attrs
     * the view stays black and points left.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        int color = Color.BLACK;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        bounds = new Rect();

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
            color = ta.getColor(R.styleable.TriangleView_tri_color, Color.BLACK);
            orientation = ta.getInt(R.styleable.TriangleView_tri_orientation, LEFT);
            // The TypedArray must be recycled once the values are read.
            ta.recycle();
        }

        paint.setColor(color);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: a 100 x 60 view with padding 10 on every side gives bounds from (10,10) to
        // (90,50).
        bounds.left = getPaddingLeft();
        bounds.top = getPaddingTop();
        bounds.right = w - getPaddingRight();
        bounds.bottom = h - getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // path is reused across draws, so it is cleared before the three points are added.
        path.reset();

        switch (orientation) {
            case UP:
                // UP: apex at the top center, base along the bottom edge.
                path.moveTo(bounds.exactCenterX(), bounds.top);
                path.lineTo(bounds.right, bounds.bottom);
                path.lineTo(bounds.left, bounds.bottom);
                break;

            case RIGHT:
                path.moveTo(bounds.right, bounds.exactCenterY());
                path.lineTo(bounds.left, bounds.bottom);
                path.lineTo(bounds.left, bounds.top);
                break;

            case DOWN:
                path.moveTo(bounds.exactCenterX(), bounds.bottom);
                path.lineTo(bounds.left, bounds.top);
                path.lineTo(bounds.right, bounds.top);
                break;

            default:
                // LEFT and any unknown value: apex at the left middle, base along the right edge.
                path.moveTo(bounds.left, bounds.exactCenterY());
                path.lineTo(bounds.right, bounds.top);
                path.lineTo(bounds.right, bounds.bottom);
                break;
        }

        path.close();
        canvas.drawPath(path, paint);
    }
}
