/*
 * LayoutStyle subclass that adds a single long field, offsetMillis.
 */
package app.layout;

public final class SpacedLayoutStyle extends LayoutStyle {

    public long offsetMillis;
}
