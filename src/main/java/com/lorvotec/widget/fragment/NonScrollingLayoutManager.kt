package com.lorvotec.widget.fragment

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Both axes refuse scrolling, so an enclosing container must supply any scrolling.
 */
class NonScrollingLayoutManager(orientation: Int) :
    LinearLayoutManager(orientation) {
    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
