/*
 * Loads the library screen's background image each time the list stops scrolling, but only when
 * the screen's source is "wall".
 */
package com.lorvotec.shortcut.common.activity

import androidx.recyclerview.widget.RecyclerView

class LibraryScrollListener(val activity: LibrarySuccessActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // 0 is RecyclerView.SCROLL_STATE_IDLE.
        if (newState == 0 && "wall" == activity.source) {
            activity.loadBackgroundImage()
        }
    }
}
