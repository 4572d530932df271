package app.layout;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView.State;

/**
 * Base for the layout styles. layoutMode is set only by the one-argument constructor.
 */
public abstract class LayoutStyle {
    public int layoutMode;

    public LayoutStyle(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public abstract int getMaxOffset();
    public abstract int getColumnCount();
    public abstract int getPadding();
    public abstract int getSpacing();
    public abstract int getGravity();
    public abstract int getRowCount();

    public abstract float getScrollOffset(State state);

    public abstract void layoutChild(int index, int state, View child);

    public abstract void interpolateRects(RectF from, RectF to, RectF progress);

    public abstract void applyTransform(View child, Rect childRect, float position, float scrollOffset);

    public abstract RectF createRect(float left, float top, float right, float bottom);

    public abstract void blendRects(RectF start, RectF end, RectF result);

    /**
     * Leaves layoutMode at its default of 0.
     */
    public LayoutStyle() {
    }
}
