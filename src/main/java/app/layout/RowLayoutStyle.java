/*
 * LayoutStyle subclass adding nothing beyond the inherited layoutMode field.
 */
package app.layout;

public final class RowLayoutStyle extends LayoutStyle {
}
