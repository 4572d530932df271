package com.lorvotec.shortcut.common.widget

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A LinearLayoutManager that swallows the IndexOutOfBoundsException RecyclerView can throw when
 * the list changed under a layout pass. LinearLayoutManager does not use the context, so it may
 * be null.
 */
class WrapperLinearLayoutManager(
    context: Context?,
    orientation: Int,
    reverseLayout: Boolean,
) : LinearLayoutManager(context, orientation, reverseLayout) {

    constructor(orientation: Int) : this(null, orientation, false)

    constructor(context: Context?, orientation: Int) : this(context, orientation, false)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
        }
    }
}
