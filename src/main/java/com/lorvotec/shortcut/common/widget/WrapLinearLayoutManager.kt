/*
 * A horizontal, non-reversed linear layout manager that catches any IndexOutOfBoundsException from
 * the base layout pass and discards it instead of rethrowing.
 */
package com.lorvotec.shortcut.common.widget

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class WrapLinearLayoutManager protected constructor(): LinearLayoutManager(null, RecyclerView.HORIZONTAL, false) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
        }
    }

}
