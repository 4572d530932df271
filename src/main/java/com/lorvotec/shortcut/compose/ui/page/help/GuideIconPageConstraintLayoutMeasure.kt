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
