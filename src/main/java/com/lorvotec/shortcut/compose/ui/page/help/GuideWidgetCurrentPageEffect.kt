/*
 * Mirrors the pager's current page into a MutableState: a coroutine tied to pagerState collects
 * snapshotFlow of currentPage and writes each new page into pageIndex.
 */
package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.google.accompanist.pager.PagerState

@Composable
internal fun GuideWidgetCurrentPageEffect(
    pagerState: PagerState,
    pageIndex: MutableState<Int>
) {
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect { page -> pageIndex.value = page }
    }
}
