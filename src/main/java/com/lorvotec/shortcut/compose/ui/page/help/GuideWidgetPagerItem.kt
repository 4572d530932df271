package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerScope

class GuideWidgetPagerItem(val gotoDesktop: Function0<Unit>) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        // Only the first page gets the desktop action
        when (page) {
            // Any page other than 0 or 1 renders nothing.
            0 -> methodPage(gotoDesktop)
            1 -> methodPage()
        }
    }
}

/** One guide step list (GuideWidgetList); passing [onClick] adds its button row. */
@Composable
private fun methodPage(onClick: (() -> Unit)? = null) = GuideWidgetList(onClick)
