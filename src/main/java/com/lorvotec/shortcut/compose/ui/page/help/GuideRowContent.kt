/*
 * Supplies the LazyRow content for the method tabs: one GuideItemContent is built per call and
 * shared by both items, which get indices 0 and 1.
 */
package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalPagerApi::class)
class GuideRowContent(
    val scope: CoroutineScope,
    val pagerState: PagerState,
    val selectedPage: MutableState<Int>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyRow: LazyListScope) {
        val itemContent =
            GuideItemContent(
                scope,
                pagerState,
                selectedPage,
            )
        // The count is fixed at 2 to match the two labels GuideItemContent chooses between.
        lazyRow.items(
            count = 2,
            itemContent = { index -> itemContent(this, index) },
        )
    }
}
