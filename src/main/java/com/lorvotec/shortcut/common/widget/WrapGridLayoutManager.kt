/*
 * A grid layout manager whose layout pass catches an IndexOutOfBoundsException from the base class
 * and drops it, ending that pass without rethrowing.
 */
package com.lorvotec.shortcut.common.widget

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class WrapGridLayoutManager(spanCount: Int): GridLayoutManager(null, spanCount) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
        }
    }

}
