// A lambda of the ConstraintLayout call in GuideIconPage, compiled with constraintlayout-compose
// and Compose internals inlined (R8-renamed private classes such as Measurer's members, x_2, p1_2,
// v_2, y0_2 and ComposerImpl's renamed methods). Nothing in the app constructs it: GuideIconPage in
// HelpComposables.kt now calls the real ConstraintLayout. Kept here, unchanged, out of the build.
package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.foundation.layout.b2_2
import androidx.compose.material3.u
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.node.p1_2
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.InvalidationStrategy
import androidx.constraintlayout.compose.x_2
import com.google.accompanist.pager.PagerState
import com.lorvotec.shortcut.common.subscribe.FlowCombineFunction
import container.AppContainer
import shape.Shapes

/**
 * Content body that writes contentTracker first and records Content as the composition source
 * before emitting the screen.
 */
class GuideIconPageConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val invalidationStrategy: InvalidationStrategy,
    private val compositionSource: p1_2,
    private val changed: Int,
    private val titles: List<Int>,
    private val navigationClick: () -> Unit,
    private val pageIndex: MutableState<Int>,
    private val pagerState: PagerState,
    private val imgs: List<Int>,
) : (x_2, Composer, Int) -> Unit {
    override fun invoke(scope: x_2, composer: Composer, changed: Int) {
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source set earlier is kept.
        if (compositionSource.a == CompositionSource.Unknown) {
            compositionSource.a = CompositionSource.Content
        }
        // Throws ClassCastException for any other Composer implementation.
        composer as ComposerImpl
        composer.U(-2076156842)
        composer.U(-1910930381)
        // pageIndex must be a valid index into titles, otherwise this throws
        // IndexOutOfBoundsException.
        val title = titles[pageIndex.value]
        composer.U(-477280378)
        // Remembers the navigation click wrapper until the callback changes
        val navigationClickChanged = composer.f(navigationClick)
        var rememberedValue = composer.K()
        if (navigationClickChanged || rememberedValue == androidx.compose.runtime.i_2.a) {
            rememberedValue = FlowCombineFunction(navigationClick, 3)
            composer.e0(rememberedValue)
        }
        @Suppress("UNCHECKED_CAST")
        val onNavigationClick = rememberedValue as () -> Unit
        composer.q(false)
        AppContainer.Screen(
            title,
            androidx.compose.foundation.layout.b_2.t(
                androidx.compose.ui.layout.r_2.l(androidx.compose.ui.n_2.a, "viewPager"),
                0f,
                20f,
                0f,
                0f,
                13,
            ),
            onNavigationClick,
            androidx.compose.runtime.internal.g.b(1499165390, HelpPagerSection(titles, pagerState, imgs), composer),
            composer, 3120)
        u.c(
            b2_2.c(
                b2_2.p(
                    androidx.compose.ui.layout.r_2.l(androidx.compose.ui.n_2.a, "pagerIndicator"),
                    110f
                ),
                12f
            ),
            Shapes.corners(0f, 0f, 12f, 12f),
            null,
            u.m(5f, 62),
            null,
            androidx.compose.runtime.internal.g.b(-968735015, HelpSectionLambda(pagerState, 0), composer),
            composer, 196614, 20)
        composer.q(false)
        composer.q(false)
    }
}
