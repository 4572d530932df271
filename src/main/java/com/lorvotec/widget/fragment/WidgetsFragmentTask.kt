/*
 * Runs deferred work on a WidgetsFragment: type 0 turns the pager to the section whose key equals
 * value, and any other type shows value, which must be a WidgetInfo, as a widget.
 */
package com.lorvotec.widget.fragment

import com.lorvotec.widget.model.WidgetInfo

class WidgetsFragmentTask(val fragment: WidgetsFragment, val value: Any, val type: Int) :
    Runnable {

    override fun run() {
        when (type) {
            0 -> {
                if (com.bumptech.glide.d_2.p0(fragment)) return
                // Gives -1 when no key matches or the section list is null.
                val index = fragment.sections?.indexOfFirst { value == it.key } ?: -1
                runCatching {
                    // If the pager already shows that index, the tab counts as initialized;
                    // otherwise the flag is cleared before the page changes.
                    if (fragment.binding.viewPager.currentItem != index) {
                        fragment.isTabInitialized = false
                        fragment.binding.viewPager.currentItem = index
                    } else {
                        fragment.isTabInitialized =
                            true
                    }
                }
            }
            else -> {
                if (com.bumptech.glide.d_2.p0(fragment)) return
                fragment.showWidget(value as WidgetInfo)
            }
        }

    }
}
