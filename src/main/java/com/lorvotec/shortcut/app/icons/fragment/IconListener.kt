/*
 * Single-method callback that delivers a chosen colour int with its source tag.
 */
package com.lorvotec.shortcut.app.icons.fragment

/** Receives the colour picked in ColorPickerFragment; source is "icon" for the icon tint, else the background. */
interface IconListener {
    fun pickColor(color: Int, source: String)
}
