/*
 * Draws one of the two method tabs in the guide's tab row as a text pill. GuideRowContent builds
 * one instance per row and calls it for each index, so every tab shares the same coroutine scope,
 * pager state and selectedPage. A tab is highlighted when its index equals selectedPage, which
 * GuideIconPage keeps in step with the pager's current page.
 */
package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalPagerApi::class)
class GuideItemContent(
    val scope: CoroutineScope,
    val pagerState: PagerState,
    val selectedPage: MutableState<Int>,
) {
    @Composable
    operator fun invoke(
        items: LazyItemScope,
        index: Int,
    ) {
        // Keyed on index, scope and pagerState, so the click handler is rebuilt only when one of
        // these changes, not on each recomposition caused by a new selectedPage value.
        val onClick =
            remember(index, scope, pagerState) {
                GuideItemClickHandler(index, scope, selectedPage, pagerState)
            }

        // Reading selectedPage.value here makes each item recompose when the page changes.
        // Selected items swap colors, using black as background and white as text.
        Text(
            text =
            when (index) {
                // Index 0 gets first_method, and every other index gets second_method; since the
                // row holds two items, that other index is 1.
                0 -> {
                    stringResource(R.string.first_method)
                }
                else -> {
                    stringResource(R.string.second_method)
                }
            },
            modifier =
            Modifier
                .width(116.dp)
                .clickable(
                    onClick = onClick,
                ).background(
                    color = if (index == selectedPage.value) Color.Black else Color.White,
                    shape =
                    if (index == 0) {
                        // Compose caps each corner at half the shorter side, so 100dp turns the
                        // left end into a full semicircle; at a 40dp row height the corners become
                        // 20dp.
                        RoundedCornerShape(
                            topStart = 100.dp,
                            bottomStart = 100.dp,
                        )
                    } else {
                        // Mirrors the left cap, so the two 116dp tabs placed side by side read as
                        // one 232dp pill.
                        RoundedCornerShape(
                            topEnd = 100.dp,
                            bottomEnd = 100.dp,
                        )
                    },
                ).fillMaxHeight()
                .wrapContentHeight(),
            color = if (index == selectedPage.value) Color.White else Color.Black,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
    }
}
