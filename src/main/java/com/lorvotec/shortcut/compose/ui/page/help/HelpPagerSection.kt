/*
 * Horizontal pager with one page per entry in pages, each drawing its icon; iconResIds needs at
 * least pages.size entries, and padding goes unused.
 */
package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.HorizontalPager

class HelpPagerSection(val pages: List<*>, val pagerState: PagerState, val iconResIds: List<Int>) {
    @Composable
    operator fun invoke(padding: PaddingValues) {
        HorizontalPager(count = pages.size, state = pagerState) { page ->
            HelpPagerItem(iconResIds)(this, page)
        }
    }
}
