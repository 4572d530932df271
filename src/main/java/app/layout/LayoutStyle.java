package app.layout;

/**
 * Base of the gems centre's list rows. layoutMode carries the row's coin amount (shown by the row
 * binders) and is set only by the one-argument constructor or by the row's builder.
 */
public abstract class LayoutStyle {
    public int layoutMode;

    public LayoutStyle(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    /**
     * Leaves layoutMode at its default of 0.
     */
    public LayoutStyle() {
    }
}
