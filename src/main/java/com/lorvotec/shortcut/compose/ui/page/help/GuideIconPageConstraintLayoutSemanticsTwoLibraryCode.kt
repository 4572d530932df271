// A lambda of the ConstraintLayout call in GuideIconPage, compiled with constraintlayout-compose
// and Compose internals inlined (R8-renamed private classes such as Measurer's members, x_2, p1_2,
// v_2, y0_2 and ComposerImpl's renamed methods). Nothing in the app constructs it: GuideIconPage in
// HelpComposables.kt now calls the real ConstraintLayout. Kept here, unchanged, out of the build.
package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.ui.semantics.v_2
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.d0_2

/**
 * Same shape as GuideIconPageConstraintLayoutSemantics: a single Measurer, fixed at construction,
 * is the only state it holds.
 */
class GuideIconPageConstraintLayoutSemanticsTwo(
    private val measurer: Measurer,
) : (v_2) -> Unit {
    override fun invoke(scope: v_2) {
        // Each call forwards the received scope and the stored measurer to d0_2.a, in that
        // argument order, and returns Unit.
        d0_2.a(scope, measurer)
    }
}
