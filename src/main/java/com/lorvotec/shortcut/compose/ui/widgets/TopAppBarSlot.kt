package com.lorvotec.shortcut.compose.ui.widgets

import androidx.compose.foundation.layout.y1_2
import androidx.compose.runtime.n_2

// 顶栏的空插槽：不绘制任何内容，只在可跳过时跳过重组
class TopAppBarSlot(@JvmField val kind: Int) : Function3<y1_2, androidx.compose.runtime.j_2, Int, Unit> {

    /**
     * The five shared instances differ only in kind, and every kind runs the same body, so they
     * all behave alike.
     */
    companion object {
        @JvmField val NEW_CENTER = TopAppBarSlot(0)
        @JvmField val NEW_CENTER_ALT = TopAppBarSlot(1)
        @JvmField val CENTER = TopAppBarSlot(2)
        @JvmField val CENTER_ALT = TopAppBarSlot(3)
        @JvmField val DEFAULT_SLOT = TopAppBarSlot(4)
    }

    /**
     * content is never read, so nothing is emitted and the only work is the flag check below.
     */
    override fun invoke(content: y1_2, composer: androidx.compose.runtime.j_2, i: Int) {
        when (kind) {
            0 -> {
                // Mask 17 keeps bit values 1 and 16, so this passes only with 16 set and 1 clear:
                // i=16 passes, but i=0 and i=17 do not.
                if ((i and 17) == 16) {
                    val composerImpl = composer as n_2
                    if (composerImpl.y()) {
                        composerImpl.O()
                    }
                }
            }
            1 -> {
                if ((i and 17) == 16) {
                    val composerImpl = composer as n_2
                    if (composerImpl.y()) {
                        composerImpl.O()
                    }
                }
            }
            2 -> {
                if ((i and 17) == 16) {
                    val composerImpl = composer as n_2
                    if (composerImpl.y()) {
                        composerImpl.O()
                    }
                }
            }
            3 -> {
                if ((i and 17) == 16) {
                    val composerImpl = composer as n_2
                    if (composerImpl.y()) {
                        composerImpl.O()
                    }
                }
            }
            else -> {
                if ((i and 17) == 16) {
                    val composerImpl = composer as n_2
                    if (composerImpl.y()) {
                        composerImpl.O()
                    }
                }
            }
        }
    }
}
