/*
 * Animates the pager to targetPage; a changed targetPage cancels any running scroll and starts
 * another.
 */
package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.google.accompanist.pager.PagerState

@Composable
internal fun GuideWidgetScrollEffect(
    pagerState: PagerState,
    targetPage: Int
) {
    // Keyed only on targetPage, so a new pagerState alone does not restart it.
    LaunchedEffect(targetPage) {
        pagerState.animateScrollToPage(targetPage)
    }
}
