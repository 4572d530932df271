/*
 * Lays out RecyclerView items in a non-reversed linear list that refuses scrolling on both axes,
 * so the list never scrolls itself.
 */
package com.lorvotec.widget.fragment

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class NonScrollingLayoutManager(context: Context, orientation: Int) :
    LinearLayoutManager(context, orientation, false) {
    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
