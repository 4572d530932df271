package com.lorvotec.shortcut.compose.ui.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.layoutId
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetScope
import com.lorvotec.shortcut.app.splash.activity.LambdaDispatcher

/**
 * Body of the centered top app bars: a full-size ConstraintLayout with the bar's background,
 * holding the navigation icon, the actions and the title. [variant] 0 is TopAppBarNewCenter, any
 * other value TopAppBarCenter.
 */
class TopAppBarTitleLambda(
    val backgroundColor: Color,
    val modifier: Modifier,
    val navigationIcon: ComposableLambda?,
    val actions: ComposableLambda?,
    val title: ComposableLambda,
    val variant: Int
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedFlags: Int) {
        if ((changedFlags and 3) == 2 && composer.skipping) {
            // Skipped runs keep the earlier composition unchanged.
            composer.skipToGroupEnd()
            return
        }
        // The decompiled body was ConstraintLayout inlined; the children's layout ids are the ones
        // LambdaDispatcher 4 and 8 constrain (the two sets are the same).
        callComposable(composer) {
            val description = remember { LambdaDispatcher(if (variant == 0) 4 else 8) }
            // The caller's modifier comes after fillMaxSize and background, so padding passed in
            // sits inside the painted background, not outside it.
            ConstraintLayout(
                ConstraintSet(description as ConstraintSetScope.() -> Unit),
                Modifier.fillMaxSize().background(backgroundColor, RectangleShape).then(modifier)
            ) {
                Box(Modifier.layoutId("navigationIcon")) { (navigationIcon as (@Composable () -> Unit)?)?.invoke() }
                Row(Modifier.layoutId("actions"), verticalAlignment = Alignment.CenterVertically) {
                    (actions as (@Composable RowScope.() -> Unit)?)?.invoke(this)
                }
                Box(Modifier.layoutId("title")) { (title as @Composable () -> Unit)() }
            }
        }
    }
}
