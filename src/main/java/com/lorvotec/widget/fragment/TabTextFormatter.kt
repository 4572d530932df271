package com.lorvotec.widget.fragment

import android.widget.TextView

/**
 * Both callers pass a kind, but invoke never changes the tab text.
 */
class TabTextFormatter(private val kind: Int) : (Int, TextView, Boolean) -> Unit {
    override fun invoke(position: Int, tab: TextView, isSelected: Boolean) {
        // Every kind leaves the tab text as its custom layout styles it
    }
}
