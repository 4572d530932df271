package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.foundation.layout.b2_2
import androidx.compose.material3.w6_2
import androidx.compose.runtime.f1_2
import androidx.compose.ui.graphics.y_2
import kotlin.jvm.internal.Ref

/**
 * Composable body for one help pager page. Every call that is not skipped writes the caller's
 * indicatorHeight ref.
 */
class HelpPagerContent(
    val pageIndex: Int,
    val indicatorHeight: Ref.FloatRef,
    val pagerState: com.google.accompanist.pager.f_2,
    val coroutineScope: kotlinx.coroutines.CoroutineScope,
    val tabsState: f1_2,
    val onPageChanged: Function0<*>,
) : oe.l_2 {

    override fun invoke(it: Any?, composer: Any?, changed: Any?): Any? {
        val composerRef = composer as androidx.compose.runtime.j_2
        val changedFlags = (changed as Number).toInt()
        // Nothing changed and the composer allows skipping
        if (changedFlags and 0x11 == 16 && (composerRef as androidx.compose.runtime.n_2).y()) {
            composerRef.O()
        } else {
            val composerImpl = composerRef as androidx.compose.runtime.n_2
            composerImpl.U(-123577108)
            // Only page 2 draws the bordered tab row and pushes the pager down to make room for
            // it.
            if (pageIndex == 2) {
                val defaultShape: r.g = r.h.a
                val cornerSize = r.f_2(100f)
                val shape = r.g(cornerSize, cornerSize, cornerSize, cornerSize)
                val border = androidx.compose.foundation.f_2.a(1f, y_2.b)
                val contentColor = y_2.c
                w6_2.a(
                    b2_2.s(b2_2.a, null, 3),
                    shape,
                    contentColor,
                    0L,
                    0.0f,
                    0.0f,
                    border,
                    androidx.compose.runtime.internal.g.b(
                        -742436256,
                        TabsContent(coroutineScope, pagerState, tabsState),
                        composerImpl
                    ),
                    composerImpl,
                    14156166,
                    56
                )
                // Leave room for the tab row above the pager
                indicatorHeight.element = 30f
            } else {
                // indicatorHeight comes from the caller and can outlive this call, so it is reset
                // here. Without the reset, a 30 set on page 2 would carry over to the other pages.
                indicatorHeight.element = 0f
            }
            composerImpl.q(false)
            // This reads indicatorHeight after the branch above sets it, so the pager starts 30
            // down on page 2 and 0 down on every other page.
            val modifier = androidx.compose.foundation.layout.b_2.t(
                b2_2.c, 0.0f, indicatorHeight.element, 0.0f, 0.0f, 13
            )
            val pageContent = androidx.compose.runtime.internal.g.b(
                395759917,
                HelpPagerItem(onPageChanged, 1),
                composerImpl
            )
            com.google.accompanist.pager.c_2.a(
                pageIndex,
                modifier,
                pagerState,
                false,
                0.0f,
                null,
                null,
                null,
                null,
                pageContent,
                composerImpl,
                805306368,
                504
            )
        }
        return Unit
    }
}
