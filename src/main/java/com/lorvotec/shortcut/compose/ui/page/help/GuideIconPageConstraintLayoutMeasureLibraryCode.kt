// A lambda of the ConstraintLayout call in GuideIconPage, compiled with constraintlayout-compose
// and Compose internals inlined (R8-renamed private classes such as Measurer's members, x_2, p1_2,
// v_2, y0_2 and ComposerImpl's renamed methods). Nothing in the app constructs it: GuideIconPage in
// HelpComposables.kt now calls the real ConstraintLayout. Kept here, unchanged, out of the build.
package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.ui.layout.y0_2
import androidx.constraintlayout.compose.Measurer

class GuideIconPageConstraintLayoutMeasure(
    private val measurer: Measurer,
    private val measurables: List<*>,
) : (y0_2) -> Unit {
    /**
     * Uses the measurables captured at construction, not anything taken from scope.
     */
    override fun invoke(scope: y0_2) {
        measurer.h(scope, measurables)
    }
}
