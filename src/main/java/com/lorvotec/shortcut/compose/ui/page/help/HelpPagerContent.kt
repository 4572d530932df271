/*
 * Renders one help pager screen inside a composition and returns Unit. When pageIndex is 2, it
 * draws a rounded, black-bordered Surface that hosts TabsContent and sets the shared
 * indicatorHeight to 30; otherwise it sets it to 0. It then lays out a HorizontalPager with
 * HelpPagerItem content, padded at the top by that height, so the height must be written before
 * the modifier is built.
 */
package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerScope
import com.google.accompanist.pager.PagerState
import com.lorvotec.shortcut.compose.ui.widgets.callComposable
import kotlin.jvm.internal.Ref

class HelpPagerContent(
    val pageIndex: Int,
    val indicatorHeight: Ref.FloatRef,
    val pagerState: PagerState,
    val coroutineScope: kotlinx.coroutines.CoroutineScope,
    val tabsState: MutableState<Int>,
    val onPageChanged: Function0<*>,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(it: Any?, composer: Any?, changed: Any?): Any? {
        val composerImpl = composer as Composer
        val changedFlags = (changed as Number).toInt()
        // Nothing changed and the composer allows skipping
        if (changedFlags and 0x11 == 16 && composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
        } else {
            composerImpl.startReplaceGroup(-123577108)
            // Only page index 2 gets the tab row; every other index gets no Surface.
            if (pageIndex == 2) {
                val shape = RoundedCornerShape(100.dp)
                val border = BorderStroke(1.dp, Color.Black)
                val contentColor = Color.White
                val tabs = composableLambda(composerImpl, -742436256, true, TabsContent(coroutineScope, pagerState, tabsState))
                callComposable(composerImpl) {
                    Surface(Modifier.fillMaxWidth().wrapContentHeight(), shape, contentColor, border = border,
                        content = tabs as @Composable () -> Unit)
                }
                // Leave room for the tab row above the pager
                indicatorHeight.element = 30f
            } else {
                indicatorHeight.element = 0f
            }
            composerImpl.endReplaceGroup()
            // Reads the value set just above, giving 30.dp top padding with tabs and 0.dp without.
            val modifier = Modifier.fillMaxSize().padding(top = indicatorHeight.element.dp)
            val pageContent = composableLambda(composerImpl, 395759917, true, HelpPagerItem(onPageChanged, 1))
            callComposable(composerImpl) {
                HorizontalPager(pageIndex, modifier, pagerState,
                    content = pageContent as @Composable PagerScope.(Int) -> Unit)
            }
        }
        return Unit
    }
}
