/*
 * Supplies both ends of a page-tracking flow: PagerPageFlow reads pagerState.currentPage each time
 * it is invoked, and PageIndexCollector copies every value it receives into a MutableState, so
 * composables reading that state follow the pager.
 */
package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.flow.FlowCollector

/**
 * The snapshotFlow block of GuideIconPage1Collector: reads the pager's current page. Kind 0 is
 * the only kind built.
 */
internal class PagerPageFlow(private val pagerState: PagerState, private val kind: Int) : () -> Int {
    override fun invoke(): Int = pagerState.currentPage
}

/** Copies each page the flow reports into pageIndex. Kind 0 is the only kind built. */
internal class PageIndexCollector(private val pageIndex: MutableState<Int>, private val kind: Int) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Each emission simply replaces the previous value, and writing the state schedules
        // recomposition of whatever reads it.
        pageIndex.value = value
    }
}
