package business.fragment

import com.lorvotec.widget.fragment.WidgetsFragment

// Tells WidgetsFragment through its shared flow that the list was scrolled
internal suspend fun showEditGuide() {
    // Always emits true; suspends, so callers need a coroutine.
    WidgetsFragment.editGuideFlow.emit(true)
}

// Called from ControlCenterScrollListener on a downward scroll
internal suspend fun onScrolledUpdate() = showEditGuide()
