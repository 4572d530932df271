/*
 * Four axis-aligned directions; no diagonal option is defined.
 */
package com.lorvotec.shortcut.app.icons.ui

/** Direction of a gradient in GradientRoundRectDrawable: colour runs vertically, transparency horizontally. */
enum class GradientDirection {
    TOP_TO_BOTTOM,
    BOTTOM_TO_TOP,
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT
}
