/*
 * Reacts to a tap on one guide tab by writing its index into the shared selectedPage state at
 * once, then launching a coroutine in scope that animates pagerState to that same page.
 */
package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.runtime.MutableState
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Tap on a guide method tab: selects it and scrolls the pager to its page. */
@OptIn(ExperimentalPagerApi::class)
class GuideItemClickHandler(
    private val index: Int,
    private val scope: CoroutineScope,
    private val selectedPage: MutableState<Int>,
    private val pagerState: PagerState,
) : () -> Unit {
    override fun invoke() {
        selectedPage.value = index
        // The scroll runs asynchronously after the state write, so the highlight changes before
        // the animation ends; cancelling scope stops the scroll.
        scope.launch { pagerState.animateScrollToPage(index) }
    }
}
