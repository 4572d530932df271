/*
 * Holds a ColorPickerFragment reference in one final field, with no other behaviour.
 */
package com.lorvotec.shortcut.app.icons.fragment;

public final class FontViewModelHolder {
    public final ColorPickerFragment source;

    public FontViewModelHolder(ColorPickerFragment source) {
        this.source = source;
    }
}
