/*
 * Lets the activity tell whichever pager page is current that it has become visible again.
 */
package com.lorvotec.shortcut.common.base

/**
 * A page of the mine tab's pager. MainActivity calls [resetSelection] on the current page when the
 * mine tab is shown, because the page itself gets no resume or un-hide then.
 */
interface BaseSelectableFragment {
    fun resetSelection()
}
