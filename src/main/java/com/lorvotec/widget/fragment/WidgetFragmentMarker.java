/*
 * Empty interface with no members; implementing it adds no behavior.
 */
package com.lorvotec.widget.fragment;

public interface WidgetFragmentMarker {
}
