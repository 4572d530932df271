/*
 * Adds visibility tracking to the library pages. Resume, un-hide and the pager's resetSelection
 * all lead into one dispatch, which runs the first-visible hook once per fragment instance and
 * runs the visible and exposure hooks every time.
 */
package com.lorvotec.shortcut.common.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lorvotec.widget.model.WidgetInfo
import com.lorvotec.widget.model.WidgetSize

/**
 * Base of the library pages of the "mine" tab (themes, wallpapers, stickers, control centers,
 * widgets). Besides the [BaseFragment] hooks it tracks when the page becomes visible: on every
 * resume or un-hide, and when MainActivity shows the mine tab ([resetSelection]), [onVisible] and
 * [reportExposure] run, and [onFirstVisible] once before them.
 */
abstract class BaseFragment2<VB : ViewBinding> : BaseFragment<VB>(), BaseSelectableFragment {

    /** Item exposure tracking for a library list; this build has none, so nothing is logged. */
    fun trackListExposure(list: RecyclerView, adapter: BaseQuickAdapter<*, *>, source: String) {}

    /** [trackListExposure] under the name the sticker page uses. */
    fun exposeAdapter(list: RecyclerView, adapter: BaseQuickAdapter<*, *>, source: String) =
        trackListExposure(list, adapter, source)

    /** [trackListExposure] under the name the control center library uses. */
    fun reportExposure(list: RecyclerView, adapter: BaseQuickAdapter<*, *>, source: String) =
        trackListExposure(list, adapter, source)

    /** A widget the user chose to unlock; the page applies it when it is shown again. */
    var pendingWidgetInfo: WidgetInfo? = null

    /**
     * Private, set only in dispatchVisible and never reset, so a recreated view of the same
     * fragment instance does not run onFirstVisible again.
     */
    private var firstVisibleDone = false

    /** Tab name used in the page's analytics. */
    abstract fun getTabName(): String

    /** Page name used in the page's analytics. */
    abstract fun getPageName(): String

    open fun onFirstVisible() {}

    open fun onVisible() {}

    /** Logs the page's visible items. */
    open fun reportExposure() {}

    /** Called when a "discover" section of [size] is shown. */
    open fun reportDiscoverShow(size: WidgetSize) {}

    /** Called when a "find more" section of [size] is shown. */
    open fun reportFindMoreShow(size: WidgetSize) {}

    /** Entry from the mine tab's size flow: a discover section came into view. */
    fun onSizeSelected(size: WidgetSize) = reportDiscoverShow(size)

    /** Entry from the mine tab's size flow: a find-more section came into view. */
    fun onSizeUpdated(size: WidgetSize) = reportFindMoreShow(size)

    override fun onResume() {
        super.onResume()
        // A hidden fragment still gets onResume; it is skipped here, and onHiddenChanged reports
        // it once it is shown.
        if (!isHidden) dispatchVisible()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The isResumed check leaves a fragment that is shown while paused to the dispatch in its
        // coming onResume.
        if (!hidden && isResumed) dispatchVisible()
    }

    override fun resetSelection() {
        // Uses isPageVisible, so a call on a paused or hidden page does nothing.
        if (isPageVisible) dispatchVisible()
    }

    private fun dispatchVisible() {
        // Example: the first dispatch runs onFirstVisible, onVisible and reportExposure; every
        // later dispatch runs only onVisible and reportExposure.
        if (!firstVisibleDone) {
            firstVisibleDone = true
            onFirstVisible()
        }
        onVisible()
        reportExposure()
    }
}
