/*
 * Planned move of one view from a source cell to a target cell, with its spans.
 */
package com.zalrara.controlcenter.custom.gridPositionLayout

import android.widget.FrameLayout

data class LayoutPreview(
    val view: FrameLayout,
    val sourceColumn: Int,
    val sourceRow: Int,
    val targetColumn: Int,
    val targetRow: Int,
    val columnSpan: Int,
    val rowSpan: Int
)
