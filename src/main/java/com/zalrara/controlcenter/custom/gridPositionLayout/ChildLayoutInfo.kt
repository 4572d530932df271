/*
 * Holds one grid child's view, current cell, spans, id and drag flag.
 */
package com.zalrara.controlcenter.custom.gridPositionLayout

import android.widget.FrameLayout

data class ChildLayoutInfo(
    val view: FrameLayout,
    var column: Int,
    var row: Int,
    val columnSpan: Int,
    val rowSpan: Int,
    val id: String,
    var dragging: Boolean=false
)
