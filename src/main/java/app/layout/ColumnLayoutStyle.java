package app.layout;

public final class ColumnLayoutStyle extends LayoutStyle {

    /**
     * Stored separately from the value returned by getColumnCount.
     */
    public int columnCount;

    /** Coins bought with this row's pack. */
    public int coins;
}
