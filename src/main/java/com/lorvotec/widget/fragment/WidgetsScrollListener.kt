/*
 * Emits true to WidgetsFragment.editGuideFlow from the fragment's lifecycleScope when the list
 * scrolls down while the flow still holds false. Upward or zero scrolls are ignored.
 */
package com.lorvotec.widget.fragment

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch

class WidgetsScrollListener(private val fragment: WidgetsListFragment) : RecyclerView.OnScrollListener() {

    override fun onScrolled(_recyclerView: RecyclerView, _dx: Int, dy: Int) {
        if (dy <= 0) {
            return
        }
        if (WidgetsFragment.editGuideFlow.value) {
            return
        }
        fragment.lifecycleScope.launch {
            WidgetsFragment.editGuideFlow.emit(true)
        }
    }
}
