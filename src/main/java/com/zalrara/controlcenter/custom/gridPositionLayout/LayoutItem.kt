/*
 * Saved placement of one child by id: its cell and its spans.
 */
package com.zalrara.controlcenter.custom.gridPositionLayout

data class LayoutItem(
    val id: String,
    val column: Int,
    val row: Int,
    val columnSpan: Int,
    val rowSpan: Int
)
