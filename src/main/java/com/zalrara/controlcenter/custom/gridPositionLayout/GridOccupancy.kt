/*
 * Tracks which cells of a four-column grid are covered by the layout's children, using a rows-by-4
 * boolean matrix. rebuild clears cells and marks every child in layout.childrenLayouts again.
 * hasNoOverlap checks the same children against a fresh matrix and leaves cells unchanged.
 */
package com.zalrara.controlcenter.custom.gridPositionLayout

import com.zalrara.controlcenter.ControlCenterConstants

class GridOccupancy(private val layout: GridPositionLayout, private val rows: Int) {

    init {
        ControlCenterConstants.TAG
    }

    // the grid is 4 columns wide
    val cells = Array(rows) { BooleanArray(4) }
    fun markOccupied(left: Int, top: Int, columnSpan: Int, rowSpan: Int) {
        // A span that falls outside the grid is skipped whole, not clipped: column 3 with
        // columnSpan 2 gives 5 > 4, so nothing is marked.
        if (left >= 0 && top >= 0 && left + columnSpan <= 4 && top + rowSpan <= rows) {
            for (j in top until top + rowSpan) {
                for (k in left until left + columnSpan) {
                    this.cells[j][k] = true
                }
            }
        }
    }

    fun rebuild() {
        for (row in this.cells) {
            row.fill(false)
        }
        for (child in layout.childrenLayouts) {
            markOccupied(child.column, child.row, child.columnSpan, child.rowSpan)
        }
    }

    fun hasNoOverlap(): Boolean {
        val occupied = Array(rows) {
            BooleanArray(4)
        }
        for (child in layout.childrenLayouts) {
            val startCol = child.column
            val startRow = child.row
            // Any child placed even partly outside the grid makes the layout invalid.
            if (startCol < 0 || startRow < 0 || startCol + child.columnSpan > 4 || startRow + child.rowSpan > rows) {
                return false
            }
            for (r in startRow until startRow + child.rowSpan) {
                for (c in startCol until startCol + child.columnSpan) {
                    // The first cell claimed by two children ends the check with false.
                    if (occupied[r][c]) {
                        return false
                    }
                    occupied[r][c] = true
                }
            }
        }
        return true
    }
}
