package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.ui.semantics.v_2
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.d0_2

class GuideIconPageConstraintLayoutSemanticsTwo(
    private val measurer: Measurer,
) : (v_2) -> Unit {
    override fun invoke(scope: v_2) {
        d0_2.a(scope, measurer)
    }
}
