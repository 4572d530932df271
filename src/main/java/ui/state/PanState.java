/*
 * Mutable pan-gesture state: direction, active pointer, last position and scroll, a FlingHelper,
 * fling bounds and page tracking.
 */
package ui.state;

import app.util2.ShortcutUtils;
import ui.fling.FlingHelper;

public final class PanState {
    public int direction;
    public boolean active;
    public int pointerId;
    public int lastPos;
    public int lastScroll;
    public final FlingHelper velocityTracker;
    public int minDistance;
    public int minFlingPos;
    public int maxFlingPos;
    public boolean flinging = false;
    public int pageIndex = 0;
    public int pageSize = 0;

    public PanState() {
        this.velocityTracker = new FlingHelper();
        // The minimum distance is 20 dp, converted to whole pixels when the state is built.
        this.minDistance = ShortcutUtils.dpToPxRounded(20.0f);
        this.minFlingPos = -1000;
        this.maxFlingPos = -1000;
    }
}
