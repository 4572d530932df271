/*
 * Wraps the pager's current page in a snapshot flow and hands each emitted value to a collector
 * bound to pageIndex, running for as long as the calling coroutine runs.
 */
package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class GuideIconPage1Collector(
    private val pagerState: PagerState,
    private val pageIndex: MutableState<Int>,
) : suspend (CoroutineScope) -> Unit {
    // Keeps pageIndex in step with the pager's current page
    override suspend fun invoke(scope: CoroutineScope) {
        // snapshotFlow emits again only when snapshot state read inside changes to an unequal
        // value, and it never completes, so collect suspends until cancellation.
        snapshotFlow(PagerPageFlow(pagerState, 0))
            .collect(PageIndexCollector(pageIndex, 0))
    }
}
