/*
 * Acts as a top-bar slot lambda that draws nothing: it receives a row scope, the composer and a
 * flags integer, and its only effect is calling skipToGroupEnd when the flags match and the
 * composer is skipping. All branches run the same code, so kind changes nothing observable.
 */
package com.lorvotec.shortcut.compose.ui.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer

// 顶栏的空插槽：不绘制任何内容，只在可跳过时跳过重组
class TopAppBarSlot(@JvmField val kind: Int) : Function3<RowScope, Composer, Int, Unit> {

    /**
     * Five shared instances with kinds 0 to 4; kind 4 falls to the else branch.
     */
    companion object {
        @JvmField val NEW_CENTER = TopAppBarSlot(0)
        @JvmField val NEW_CENTER_ALT = TopAppBarSlot(1)
        @JvmField val CENTER = TopAppBarSlot(2)
        @JvmField val CENTER_ALT = TopAppBarSlot(3)
        @JvmField val DEFAULT_SLOT = TopAppBarSlot(4)
    }

    /**
     * The RowScope argument is never read.
     */
    override fun invoke(content: RowScope, composer: Composer, i: Int) {
        when (kind) {
            0 -> {
                // Mask 17 keeps bit values 1 and 16, so i=16 matches while i=0 or i=17 returns
                // without touching the composer.
                if ((i and 17) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                    }
                }
            }
            1 -> {
                if ((i and 17) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                    }
                }
            }
            2 -> {
                if ((i and 17) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                    }
                }
            }
            3 -> {
                if ((i and 17) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                    }
                }
            }
            else -> {
                if ((i and 17) == 16) {
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                    }
                }
            }
        }
    }
}
