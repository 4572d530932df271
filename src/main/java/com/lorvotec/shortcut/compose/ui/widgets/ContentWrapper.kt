package com.lorvotec.shortcut.compose.ui.widgets

import androidx.compose.foundation.layout.n1_2
import androidx.compose.runtime.n_2

/**
 * 按 kind 调用内容；kind 为 0、2、3 时直接调用，其余情况用按内边距填充的 Box 包裹内容
 */
class ContentWrapper(
    @JvmField val content: androidx.compose.runtime.internal.a_2, @JvmField val kind: Int
) : Function3<n1_2, androidx.compose.runtime.j_2, Int, Unit> {
    /**
     * Kind 1 and any value other than 0, 2 or 3 take the wrapped path. All paths handle the flags
     * the same way.
     */
    override fun invoke(columnScope: n1_2, composer: androidx.compose.runtime.j_2, i: Int) {
        when (kind) {
            0 -> {
                var changed = i
                // When bit values 2 and 4 are both clear, the result of f(columnScope) fills them:
                // 4 if true, else 2. For example, i=0 with f true gives changed=4.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as n_2).f(columnScope)) 4 else 2
                }
                // Mask 19 keeps bit values 1, 2 and 16, so the match needs 16 and 2 set and 1
                // clear. For example, i=16 with f false gives 18, which matches. Content then runs
                // only if y() returns false.
                if ((changed and 19) == 18 && (composer as n_2).y()) {
                    (composer as n_2).O()
                } else {
                    // Only bit values 2, 4 and 8 are forwarded, so changed=18 passes 2.
                    content.invoke(columnScope, composer, changed and 14)
                }
            }
            2 -> {
                var changed = i
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as n_2).f(columnScope)) 4 else 2
                }
                if ((changed and 19) == 18 && (composer as n_2).y()) {
                    (composer as n_2).O()
                } else {
                    content.invoke(columnScope, composer, changed and 14)
                }
            }
            3 -> {
                var changed = i
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as n_2).f(columnScope)) 4 else 2
                }
                if ((changed and 19) == 18 && (composer as n_2).y()) {
                    (composer as n_2).O()
                } else {
                    content.invoke(columnScope, composer, changed and 14)
                }
            }
            else -> {
                var changed = i
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as n_2).f(columnScope)) 4 else 2
                }
                if ((changed and 19) == 18 && (composer as n_2).y()) {
                    (composer as n_2).O()
                } else {
                    // 用按内边距填充的 Box 包裹内容
                    val modifier = androidx.compose.foundation.layout.b_2.o(androidx.compose.ui.n_2.a, columnScope)
                    val measurePolicy = androidx.compose.foundation.layout.n_2.e(androidx.compose.ui.b_2.a, false)
                    val composerImpl = composer as n_2
                    // The hash is read before Y() so that it can be compared with K() below.
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val materializedModifier = androidx.compose.ui.a_2.c(composer, modifier)
                    val constructor = androidx.compose.ui.node.g.b
                    composerImpl.Y()
                    if (composerImpl.O) {
                        composerImpl.l(constructor)
                    } else {
                        composerImpl.h0()
                    }
                    androidx.compose.runtime.c_2.S(composer, measurePolicy, androidx.compose.ui.node.g.g)
                    androidx.compose.runtime.c_2.S(composer, localMap, androidx.compose.ui.node.g.f)
                    val setCompositeKeyHash = androidx.compose.ui.node.g.i
                    // The hash is written when O is true or when K() differs from the value read
                    // earlier.
                    if (composerImpl.O || composerImpl.K() != compositeKeyHash) {
                        androidx.privacysandbox.ads.adservices.java.internal.a_2.w(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                    }
                    androidx.compose.runtime.c_2.S(composer, materializedModifier, androidx.compose.ui.node.g.d)
                    content.invoke(columnScope, composer, changed and 14)
                    // This call comes after content, so content is invoked between Y() and
                    // q(true).
                    composerImpl.q(true)
                }
            }
        }
    }
}
