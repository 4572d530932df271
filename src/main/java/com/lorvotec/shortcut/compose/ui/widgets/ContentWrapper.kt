package com.lorvotec.shortcut.compose.ui.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier

/**
 * 按 kind 调用内容；kind 为 0、2、3 时直接调用，其余情况用按内边距填充的 Box 包裹内容
 */
class ContentWrapper(
    @JvmField val content: ComposableLambda, @JvmField val kind: Int
) : Function3<PaddingValues, Composer, Int, Unit> {
    /**
     * Kind 1 and any value other than 0, 2 or 3 take the wrapped path. All paths handle the flags
     * the same way.
     */
    override fun invoke(padding: PaddingValues, composer: Composer, i: Int) {
        when (kind) {
            0 -> {
                var changed = i
                // When bit values 2 and 4 are both clear, the result of changed(padding) fills them:
                // 4 if true, else 2. For example, i=0 with changed true gives changed=4.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(padding)) 4 else 2
                }
                // Mask 19 keeps bit values 1, 2 and 16, so the match needs 16 and 2 set and 1
                // clear. For example, i=16 with changed false gives 18, which matches. Content then runs
                // only if skipping is false.
                if ((changed and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Only bit values 2, 4 and 8 are forwarded, so changed=18 passes 2.
                    content.invoke(padding, composer, changed and 14)
                }
            }
            2 -> {
                var changed = i
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(padding)) 4 else 2
                }
                if ((changed and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    content.invoke(padding, composer, changed and 14)
                }
            }
            3 -> {
                var changed = i
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(padding)) 4 else 2
                }
                if ((changed and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    content.invoke(padding, composer, changed and 14)
                }
            }
            else -> {
                var changed = i
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(padding)) 4 else 2
                }
                if ((changed and 19) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // 用按内边距填充的 Box 包裹内容
                    callComposable(composer) {
                        Box(Modifier.padding(padding)) {
                            content.invoke(padding, currentComposer, changed and 14)
                        }
                    }
                }
            }
        }
    }
}
