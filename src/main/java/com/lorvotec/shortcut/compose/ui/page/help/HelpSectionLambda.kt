/*
 * Draws one of two help sections, chosen by kind. For kind 0, data is cast to PagerState and a dot
 * indicator is centered in the available space. For any other kind, data is cast to a list of
 * SettingItem and shown as a LazyColumn of SettingItemRow. The scope argument is accepted but not
 * read.
 */
package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.PagerState
import com.lorvotec.shortcut.app.setting.SettingItem

// kind 0: page indicator shown inside a Card; otherwise: the settings list shown inside the page scaffold
internal class HelpSectionLambda(val data: Any, val kind: Int) {
    @OptIn(ExperimentalPagerApi::class)
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(
        scope: Any,
    ) {
        // data must match kind: a kind of 0 with data that is not a PagerState throws a
        // ClassCastException during composition.
        when (kind) {
            0 ->
                run {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        HorizontalPagerIndicator(
                            pagerState = data as PagerState,
                            spacing = 12.dp,
                        )
                    }
                }
            else ->
                run {
                    // The unchecked cast only checks List. A wrong element type fails later, when
                    // SettingItemRow reads an item.
                    val settings = data as List<SettingItem>
                    // Bottom padding is 0 because each SettingItemRow already ends with its own
                    // 12dp bottom gap.
                    LazyColumn(
                        modifier = Modifier.padding(start = 18.dp, top = 16.dp, end = 18.dp, bottom = 0.dp),
                        content = { items(settings) { SettingItemRow(it) } },
                    )
                }
        }
    }
}
